/*
 * Callback that delivers two int values together in one call.
 */
package app.ble;

public interface IntPairCallback {
    void onPair(int first, int second);
}
