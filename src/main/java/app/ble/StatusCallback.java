/*
 * Signals completion through onDone, or a failure with an integer error code.
 */
package app.ble;

public interface StatusCallback {
    void onDone();

    void onError(int errorCode);
}
