/*
 * Callback with two x/y float pairs, reported as point A and point B.
 */
package app.ble;

public interface FloatPairCallback {
    void onPointA(float x, float y);

    void onPointB(float x, float y);
}
