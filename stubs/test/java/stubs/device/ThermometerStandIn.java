/*
 * STAND-IN for the Bluetooth LE thermometer / hygrometer / logger device (test class path only).
 * It is not part of the app: it plays the hardware through Robolectric's Bluetooth shadows.
 *
 * Adverts: frames laid out as CurrentActivity.parseThermoBeacon / parseTomatoPacket and
 * PairActivity decode them (manufacturer AD at index 7, payload at 9), delivered to every
 * BluetoothAdapter.LeScanCallback registered with ShadowBluetoothAdapter (and as ScanResults to
 * ShadowBluetoothLeScanner's active scans).
 * GATT: each sensor's BluetoothDevice accepts connectGatt, offers service ffe0 with fff3 (notify,
 * descriptor 2902) and fff5 (write); every command written to fff5 is answered on fff3 (before
 * the write ack, as the device does) with a reply computed from the sensor's state, and commands
 * that set values change that state.
 *
 * Usage (inside a Robolectric test):
 *   ThermometerStandIn dev = ThermometerStandIn.install();         // adapter on, permissions
 *   ThermometerStandIn.Sensor s = dev.addSensor("AA:BB:CC:DD:EE:01", Const.DEVICE_NAME, 0x12);
 *   s.temperature = 21.5f; s.humidity = 40f;                      // readings (state is public)
 *   dev.advertiseOnce();  or  dev.advertise(1000) / dev.stopAdvertising();
 *   ... run the app's connector, idle the main looper (shadowOf(getMainLooper()).idleFor(..)) ...
 *   s.written (commands received), s.pings, s.clock(), s.status, s.records, s.thresholds, ...
 * Model bytes give the feature flags as the app maps them (0x10 temp, 0x12 temp+hum, 0x30 logger,
 * 0x40 extra sensor, 0x50 TomatoClock ...). s.bootAt is the device start (the app's startTime).
 * Loggers record only after a start command (0x31) or when s.status is set to 1/2; other models
 * record every 10 minutes from s.bootAt. Commands not listed in handle() are kept in s.registers
 * and read back by command N+1 (e.g. 0x40 sand timer -> 0x41).
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThermometerStandIn {
    public static final UUID SERVICE = uuid(0xffe0), NOTIFY = uuid(0xfff3), WRITE = uuid(0xfff5), CCCD = uuid(0x2902);
    public final List<Sensor> sensors = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable advertiser = this::advertiseTick;
    private long period;

    private static UUID uuid(int s) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", s));
    }

    /** Turns the (shadow) Bluetooth adapter on and grants the Bluetooth/location permissions. */
    public static ThermometerStandIn install() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return new ThermometerStandIn();
    }

    /** A simulated sensor; mac must be upper case (AA:BB:...), name "ThermoBeacon" or "TomatoClock". */
    public Sensor addSensor(String mac, String name, int model) {
        Sensor s = new Sensor(mac, name, model);
        sensors.add(s);
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(d).setName(name);
        shadowOf(d).setGattConnectionInterceptor(s::accept);
        return s;
    }

    /** Delivers one round of adverts (live frame, then min/max frame) of every sensor. */
    public void advertiseOnce() {
        for (Sensor s : sensors) {
            for (byte[] frame : s.frames()) deliver(s, frame);
        }
    }

    /** Advertises every periodMs on the main looper until stopAdvertising(). */
    public void advertise(long periodMs) {
        period = periodMs;
        main.removeCallbacks(advertiser);
        main.post(advertiser);
    }

    public void stopAdvertising() {
        main.removeCallbacks(advertiser);
    }

    private void advertiseTick() {
        advertiseOnce();
        main.postDelayed(advertiser, period);
    }

    private void deliver(Sensor s, byte[] record) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice d = adapter.getRemoteDevice(s.mac);
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            cb.onLeScan(d, s.rssi, record.clone());
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null && !shadowOf(scanner).getScanCallbacks().isEmpty()) {
            shadowOf(scanner).addScanResult(new ScanResult(d, ScanRecord.parseFromBytes(record), s.rssi,
                    SystemClock.elapsedRealtimeNanos()));
        }
    }

    public static class Sensor {
        public final String mac, name;
        public final int model, flags;
        public int rssi = -50, batteryMv = 3000, magic = 0;
        public float temperature = 24.5f, humidity = 50f, extraTemperature = 20f, extraHumidity = 45f;
        /** Device start in phone ms (the app's Device.startTime); uptime counts from here. */
        public long bootAt = System.currentTimeMillis();
        /** Device clock (ms) as last set, and the phone time when it was set. */
        public long clockBase = 946684800000L, clockSetAt = System.currentTimeMillis();
        /** Logger: status 0 none, 1 waiting, 2 running, 3 done, 4 stopped; start in s since boot. */
        public int status, intervalMin = 1, maxCount;
        public long startSec;
        /** Stored readings (t16, h16) of the main and the extra channel; grow while logging. */
        public final List<int[]> records = new ArrayList<>(), extraRecords = new ArrayList<>();
        /** up T, low T, up H, low H (main, then extra) in 1/16 units; -1 = unset. */
        public final int[] thresholds = {-1, -1, -1, -1, -1, -1, -1, -1};
        /** Calibration offsets x100: temp, humidity, extra temp, extra humidity. */
        public final int[] calibration = new int[4];
        /** Alarm clocks as written by 0x44: slot -> {hour(25 = off), minute, loop, code, extra}. */
        public final int[][] alarms = {{25, 0, 0, 0, 0}, {25, 0, 0, 0, 0}, {25, 0, 0, 0, 0}, {25, 0, 0, 0, 0}};
        /** Last payload of every other set command, keyed by command byte (read cmd N answers N-1). */
        public final Map<Integer, byte[]> registers = new HashMap<>();
        public final List<byte[]> written = new ArrayList<>();
        public int pings, connections, mtu = 23;
        public float minTemp, maxTemp;
        public long minAtSec, maxAtSec;

        Sensor(String mac, String name, int model) {
            this.mac = mac;
            this.name = name;
            this.model = model;
            this.flags = flagsOf(model);
            minTemp = maxTemp = temperature;
            if (!has(0x1000)) restartRecording();
        }

        /** Devices without the logger feature record every 10 minutes from their start. */
        private void restartRecording() {
            status = 2;
            startSec = 0;
            intervalMin = 10;
            maxCount = 14400;
        }

        public long uptimeSec() {
            return (System.currentTimeMillis() - bootAt) / 1000;
        }

        /** The device clock now (ms). */
        public long clock() {
            return clockBase + System.currentTimeMillis() - clockSetAt;
        }

        public boolean has(int bit) {
            return (flags & bit) == bit;
        }

        /** Brings min/max and the logger (status, stored readings) up to the current time. */
        public void tick() {
            long up = uptimeSec();
            if (temperature < minTemp) { minTemp = temperature; minAtSec = up; }
            if (temperature > maxTemp) { maxTemp = temperature; maxAtSec = up; }
            if (status != 1 && status != 2) return;
            if (up < startSec) { status = 1; return; }
            status = 2;
            long n = Math.min(maxCount, (up - startSec) / (Math.max(1, intervalMin) * 60L) + 1);
            while (records.size() < n) {
                records.add(new int[]{t16(temperature), t16(humidity)});
                extraRecords.add(new int[]{t16(extraTemperature), t16(extraHumidity)});
            }
            if (records.size() >= maxCount) status = 3;
        }

        /** Threshold events of a channel: {secondsSinceBoot, t16, h16} of records beyond the limits. */
        public List<int[]> events(boolean extra) {
            tick();
            List<int[]> out = new ArrayList<>();
            List<int[]> recs = extra ? extraRecords : records;
            int o = extra ? 4 : 0;
            for (int i = 0; i < recs.size(); i++) {
                int[] r = recs.get(i);
                if (beyond(r[0], thresholds[o], thresholds[o + 1]) || (has(2) && beyond(r[1], thresholds[o + 2], thresholds[o + 3]))) {
                    out.add(new int[]{(int) (startSec + (long) i * intervalMin * 60), r[0], r[1]});
                }
            }
            return out;
        }

        private static boolean beyond(int v, int up, int low) {
            return (up != -1 && v > up) || (low != -1 && v < low);
        }

        // ---------------------------------------------------------------- adverts

        byte[][] frames() {
            tick();
            if (name.equals(com.fenravel.thermoplus.utils.Const.DEVICE_TOMATO_NAME)) return new byte[][]{tomato()};
            if (flags == 64515) return new byte[][]{extended()};
            return new byte[][]{live(), minMax()};
        }

        private byte[] frame(int kind, int magicAt) {
            byte[] b = new byte[62];
            System.arraycopy(new byte[]{2, 1, 6, 3, 2, (byte) 0xf0, (byte) 0xff}, 0, b, 0, 7);
            b[7] = (byte) kind;
            b[8] = (byte) 0xff;
            b[9] = (byte) model;
            b[12] = (byte) 0x80;
            b[magicAt] = (byte) (magicAt == 10 ? 0x80 | (magic & 0x7f) : magic);
            String[] m = mac.split(":");
            for (int i = 0; i < 6; i++) b[13 + i] = (byte) Integer.parseInt(m[5 - i], 16);
            return b;
        }

        private byte[] live() {
            byte[] b = frame(has(2) ? 21 : 19, 11);
            int o = put16(b, 19, batteryMv);
            o = put16(b, o, t16(temperature));
            if (has(2)) o = put16(b, o, t16(humidity));
            put32(b, o, uptimeSec());
            return b;
        }

        private byte[] minMax() {
            byte[] b = frame(23, 11);
            put32(b, put16(b, 19, t16(minTemp)), minAtSec);
            put32(b, put16(b, 25, t16(maxTemp)), maxAtSec);
            return b;
        }

        private byte[] extended() {
            byte[] b = frame(23, 10);
            int o = put16(b, 17, batteryMv);
            o = put16(b, put16(b, o, t16(temperature)), t16(humidity));
            o = put16(b, put16(b, o, t16(extraTemperature)), t16(extraHumidity));
            put32(b, o, uptimeSec());
            return b;
        }

        private byte[] tomato() {
            byte[] b = frame(21, 11);
            b[12] = 8;
            b[10] = (byte) (has(0x2000) ? 1 : 0);
            put16(b, put16(b, 19, batteryMv), t16(temperature));
            int next = 0xffff;
            for (int[] a : alarms) if (a[0] < 24) next = Math.min(next, a[0] * 60 + a[1]);
            put16(b, 23, next);
            byte[] t = registers.getOrDefault(0x46, new byte[4]);
            b[25] = (byte) (registers.containsKey(0x40) ? 1 : 0);
            System.arraycopy(t, 1, b, 26, Math.min(3, t.length - 1));
            return b;
        }

        // ---------------------------------------------------------------- GATT

        void accept(BluetoothGatt gatt) {
            connections++;
            ShadowBluetoothGatt sg = shadowOf(gatt);
            BluetoothGattService svc = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            svc.addCharacteristic(notify);
            svc.addCharacteristic(write);
            sg.addDiscoverableService(svc);
            sg.allowCharacteristicNotification(notify);
            sg.setGattCallback(new Relay(sg.getGattCallback(), notify));
            new Handler(Looper.getMainLooper()).post(() -> sg.notifyConnection(mac));
        }

        /** Sits between the shadow and the app's callback: answers each write before its ack. */
        private class Relay extends BluetoothGattCallback {
            private final BluetoothGattCallback app;
            private final BluetoothGattCharacteristic notify;

            Relay(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
                this.app = app;
                this.notify = notify;
            }

            @Override public void onConnectionStateChange(BluetoothGatt g, int st, int ns) { app.onConnectionStateChange(g, st, ns); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int st) { app.onServicesDiscovered(g, st); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int st) { app.onDescriptorWrite(g, d, st); }
            @Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int st) { app.onPhyRead(g, tx, rx, st); }
            @Override public void onMtuChanged(BluetoothGatt g, int m, int st) { mtu = m; app.onMtuChanged(g, m, st); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int st) { app.onCharacteristicRead(g, c, st); }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int st) {
                byte[] cmd = c.getValue() == null ? new byte[0] : c.getValue().clone();
                for (byte[] reply : handle(cmd)) {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify, reply);
                }
                app.onCharacteristicWrite(g, c, st);
            }
        }

        /** Applies one command to the state and returns the notifications it answers with. */
        public List<byte[]> handle(byte[] c) {
            written.add(c);
            List<byte[]> out = new ArrayList<>();
            if (c.length == 0) return out;
            tick();
            int cmd = c[0] & 0xff;
            switch (cmd) {
                case 0x04: pings++; break;
                case 0x37: setClock(u32(c, 1) * 1000 + (c.length > 5 ? (c[5] & 0xff) * 10L : 0)); break;
                case 0x20: case 0x21: setClockFields(c); break;
                case 0x02:
                    bootAt = System.currentTimeMillis();
                    status = 0;
                    records.clear();
                    extraRecords.clear();
                    if (!has(0x1000)) restartRecording();
                    minTemp = maxTemp = temperature;
                    minAtSec = maxAtSec = 0;
                    break;
                case 0x31:
                    startSec = Math.max(u32(c, 1), uptimeSec()); // a start already past (0 = now) begins now
                    intervalMin = c[5] & 0xff;
                    maxCount = u16(c, 6);
                    magic = c[8] & 0xff;
                    records.clear();
                    extraRecords.clear();
                    status = 1;
                    tick();
                    break;
                case 0x32: if (status == 1 || status == 2) status = 4; break;
                case 0x33: for (int i = 0; i * 2 + 2 < c.length && i < 8; i++) thresholds[i] = s16(c, 1 + i * 2); break;
                case 0x18: case 0x19:                       // offset write: 18/19 s16(x100) [magic [sensor 0/1]]
                    calibration[cmd - 0x18 + (c.length > 4 && c[4] == 1 ? 2 : 0)] = s16(c, 1);
                    if (c.length >= 4) magic = c[3] & 0xff;
                    break;
                case 0x44: if (c.length >= 7 && c[1] >= 0 && c[1] < 4) for (int i = 0; i < 5; i++) alarms[c[1]][i] = c[2 + i] & 0xff; break;
                case 0x34: {
                    byte[] r = new byte[has(0x8000) ? 17 : 13];
                    r[0] = 0x34;
                    r[1] = (byte) status;
                    put32(r, 2, startSec);
                    r[6] = (byte) intervalMin;
                    put16(r, put16(r, put16(r, 7, maxCount), records.size()), events(false).size());
                    if (r.length == 17) put16(r, put16(r, 13, extraRecords.size()), events(true).size());
                    out.add(r);
                    break;
                }
                case 0x35: {
                    byte[] r = new byte[has(0x8000) ? 17 : 9];
                    r[0] = 0x35;
                    for (int i = 0; i * 2 + 2 < r.length; i++) put16(r, 1 + i * 2, thresholds[i]);
                    out.add(r);
                    break;
                }
                case 0x1a: {
                    byte[] r = new byte[has(0x8000) ? 9 : 5];
                    r[0] = 0x1a;
                    for (int i = 0; i * 2 + 2 < r.length; i++) put16(r, 1 + i * 2, calibration[i]);
                    out.add(r);
                    break;
                }
                case 0x1b: out.add(new byte[]{0x1b, reg(0x03, 1), reg(0x23, 1)}); break;
                case 0x45: {
                    int i = c.length > 1 ? c[1] & 3 : 0;
                    out.add(new byte[]{0x45, (byte) i, (byte) alarms[i][0], (byte) alarms[i][1], (byte) alarms[i][2], (byte) alarms[i][3], (byte) alarms[i][4]});
                    break;
                }
                case 0x56: out.add(new byte[]{0x56, 1, 0, (byte) model}); break;
                case 0x41: case 0x43: case 0x47: case 0x4f: case 0x52: case 0x54: case 0x58: {
                    byte[] r = new byte[4];
                    r[0] = (byte) cmd;
                    byte[] v = registers.getOrDefault(cmd - 1, new byte[1]);
                    System.arraycopy(v, 1, r, 1, Math.min(3, v.length - 1));
                    out.add(r);
                    break;
                }
                case 0x01: { byte[] r = new byte[5]; r[0] = 1; put32(r, 1, records.size()); out.add(r); break; }
                case 0x10: { byte[] r = new byte[5]; r[0] = 0x10; put16(r, 3, records.size()); out.add(r); break; }
                case 0x07: {
                    int idx = (int) u32(c, 1), n = Math.max(0, Math.min(c[5] & 0xff, records.size() - idx));
                    byte[] r = new byte[6 + n * (has(2) ? 4 : 2)];
                    r[0] = 7;
                    put32(r, 1, idx);
                    r[5] = (byte) n;
                    for (int i = 0; i < n; i++) {
                        put16(r, 6 + 2 * i, records.get(idx + i)[0]);
                        if (has(2)) put16(r, 6 + 2 * n + 2 * i, records.get(idx + i)[1]);
                    }
                    out.add(r);
                    break;
                }
                case 0x11: case 0x15: {
                    int sensor = c.length > 5 ? c[5] : 0, idx = u16(c, 1), len = u16(c, 3);
                    List<int[]> recs = sensor == 1 ? extraRecords : records;
                    int end = Math.min(recs.size(), idx + len), per = cmd == 0x15 || mtu >= 244 ? 60 : 4;
                    if (cmd == 0x15 && idx >= end) { out.add(new byte[]{0x15, (byte) 0xff}); break; }
                    for (int i = idx; i < end; i += per) {
                        int k = Math.min(per, end - i), w = has(2) ? 4 : 2;
                        byte[] r = new byte[4 + k * w];
                        r[0] = (byte) cmd;
                        r[1] = (byte) sensor;
                        put16(r, 2, i);
                        for (int j = 0; j < k; j++) {
                            put16(r, 4 + j * w, recs.get(i + j)[0]);
                            if (w == 4) put16(r, 6 + j * w, recs.get(i + j)[1]);
                        }
                        out.add(r);
                        if (cmd == 0x15) break;
                    }
                    break;
                }
                case 0x36: {
                    List<int[]> ev = events(c.length > 5 && c[5] == 1);
                    int start = u16(c, 1), len = u16(c, 3);
                    for (int i = start; i < Math.min(ev.size(), start + len); i += 2) {
                        byte[] r = new byte[17];
                        r[0] = 0x36;
                        for (int j = 0; j < 2 && i + j < ev.size(); j++) {
                            int[] e = ev.get(i + j);
                            put16(r, put16(r, put32(r, 1 + 8 * j, e[0]), e[1]), e[2]);
                        }
                        out.add(r);
                    }
                    break;
                }
                default: registers.put(cmd, c); break;
            }
            return out;
        }

        private byte reg(int cmd, int i) {
            byte[] v = registers.get(cmd);
            return v != null && v.length > i ? v[i] : 0;
        }

        private void setClock(long ms) {
            clockBase = ms;
            clockSetAt = System.currentTimeMillis();
        }

        private void setClockFields(byte[] c) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(clock());
            int o = 1;
            if (c[0] == 0x21) {
                cal.set(2022 + c[1], c[2] - 1, c[3]);
                o = 4;
            }
            cal.set(Calendar.HOUR_OF_DAY, c[o]);
            cal.set(Calendar.MINUTE, c[o + 1]);
            cal.set(Calendar.SECOND, c[o + 2]);
            cal.set(Calendar.MILLISECOND, 0);
            setClock(cal.getTimeInMillis());
        }

        static int flagsOf(int model) {
            int[][] map = {{0x10, 3}, {0x11, 7}, {0x12, 15}, {0x14, 47}, {0x15, 39}, {0x16, 97739}, {0x17, 515},
                    {0x18, 1063}, {0x1a, 3119}, {0x1b, 3111}, {0x30, 30723}, {0x31, 31779}, {0x32, 292867},
                    {0x33, 293923}, {0x40, 64515}, {0x50, 205768}, {0x51, 730056}, {0x60, 7371983}};
            for (int[] m : map) if (m[0] == model) return m[1];
            return 1;
        }
    }

    // little-endian helpers; put* return the offset after the field
    public static int t16(float v) {
        return Math.round(v * 16);
    }

    static int put16(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
        return o + 2;
    }

    static int put32(byte[] b, int o, long v) {
        for (int i = 0; i < 4; i++) b[o + i] = (byte) (v >> (8 * i));
        return o + 4;
    }

    static int u16(byte[] b, int o) {
        return b.length > o + 1 ? (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 : 0;
    }

    static int s16(byte[] b, int o) {
        return (short) u16(b, o);
    }

    static long u32(byte[] b, int o) {
        return b.length > o + 3 ? (u16(b, o) | (long) u16(b, o + 2) << 16) : 0;
    }
}
