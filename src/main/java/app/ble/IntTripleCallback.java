/*
 * Callback that delivers three int values together in one call.
 */
package app.ble;

public interface IntTripleCallback {
    void onTriple(int a, int b, int c);
}
