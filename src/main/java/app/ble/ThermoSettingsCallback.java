/*
 * Callback for settings read back: date and time fields, a unit value and boolean flags.
 */
package app.ble;

public interface ThermoSettingsCallback {
    void onDateTime(int year, int month, int day, int hour, int minute, int second);

    void onUnit(int power);

    void onFlags(boolean enableStatusCallback, boolean enableRecalibrate);

    void onFlag(boolean status);
}
