/*
 * Receives one sample per call: its index, readings and a battery flag.
 */
package app.ble;

public interface SampleCallback {
    void onSample(int index, float temp, float high, float low, float weight, boolean battery);
}
