/*
 * Receives records one at a time with all their fields, plus a count.
 */
package app.ble;

public interface RecordCallback {
    void onRecord(int index, long timestamp, long lastUpdatedAt, int alarmType, int soc, int temp, int tempState, int weight);

    void onCount(int count);
}
