package app.model;

import app.dao.DaoSession;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.db.AlarmDao;
import com.fenravel.thermoplus.db.DeviceDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

/**
 * Persisted device entity. Every constructor first applies the same defaults. Its alarms are
 * loaded lazily and need an attached DaoSession.
 */
public class Device {
    private int sensorIndex;
    private  float reading;
    private  float humidity;
    private  int displayMode;
    private  final JSONObject extras;
    private  String remark;
    private  float tempOffset;

    private  float humidityOffset;

    private  boolean starred;
    private  boolean selected;
    private  boolean pending;
    private  boolean visible;

    private  boolean locked;
    private  int stateFlags;
    private  int order;

    private  int alarmFlags;
    private  long lastReadingAt;
    private  long lastSeenAt;
    private  long lastSyncAt;

    private  int sensorType;
    private  long sessionId;
    private  float minTemp;
    private  float maxTemp;
    private  float lowThreshold;
    private  float highThreshold;
    private  int permissionFlags;
    private  long createdAt;

    private  int channel;
    private  float batteryLevel;
    private  float signalStrength;
    private  long updatedAt;
    private  long locationId;
    private  long groupId;
    private  long calibrationId;

    private  String address;
    private  int version;
    private  String serialNumber;
    private  String name;
    private  Long deviceId;

    /**
     * Names longer than 17 characters are cut to their first 17. For example, a 20-character name
     * returns 17 characters. A null name, which the no-arg constructor leaves in place, throws
     * NullPointerException here and in isNameTruncated.
     */
    public String getShortName() {
        if (this.isNameTruncated()) {
            return this.name.substring(0, 17);
        } else {
            return this.name;
        }
    }

    /**
     * This limit of 17 is shared with getShortName, so change both together.
     */
    public boolean isNameTruncated() {
        return this.name.length() > 17;
    }

    /**
     * Defaults: stateFlags is 1, displayMode is 1, visible is true, and lastSeenAt and lastSyncAt
     * start at -1. The no-arg constructor leaves minTemp, maxTemp and sensorIndex (the battery) at 0, but this one
     * sets them to -1000, 1000 and 3000.
     */
    public Device(String name) {
        this.stateFlags = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.displayMode = 1;
        this.selected = false;
        this.pending = false;
        this.visible = true;
        this.lastSeenAt = -1L;
        this.lastSyncAt = -1L;
        this.extras = new JSONObject();
        this.name = name;
        this.minTemp = -1000.0F;
        this.maxTemp = 1000.0F;
        this.sensorIndex = 3000;
    }


    /**
     * Requires bits 0x800 and 0x1000 to be set and bit 0x8000 to be clear. For example, 6144
     * (0x1800) gives true, while 38912 (0x9800) gives false.
     */
    public boolean isCompoundState() {
        return (this.stateFlags & 2048) == 2048 && this.hasStateBit1000() && !this.hasStateBit8000();
    }


    /**
     * Matches the whole value, not single bits. A listed value with one extra bit, such as 1 |
     * 2048 = 2049, falls through to "unknown". The labels are not the hex form of the input: 3
     * yields "0x10".
     */
    public String describeState() {
        switch(this.stateFlags) {
            case 1:
                return "0x1";
            case 3:
                return "0x10";
            case 7:
                return "0x11";
            case 15:
                return "0x12";
            case 39:
                return "0x15";
            case 47:
                return "0x14";
            case 515:
                return "0x17";
            case 1063:
                return "0x18";
            case 3111:
                return "0x1B";
            case 3119:
                return "0x1A";
            case 30723:
                return "0x30";
            case 31779:
                return "0x31";
            case 64515:
                return "0x40";
            case 97739:
                return "0x16";
            case 205768:
                return "0x50";
            case 292867:
                return "0x32";
            case 293923:
                return "0x33";
            case 730056:
                return "0x51";
            case 7371983:
                return "0x60";
            default:
                return "unknown";
        }
    }

    /**
     * Looks the name up through the application singleton on every call. A device whose location
     * was never set passes 0.
     */
    public String getLocationName() {
        return MyApplication.getInstance().getLocationName(this.locationId);
    }


    public  Long getDeviceId() {
        return this.deviceId;
    }
    public  int getStateFlags() {
        return this.stateFlags;
    }
    public  String getName() {
        return this.name;
    }
    public  String getAddress() {
        return this.address;
    }
    public  String getSerialNumber() {
        return this.serialNumber;
    }
    public  long getLocationId() {
        return this.locationId;
    }
    public  long getGroupId() {
        return this.groupId;
    }
    public  int getVersion() {
        return this.version;
    }
    public  float getMinTemp() {
        return this.minTemp;
    }
    public  float getMaxTemp() {
        return this.maxTemp;
    }
    public  long getCalibrationId() {
        return this.calibrationId;
    }
    public  float getLowThreshold() {
        return this.lowThreshold;
    }
    public  float getHighThreshold() {
        return this.highThreshold;
    }
    public  long getLastReadingAt() {
        return this.lastReadingAt;
    }
    public  int getChannel() {
        return this.channel;
    }
    public  int getSensorType() {
        return this.sensorType;
    }
    public  float getBatteryLevel() {
        return this.batteryLevel;
    }
    public  float getSignalStrength() {
        return this.signalStrength;
    }
    public  int getOrder() {
        return this.order;
    }
    public  int getPermissionFlags() {
        return this.permissionFlags;
    }
    public  long getLastSyncAt() {
        return this.lastSyncAt;
    }
    public  long getLastSeenAt() {
        return this.lastSeenAt;
    }
    public  long getSessionId() {
        return this.sessionId;
    }
    public  long getCreatedAt() {
        return this.createdAt;
    }
    public  long getUpdatedAt() {
        return this.updatedAt;
    }
    /**
     * Returns false for every device; no field is consulted.
     */
    public  boolean isUnsupported() {
        return false;
    }
    public  boolean isPending() {
        return this.pending;
    }
    public  int getDisplayMode() {
        return this.displayMode;
    }
    public  float getTempOffset() {
        return this.tempOffset;
    }
    public  float getHumidityOffset() {
        return this.humidityOffset;
    }
    public  boolean isSelected() {
        return this.selected;
    }

    public  String getRemark() {
        return this.remark;
    }

    /**
     * Reads the same field as isLocked.
     */
    public  boolean isLockedByUser() {
        return this.locked;
    }

    public  boolean isStarred() {
        return this.starred;
    }
    /**
     * An offset within ±0.001 counts as zero, so float noise such as 0.0004 is not an offset. NaN
     * also gives false.
     */
    public boolean hasTempOffset() {
        return this.tempOffset > 0.001F || this.tempOffset < -0.001F;
    }

    public boolean hasHumidityOffset() {
        return this.humidityOffset > 0.001F || this.humidityOffset < -0.001F;
    }

    public boolean hasOffset() {
        if (this.hasTempOffset()) {
            return true;
        } else {
            return this.hasHumidityOffset();
        }
    }

    /**
     * The names give the mask value: Bit2 tests 2 and Bit1 tests 1. The alarm-flag helpers below
     * follow the same pattern.
     */
    public boolean hasPermissionBit2() {
        return (this.permissionFlags & 2) == 2;
    }
    public boolean hasPermissionBit1() {
        return (this.permissionFlags & (1 << 0)) == (1 << 0);
    }
    public boolean hasAlarmFlagBit2() {
        return (this.alarmFlags & (1 << 1)) == (1 << 1);
    }
    public boolean hasAlarmFlagBit1() {
        return ( this.alarmFlags & (1 << 0)) == (1 << 0);
    }
    public boolean isVisible() {
        return this.visible;
    }
    public float getReading() {
        return this.reading;
    }
    public float getHumidity() {
        return this.humidity;
    }
    public JSONObject getExtras() {
        return this.extras;
    }
    public SensorThresholds getSensorThresholds() {
        return this.sensorThresholds;
    }
    /**
     * Queries the alarms for deviceId once, then returns the cached list for the life of this
     * instance. It throws DaoException only when the list is not yet loaded and no session is
     * attached. Two threads may both query, but only the first result is kept, so every caller
     * sees the same list.
     */
    public List getAlarms() {
        if (this.alarms == null) {
            if (this.daoSession == null) {
                throw new  DaoException("Entity is detached from DAO context");
            }
            AlarmDao targetDao = this.daoSession.getAlarmDao();
            List alarmsNew = targetDao.queryAlarmsById(this.deviceId);
            synchronized (this) {
                if (this.alarms == null) {
                    this.alarms = alarmsNew;
                }
            }
        }
        return this.alarms;
    }



    /**
     * null means the list is not loaded yet. An empty list is a loaded result and is not queried
     * again.
     */
    private List alarms;
    private SensorThresholds sensorThresholds;

    /**
     * Unlike Device(String), this constructor leaves name null and minTemp, maxTemp and sensorIndex at
     * 0.
     */
    public Device() {
        this.stateFlags = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.displayMode = 1;
        this.selected = false;
        this.pending = false;
        this.visible = true;
        this.lastSeenAt = -1L;
        this.lastSyncAt = -1L;
        this.extras = new JSONObject();
    }

    /**
     * The defaults are written first and then overwritten by the arguments, so they have no effect
     * here. The argument order differs from the field order, for example updatedAt sits between
     * minTemp and maxTemp. alarmFlags is not a parameter and stays 0.
     */
    public Device(Long deviceId, String name, String address, long locationId, int stateFlags, long sessionId, long groupId, String serialNumber, long createdAt, int version, float minTemp, long updatedAt, float maxTemp, long calibrationId, float lowThreshold, float highThreshold, long lastReadingAt, int sensorIndex, int sensorType, int channel, float batteryLevel, float signalStrength, int permissionFlags, float reading, float humidity, float tempOffset, float humidityOffset, int displayMode, boolean selected, boolean pending, int order, boolean visible, long lastSeenAt, long lastSyncAt, boolean starred, boolean locked) {
        this.stateFlags = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.displayMode = 1;
        this.selected = false;
        this.pending = false;
        this.visible = true;
        this.lastSeenAt = -1L;
        this.lastSyncAt = -1L;
        this.extras = new JSONObject();
        this.deviceId = deviceId;
        this.name = name;
        this.address = address;
        this.locationId = locationId;
        this.stateFlags = stateFlags;
        this.sessionId = sessionId;
        this.groupId = groupId;
        this.serialNumber = serialNumber;
        this.createdAt = createdAt;
        this.version = version;
        this.minTemp = minTemp;
        this.updatedAt = updatedAt;
        this.maxTemp = maxTemp;
        this.calibrationId = calibrationId;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.lastReadingAt = lastReadingAt;
        this.sensorIndex = sensorIndex;
        this.sensorType = sensorType;
        this.channel = channel;
        this.batteryLevel = batteryLevel;
        this.signalStrength = signalStrength;
        this.permissionFlags = permissionFlags;
        this.reading = reading;
        this.humidity = humidity;
        this.tempOffset = tempOffset;
        this.humidityOffset = humidityOffset;
        this.displayMode = displayMode;
        this.selected = selected;
        this.pending = pending;
        this.order = order;
        this.visible = visible;
        this.lastSeenAt = lastSeenAt;
        this.lastSyncAt = lastSyncAt;
        this.starred = starred;
        this.locked = locked;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setReading(float reading) {
        this.reading = reading;
    }

    public void setSignalStrength(float signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setHighThreshold(float highThreshold) {
        this.highThreshold = highThreshold;
    }

    public void setLowThreshold(float lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setLastReadingAt(long lastReadingAt) {
        this.lastReadingAt = lastReadingAt;
    }

    public int getSensorIndex() {
        return this.sensorIndex;
    }

    public void setSensorIndex(int sensorIndex) {
        this.sensorIndex = sensorIndex;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTempOffset(float tempOffset) {
        this.tempOffset = tempOffset;
    }

    public void setAlarmFlags(int alarmFlags) {
        this.alarmFlags = alarmFlags;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public int getAlarmFlags() {
        return this.alarmFlags;
    }

    /**
     * Passing null detaches the entity. After that, getAlarms throws unless the list was already
     * loaded.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.deviceDao = daoSession != null ? daoSession.getDeviceDao() : null;
    }



    /**
     * transient keeps these fields out of Java serialization and out of greenDAO's persisted
     * properties.
     */
    private transient DaoSession daoSession;
    private transient DeviceDao deviceDao;


    /**
     * Each hasStateBit name is its mask in hex. For example, hasStateBit200 tests 0x200 = 512, and
     * hasStateBit100000 tests 0x100000 = 1048576.
     */
    public boolean hasStateBit200() {
        return (this.stateFlags & 512) == 512;
    }

    public boolean hasStateBit80000() {
        return (this.stateFlags & 524288) == 524288;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasStateBit4() {
        return (this.stateFlags & 4) == 4;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean hasStateBit400() {
        return (this.stateFlags & 1024) == 1024;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public boolean hasStateBit100000() {
        return (this.stateFlags & 1048576) == 1048576;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStateFlags(int stateFlags) {
        this.stateFlags = stateFlags;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSensorThresholds(SensorThresholds sensorThresholds) {
        this.sensorThresholds = sensorThresholds;
    }

    public void setLastSeenAt(long lastSeenAt) {
        this.lastSeenAt = lastSeenAt;
    }

    public void setLastSyncAt(long lastSyncAt) {
        this.lastSyncAt = lastSyncAt;
    }

    /** Sand-timer seconds read from the device (reply 0x41); kept in memory only. */
    private transient int unitMode;

    public void setUnitMode(int unitMode) {
        this.unitMode = unitMode;
    }

    public boolean hasStateBit20000() {
        return (this.stateFlags & 131072) == 131072;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setHumidityOffset(float humidityOffset) {
        this.humidityOffset = humidityOffset;
    }

    public void setPermissionFlags(int permissionFlags) {
        this.permissionFlags = permissionFlags;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setCalibrationId(long calibrationId) {
        this.calibrationId = calibrationId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setBatteryLevel(float batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean hasStateBit2() {
        return (this.stateFlags & 2) == 2;
    }

    public boolean hasStateBit200000() {
        return (this.stateFlags & 2097152) == 2097152;
    }

    public boolean hasStateBit400000() {
        return (this.stateFlags & 4194304) == 4194304;
    }

    public boolean hasStateBit100() {
        return (this.getStateFlags() & 256) == 256;
    }

    public boolean hasStateBit20() {
        return (this.getStateFlags() & 32) == 32;
    }

    public boolean hasStateBit8000() {
        return (this.stateFlags & 32768) == 32768;
    }

    public boolean hasStateBit4000() {
        return (this.stateFlags & 16384) == 16384;
    }

    public boolean hasStateBit40000() {
        return (this.stateFlags & 262144) == 262144;
    }

    public boolean hasStateBit80() {
        return (this.getStateFlags() & 128) == 128;
    }

    /**
     * This is the same test as the first clause of isCompoundState.
     */
    public boolean hasStateBit800() {
        return (this.stateFlags & 2048) == 2048;
    }

    public boolean hasStateBit1000() {
        return (this.stateFlags & 4096) == 4096;
    }

    public boolean hasStateBit2000() {
        return (this.stateFlags & 8192) == 8192;
    }

    public boolean hasStateBit10000() {
        return (this.stateFlags & 65536) == 65536;
    }

    public boolean hasStateBit10() {
        return (this.stateFlags & 16) == 16;
    }

    public boolean hasStateBit40() {
        return (this.stateFlags & 64) == 64;
    }

    public boolean hasStateBit8() {
        return (this.stateFlags & 8) == 8;
    }

    public boolean hasStateBit1() {
        return (this.stateFlags & 1) == 1;
    }
}
