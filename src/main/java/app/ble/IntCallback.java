/*
 * Callback that hands a single int value to its listener.
 */
package app.ble;

public interface IntCallback {
    void onValue(int value);
}
