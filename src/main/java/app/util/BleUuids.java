/*
 * Fixed UUIDs for the Bluetooth LE link: one service, a notify characteristic, a write
 * characteristic and the standard 0x2902 Client Characteristic Configuration descriptor, which
 * turns on notifications.
 */
package app.util;

import java.util.UUID;

public abstract class BleUuids {
    public static final UUID BLE_SERVICE_UUID =
            UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID =
            UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID =
            UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
