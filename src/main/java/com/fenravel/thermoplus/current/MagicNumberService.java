/*
 * Runs one Bluetooth LE job at a time against a stored Device. onStartCommand reads the requested
 * bit flags, queues byte commands in missions, adjusts the device's magic number and opens a GATT
 * connection. The callback then discovers services and enables notifications on FFF3. It writes an
 * optional date-time sync command and then each queued command to FFF5, one per completed write,
 * and closes when the queue is empty. FFF3 notifications carrying offsets, logger status or
 * threshold ranges are stored into the device, its sessions and extra sensor through
 * MyApplication. Session changes go to listeners registered through MyBinder, and a non-null
 * targetDevice marks a job in progress.
 */
package com.fenravel.thermoplus.current;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.Sensor;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.utils.Const;
import com.fenravel.thermoplus.utils.LOG;
import com.fenravel.thermoplus.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MagicNumberService extends Service {
    public static final String TAG = "MagicNumberService";
    public static final String MAC_ADDRESS = "MAC_ADDRESS";
    public static final String MISSION = "MISSION";
    /**
     * Mission bits are OR-ed together in the MISSION extra, and onStartCommand tests each bit
     * separately; for example READ_OFFSET plus SYNC_LOGGER_STATUS gives 0x1002.
     */
    public static final int MISSION_READ_OFFSET = 0x02;

    public static final int MISSION_WRITE_OFFSET = 0x01;
    public static final int MISSION_SYNC_DATE_TIME = 0x04;
    public static final int MISSION_SYNC_LOGGER_STATUS = 0x1000;
    public static final String NEW_MAGIC_NUMBER = "NEW_MAGIC_NUMBER";
    /**
     * Created in onCreate on the main looper; GATT calls and reconnect attempts are posted here so
     * they run on the same thread as onStartCommand.
     */
    private Handler mHandler;
    /**
     * Holds the connection most recently opened by connectDevice; onDestroy closes it, and
     * MyBinder.isSync treats a non-null value as a sync in progress.
     */
    private BluetoothGatt mGatt;
    /**
     * Device of the running job, or null when idle; onStartCommand refuses new work while it is
     * set, so clearing it is what frees the service for the next job.
     */
    private Device targetDevice;
    /**
     * Commands still to be written to FFF5, taken from the front one at a time; a non-empty list
     * at disconnect makes the callback reconnect instead of stopping.
     */
    private final List<byte[]> missions = new ArrayList<>();
    /**
     * Raw mission bits of the current job, kept so onDescriptorWrite can check whether the
     * date-time sync was requested.
     */
    private int missionFlag;
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // Counts reconnect attempts; reset on a successful connection, when the job is given up
        // and when a disconnect ends the job normally.
        private int retryCount = 0;
        // FFF5 write characteristic found in onServicesDiscovered; the write steps in later
        // callbacks reuse it, so they rely on discovery having run on the current connection.
        private BluetoothGattCharacteristic ff5;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Only a successful transition to connected starts the job; every other status or
            // state is handled as a disconnect.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {

                LOG.d(TAG, "onConnectionStateChange CONNECTED: ");
                retryCount = 0;
                // Service discovery is posted to the main-thread handler, and its result arrives
                // in onServicesDiscovered.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                });
            } else {
                LOG.d(TAG, "onConnectionStateChange DISCONNECTED: ");
                // Pending commands (or no gatt object at all) mean the job is unfinished, so the
                // service reconnects; an empty queue means the disconnect simply ends the job.
                if (gatt == null || missions.size() != 0) {
                    // Each retry opens a new connection, so the dropped one is released first.
                    if (gatt != null) {
                        gatt.close();
                    }
                    // Reconnects one second later. The 16th attempt (retryCount 16) gives up: it
                    // stores a magic number of 0 so a later request with a non-zero
                    // NEW_MAGIC_NUMBER no longer matches and will run. It then frees the job and
                    // stops the service.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            retryCount++;
                            if (retryCount > 15) {
                                targetDevice.setMagicNumber(0);
                                MyApplication.getInstance().updateDevice(targetDevice);
                                targetDevice = null;
                                retryCount = 0;
                                stopSelf();
                            } else {
                                connectDevice();
                            }
                        }
                    }, 1000);
                } else {
                    // Nothing left to send: free the job slot, release the connection and stop the
                    // service.
                    targetDevice = null;
                    retryCount = 0;
                    gatt.close();
                    stopSelf();
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            if (gatt == null) {
                return;
            }
            // FFF3 (notifications) and FFF5 (writes) both come from the FFF service; without the
            // service or FFF3 the job makes no further progress on this connection.
            BluetoothGattService service = gatt.getService(Const.FFF_SERVICE);
            if (service == null) {
                return;
            }

            BluetoothGattCharacteristic ff3 = service.getCharacteristic(Const.FFF_3);
            ff5 = service.getCharacteristic(Const.FFF_5);
            if (ff3 == null) {
                return;
            }
            // Notifications need both the local enable call and the descriptor write; completion
            // of the descriptor write, in onDescriptorWrite, is what starts sending commands.
            gatt.setCharacteristicNotification(ff3, true);
            //启用FFF3特征的通知
            BluetoothGattDescriptor descriptor = ff3.getDescriptor(Const.CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);


        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Each completed write releases the next queued command, so only one GATT write is
            // outstanding at a time.
            if (missions.size() != 0) {
                mHandler.post(() -> {
                    ff5.setValue(missions.remove(0));
                    gatt.writeCharacteristic(ff5);
                });
            } else {
                LOG.d(TAG, "onCharacteristicWrite over");
                // Clearing targetDevice before closing lets onStartCommand accept a new job.
                targetDevice = null;
                mHandler.post(gatt::close);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            if (data == null || data.length == 0) {
                return;
            }
            // Only notifications from FFF3 are handled; the first byte then selects the response
            // type.
            if (!Const.FFF_3.toString().equals(characteristic.getUuid().toString())) {
                return;
            }
            // offset read response
            if (data[0] == 26) {
                // The main temperature and humidity offsets are read from bytes 1–2 and 3–4 and
                // divided by 100; a raw value of 250 becomes 2.50.
                float temperatureCali = Utils.littleEndianSignNumber(data, 1, 2) / 100.0f;
                float humidityCali = Utils.littleEndianSignNumber(data, 3, 2) / 100.0f;
                LOG.d(TAG, String.format(Locale.US, "onCharacteristicChanged: read offset:temp:%.02f,humidity:%.02f", temperatureCali, humidityCali));
                MyApplication instance = MyApplication.getInstance();
                // The offsets are stored on the device and on its current session so both keep the
                // same calibration.
                if (targetDevice != null) {
                    targetDevice.setTempCail(temperatureCali);
                    targetDevice.setHumidityCali(humidityCali);
                    instance.updateDevice(targetDevice);
                    Session session = instance.getSessionBySessionID(targetDevice.getSessionID());
                    if (session != null) {
                        session.setTempCail(temperatureCali);
                        session.setHumidityCali(humidityCali);
                        instance.updateSession(session);
                    }
                }
                // Extra-sensor offsets sit in bytes 5–8, so they are read only from packets of at
                // least 9 bytes and only for devices that support an extra sensor. They go to the
                // extra sensor and to its own session.
                if (data.length >= 9) {
                    if (targetDevice != null && targetDevice.supportExtraSensor()) {
                        //read foreign extra sensor offset.
                        float extraTempCali = Utils.littleEndianSignNumber(data, 5, 2) / 100.0f;
                        float extraHumidityCali = Utils.littleEndianSignNumber(data, 7, 2) / 100.0f;
                        Sensor extraSensor = targetDevice.getExtraSensor();
                        if (extraSensor != null) {
                            extraSensor.setTempCail(extraTempCali);
                            extraSensor.setHumidityCali(extraHumidityCali);
                            instance.updateSensor(extraSensor);
                        }
                        Session session = instance.getSessionBySessionID(targetDevice.getExtraSessionId());
                        if (session != null) {
                            session.setTempCail(extraTempCali);
                            session.setHumidityCali(extraHumidityCali);
                            instance.updateSession(session);
                        }
                    }
                }
            } else if (data[0] == 52) {
                // logger status response
                long delta_time = Utils.littleEndianLong(data, 2);//差量
                // The reported value is a difference in seconds from the device's stored start
                // time; stored 1,000,000 ms plus a delta of 30 gives 1,030,000 ms.
                long localStartTime = targetDevice.getStartTime() + delta_time * 1000;
                // Byte 6 is the logging interval in minutes, converted to milliseconds; 5 gives
                // 300,000. The product is computed as int before being stored in the long.
                long interval = data[6] * 60 * 1000;
                // Maximum lengths and error count are read at offsets 7, 9 and 11.
                int pLogMaxLen = Utils.littleEndianInt(data, 7);
                int pLogMaxLenOption = Utils.littleEndianInt(data, 9);
                int errCount = Utils.littleEndianInt(data, 11);
                Session session = MyApplication.getInstance().getSessionBySessionID(targetDevice.getSessionID());
                // With no session recorded for the device, one is created from the device's
                // current values.
                if (session == null) {
                    session = switchNewSession(localStartTime);
                    MyApplication.getInstance().addSession(session);
                } else {
                    // A start time more than 60 s after the stored one starts a new session.
                    // Stored 1,000,000 ms with reported 1,030,000 keeps the session (gap 30,000);
                    // reported 1,100,000 creates a new one (gap 100,000).
                    if (localStartTime > session.getStartTime()
                            && (localStartTime - session.getStartTime()) > 60 * 1000) {
                        //新的Logger，新的更新时间大于旧的60秒，旧的Session不动，设备上要关联新的Session，记录新的数据
                        session = switchNewSession(localStartTime);
                        MyApplication.getInstance().addSession(session);
                    }
                }
                // Whether reused or new, the session receives the reported values, and the device
                // is then pointed at it so later lookups by session ID find it.
                session.setErrLoggerCount(errCount);
                session.setLoggerInterval(interval);
                // When the status byte equals 4 the second length field is stored; any other
                // status uses the first.
                if (data[1] == 4) {
                    session.setPLogMaxLen(pLogMaxLenOption);
                } else {
                    session.setPLogMaxLen(pLogMaxLen);
                }
                session.setStartTime(localStartTime);
                session.setLoggerStatus(data[1]);
                MyApplication.getInstance().updateSession(session);
                targetDevice.setSessionID(session.getSessionID());
                MyApplication.getInstance().updateDevice(targetDevice);
                LOG.d(TAG, String.format(Locale.US, "onCharacteristicChanged: update status:%d mac:%s interval:%d max:%d", session.getLoggerStatus(), targetDevice.getDeviceMac(), session.getLoggerInterval(), session.getPLogMaxLen()));
                // Listeners are called directly on the thread that delivered the notification.
                notifySessionChange(session);
            } else if (data[0] == 53) {
                // threshold range response
                Utils.onThresholdRangeRead(data, targetDevice);
                Session session = MyApplication.getInstance().getSessionBySessionID(targetDevice.getSessionID());
                if (session != null) {
                    notifySessionChange(session);
                }
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Only a successful write of the client characteristic configuration descriptor moves
            // the job on to sending commands.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            if (!descriptor.getUuid().toString().equals(Const.CLIENT_CHARACTERISTIC_CONFIG.toString())) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The sync command depends on the device type and on whether the phone uses a
                    // 24-hour clock.
                    byte[] sync = Utils.makeSyncDateTimeCmd(targetDevice.getDeviceType(), Utils.isTimeFormat24(getContentResolver()));

                    // With the date-time bit set, the sync command goes first and the queue stays
                    // untouched; its completion in onCharacteristicWrite then sends the queued
                    // commands.
                    if ((missionFlag & MISSION_SYNC_DATE_TIME) == MISSION_SYNC_DATE_TIME && sync != null) {
                        ff5.setValue(sync);
                        gatt.writeCharacteristic(ff5);
                    } else if (!missions.isEmpty()) {
                        ff5.setValue(missions.remove(0));
                        gatt.writeCharacteristic(ff5);
                    } else {
                        // Nothing to write: the job ends here, since no write callback will
                        // follow.
                        targetDevice = null;
                        gatt.close();
                    }

                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final MyBinder mBinder = new MyBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The call returns without connecting if the intent is null, the mission is 0, a job is
        // already running, the MAC is unknown, or the new magic number equals the stored one.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String mac = intent.getStringExtra(MAC_ADDRESS);
        int mission = intent.getIntExtra(MISSION, 0);
        int newMagicNumber = intent.getIntExtra(NEW_MAGIC_NUMBER, 0);
        if (mission == 0) {
            return START_NOT_STICKY;
        }
        if (targetDevice != null) {
            return START_NOT_STICKY;
        }
        LOG.d(TAG, String.format("onStartCommand: %s Mission:%s ", mac, Integer.toBinaryString(mission)));
        targetDevice = MyApplication.getInstance().getDeviceByMac(mac);
        if (targetDevice == null) {
            return START_NOT_STICKY;
        }
        if (newMagicNumber == targetDevice.getMagicNumber()) {
            return START_NOT_STICKY;
        }
        // From here on the job is committed: its flags are kept and the queue is rebuilt from
        // scratch.
        this.missionFlag = mission;

        missions.clear();
        // read missions
        if ((mission & MISSION_READ_OFFSET) == MISSION_READ_OFFSET) {
            missions.add(new byte[]{});
        }

        // Writing offsets also gives the device a new random low byte in its magic number,
        // computed below.
        if ((mission & MISSION_WRITE_OFFSET) == MISSION_WRITE_OFFSET) {
            int random = Utils.getRandomFlag();
            int tempCail = Math.round(targetDevice.getTempCail() * 100f);
            int humidityCail = Math.round(targetDevice.getHumidityCali() * 100f);

            if (targetDevice.supportExtraSensor()) {
                // With an extra sensor the random flag keeps only its low 7 bits; 0xA5 becomes
                // 0x25.
                random = random & 0x7f;
                Sensor extraSensor = targetDevice.getExtraSensor();
                if (targetDevice.haveTempOffset()) {
                    missions.add(new byte[]{});
                }
                if (extraSensor != null && extraSensor.haveTempOffset()) {
                    int foreignTempCail = Math.round(extraSensor.getTempCail() * 100f);
                    missions.add(new byte[]{});
                }
                if (targetDevice.haveHumidityOffset()) {
                    missions.add(new byte[]{});
                }
                if (extraSensor != null && extraSensor.haveHumidityOffset()) {
                    int foreignHumidityCail = Math.round(extraSensor.getHumidityCali() * 100f);
                    missions.add(new byte[]{});
                }

            } else {
                if (targetDevice.haveTempOffset()) {
                    missions.add(new byte[]{});
                }
                if (targetDevice.haveHumidityOffset()) {
                    missions.add(new byte[]{});
                }
            }
            int temp;
            // With time-sync support the old number's upper bits are kept and only the low byte is
            // replaced: old 0x1234 with random 0x25 gives 0x1225. Without support the result is
            // just 0x25.
            if (targetDevice.supportSyncTime()) {
                temp = targetDevice.getMagicNumber() >> 8;
            } else {
                temp = 0;
            }
            targetDevice.setMagicNumber((temp << 8) | (random & 0xFF));
        }
        // Logger status sync queues two commands.
        if ((mission & MISSION_SYNC_LOGGER_STATUS) == MISSION_SYNC_LOGGER_STATUS) {
            missions.add(new byte[]{});
            missions.add(new byte[]{});
        }

        // For reads the caller's number replaces any value set above, so when both read and write
        // bits are given, the random number from the write step is discarded.
        if ((mission & MISSION_READ_OFFSET) == MISSION_READ_OFFSET ||
                (mission & MISSION_SYNC_LOGGER_STATUS) == MISSION_SYNC_LOGGER_STATUS) {
            //如果是读操作，需要重置MagicNumber
            LOG.d(TAG, String.format(Locale.US, "onStartCommand:MagicNumber: %d -> %d", targetDevice.getMagicNumber(), newMagicNumber));
            targetDevice.setMagicNumber(newMagicNumber);
        }
        connectDevice();
        return super.onStartCommand(intent, flags, startId);
    }

    private void connectDevice() {
        // Connects by the device's physical MAC with autoConnect off; each call, including every
        // retry, opens a new connection and replaces mGatt.
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(targetDevice.getPhysicalDeviceMac());
        mGatt = remoteDevice.connectGatt(this, false, gattCallback);

    }

    private Session switchNewSession(long loggerStartTime) {
        LOG.e(TAG, "switchNewSession: loggerStartTime:" + Utils.simpleDateFormat.format(loggerStartTime));
        // Builds a session from the device's current statistics, presets and identity, then copies
        // its calibration and links the session to the device's id.
        Session session = new Session(loggerStartTime, targetDevice.getHighestTemp(),
                targetDevice.getHighestTempTime(),
                targetDevice.getLowestTemp(),
                targetDevice.getLowestTempTime(),
                targetDevice.getTempType(), targetDevice.getName(),
                targetDevice.getLocation(), targetDevice.getPresetHighest(),
                targetDevice.getPresetLowest(), targetDevice.getImgName(), targetDevice.getDeviceType());

        session.setDescribe(String.format(Locale.US, "", Utils.simpleDateFormat.format(loggerStartTime)));
        session.setHumidityCali(targetDevice.getHumidityCali());
        session.setTempCail(targetDevice.getTempCail());
        session.setLinkDeviceId(targetDevice.getId());
        return session;
    }

    private void notifySessionChange(Session session) {
        // Listeners are called in registration order.
        for (int i = 0; i < mBinder.sessionChangeListeners.size(); i++) {
            mBinder.sessionChangeListeners.get(i).onSessionChange(session);
        }
    }

    /**
     * Stays null unless the sync notification was shown, and onDestroy uses that to skip
     * cancelling.
     */
    private NotificationManagerCompat notificationManager;
    private static final int NotificationID = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        if (targetDevice != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationSender.RESTORE_CHANNEL);
            builder.setSmallIcon(R.drawable.ic_temp)
                    .setContentTitle("SYNC")
                    .setContentText("Sync data and time.")
                    .setAutoCancel(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(NotificationID, builder.build());
        }
        // Must exist before any GATT callback posts to it; the callbacks only start after
        // onStartCommand, which runs after onCreate.
        mHandler = new Handler(getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.d(TAG, "onDestroy: ");
        // Releases the last connection when the service stops.
        if (mGatt != null) {
            mGatt.close();
        }
        if (notificationManager != null) {
            notificationManager.cancel(NotificationID);
        }

    }

    /**
     * Returned from onBind, so bound clients can query the sync state and subscribe to session
     * changes.
     */
    public class MyBinder extends Binder {
        private final List<SessionChangeListener> sessionChangeListeners = new ArrayList<>();

        public boolean isSync(Device device) {
            // Compares by reference, so it is true only for the same Device instance that
            // getDeviceByMac returned for the running job, and only once a connection has been
            // opened.
            return device == targetDevice && mGatt != null;
        }

        public void registerSessionChangeListener(SessionChangeListener listener) {
            sessionChangeListeners.add(listener);
        }

        public void unregisterSessionChangeListener(SessionChangeListener listener) {
            sessionChangeListeners.remove(listener);
        }
    }

    public interface SessionChangeListener {
        void onSessionChange(Session session);
    }
}
