/*
 * Holds one device record: its identity, latest readings, recorded extremes, alarm presets,
 * calibration offsets and settings. The capability integer deviceType is read as a bit set, and
 * each support method tests one flag in it. A sub device shares its physical MAC with its parent
 * and adds a numeric suffix to deviceMac, and isSubDevice, getSubDeviceNo and getPhysicalDeviceMac
 * all work from that string. Persistence runs through a greenDAO DaoSession passed to
 * __setDaoSession; until then getAlarmList, delete, refresh and update throw DaoException. Alarms
 * are queried lazily by id and cached until resetAlarmList clears them.
 */
package com.fenravel.thermoplus.entity;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.db.AlarmDao;
import com.fenravel.thermoplus.db.DaoSession;
import com.fenravel.thermoplus.db.DeviceDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

public class Device {

    /**
     * Capability flags, one bit each from 1 up to 131072 (bits 0 through 17). They are ORed into
     * deviceType, and a capability counts as present when deviceType AND flag equals the flag.
     */
    public static final int SUPPORT_TEMPERATURE = 1;
    public static final int SUPPORT_HUMIDITY = 2;
    public static final int SUPPORT_WRITE_PRESET = 4;
    public static final int SUPPORT_SYNC_TIME = 8;
    public static final int SUPPORT_SUB_DEVICE = 16;
    public static final int SUPPORT_BUZZER_CONTROLLER = 32;
    public static final int SUPPORT_SYNC_DATE = 64;
    public static final int SUPPORT_ALARM = 128;
    public static final int SUPPORT_BACKLIGHT = 256;
    /**
     * The sense is inverted: notSupportHistory returns true when this bit is set, so a set bit
     * means no history.
     */
    public static final int SUPPORT_HISTORY_LESS = 512;
    public static final int SUPPORT_READ_WRITE_OFFSET = 1024;
    public static final int SUPPORT_SYNC_CHECK = 2048;
    public static final int SUPPORT_HISTORY_PRO_LOG = 4096;
    public static final int SUPPORT_COMPARISON_TIME = 8192;
    public static final int SUPPORT_FAST_API_11 = 16384;
    public static final int SUPPORT_EXTRA_SENSOR = 32768;
    public static final int SUPPORT_SAND_TIMER = 65536;
    public static final int SUPPORT_TOMATO_ALARM = 131072;

    /**
     * Values stored in buzzerStatus.
     */
    public static final int BUZZER_OFF = 0;
    public static final int BUZZER_ON = 1;

    /**
     * Ready-made deviceType values for specific models. Each is a whole capability mask rather
     * than a single flag, so a support check on one depends on which flag bits its value contains.
     */
    public static final int DEVICE_0x10 = 3;
    public static final int DEVICE_0x11 = 7;
    public static final int DEVICE_0x12 = 15;

    public static final int DEVICE_0x14 = 47;
    public static final int DEVICE_0x15 = 39;
    public static final int DEVICE_0x16 = 97739;
    public static final int DEVICE_0x17 = 515; // without preset
    public static final int DEVICE_0x18 = 1063; // without sync date/time
    public static final int DEVICE_0x1 = 0x1;
    public static final int DEVICE_0x2 = 0x2;
    public static final int DEVICE_0X30 = 0x7803;
    public static final int DEVICE_0X40 = 0xFC03;
    public static final int DEVICE_0X50 = 205768;
    public static final int DEVICE_TYPE_TEMPERATURE_AND_HUMIDITY_MAIN = 0x3F;

    /**
     * Bits inside tempType and humidityType that record which preset limits are set: a type of 3
     * has both, 1 only the low limit, and 2 only the high limit.
     */
    public static final int HAVE_HIGHEST = 2;
    public static final int HAVE_LOWEST = 1;
    /**
     * Boxed so it can be null, which the MAC-only constructors leave it as; getAlarmList passes it
     * as the key for the alarm query.
     */
    private Long id;

    private String deviceMac;

    private long position;

    private long sessionID;

    private String imgName;

    private long startTime;

    private float highestTemp;

    private long highestTempTime;

    private float lowestTemp;

    private long lowestTempTime;

    private float recentTemp;

    private float recentHumidity;

    private long recentTempTime;

    private int battery;

    private int signal;

    private String name;

    private long locationID;

    /**
     * Defaults to 1, the SUPPORT_TEMPERATURE bit alone, for every constructor except the full one,
     * which overwrites it.
     */
    private int deviceType = 1;

    private String TypeDesc;
    private int tempType;
    private float presetHighest;
    private float PresetLowest;
    private int humidityType;
    private float presetHighestHumidity;
    private float PresetLowestHumidity;
    private int expiredTime;
    /**
     * Calibration offsets that start at zero; haveTempOffset and haveHumidityOffset count anything
     * within ±0.001 as no offset.
     */
    private float tempCail = 0;
    private float humidityCali = 0;
    /**
     * The buzzer defaults to on, and expanded defaults to true, unless the full constructor passes
     * other values.
     */
    private int buzzerStatus = BUZZER_ON;
    private boolean backLightEnable = false;
    private boolean isUnitF = false;
    private int magicNumber;
    private boolean expanded = true;
    /**
     * Both start at -1 rather than 0 unless the full constructor or a setter supplies a value.
     */
    private long extraSensorId = -1;
    private long extraSessionId = -1;
    private boolean virtual;
    private boolean only0x16BeepOn;
    private int sandTimerSecond;

    private float timeFixValue;

    public Device() {
    }

    /**
     * Uses getDeviceType() where the other support checks read the field directly; the result is
     * the same because the getter returns the field unchanged.
     */
    public boolean supportAlarm() {
        return (this.getDeviceType() & SUPPORT_ALARM) == SUPPORT_ALARM;
    }

    public boolean supportBackLight() {
        return (this.getDeviceType() & SUPPORT_BACKLIGHT) == SUPPORT_BACKLIGHT;
    }

    public boolean supportBuzzerController() {
        return (this.getDeviceType() & SUPPORT_BUZZER_CONTROLLER) == SUPPORT_BUZZER_CONTROLLER;
    }

    public boolean supportTemperature() {
        return ((deviceType & SUPPORT_TEMPERATURE) == SUPPORT_TEMPERATURE);
    }

    public boolean supportSyncDate() {
        return ((deviceType & SUPPORT_SYNC_DATE) == SUPPORT_SYNC_DATE);
    }

    /**
     * Returns true when the history-less bit is set, so true here means the device has no history.
     */
    public boolean notSupportHistory() {
        return ((deviceType & SUPPORT_HISTORY_LESS) == SUPPORT_HISTORY_LESS);
    }

    public boolean supportPLog() {
        return ((deviceType & SUPPORT_HISTORY_PRO_LOG) == SUPPORT_HISTORY_PRO_LOG);
    }

    public boolean supportComparisonTime() {
        return ((deviceType & SUPPORT_COMPARISON_TIME) == SUPPORT_COMPARISON_TIME);
    }

    public boolean supportExtraSensor() {
        return ((deviceType & SUPPORT_EXTRA_SENSOR) == SUPPORT_EXTRA_SENSOR);
    }

    /**
     * Leaves name, deviceType, presets, offsets and settings at their field defaults; it differs
     * from the next constructor only in not taking imgName.
     */
    public Device(Long id, String deviceMac, long position, long sessionID, long startTime,
                  float highestTemp, long highestTempTime, float lowestTemp, long lowestTempTime,
                  float recentTemp, long recentTempTime, int battery, int signal) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.position = position;
        this.sessionID = sessionID;
        this.startTime = startTime;
        this.highestTemp = highestTemp;
        this.highestTempTime = highestTempTime;
        this.lowestTemp = lowestTemp;
        this.lowestTempTime = lowestTempTime;
        this.recentTemp = recentTemp;
        this.recentTempTime = recentTempTime;
        this.battery = battery;
        this.signal = signal;
    }

    public Device(Long id, String deviceMac, long position, long sessionID, String imgName,
                  long startTime, float highestTemp, long highestTempTime, float lowestTemp, long lowestTempTime,
                  float recentTemp, long recentTempTime, int battery, int signal) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.position = position;
        this.sessionID = sessionID;
        this.imgName = imgName;
        this.startTime = startTime;
        this.highestTemp = highestTemp;
        this.highestTempTime = highestTempTime;
        this.lowestTemp = lowestTemp;
        this.lowestTempTime = lowestTempTime;
        this.recentTemp = recentTemp;
        this.recentTempTime = recentTempTime;
        this.battery = battery;
        this.signal = signal;
    }

    /**
     * Takes every field except TypeDesc, timeFixValue, sandTimerSecond, the extra sensor, the sub
     * device list and the alarm list, and overrides the field initializer defaults with whatever
     * values are passed.
     */
    public Device(Long id, String deviceMac, String name, long locationID,
                  int deviceType, long position, long sessionID, String imgName, long startTime,
                  int expiredTime, float highestTemp, long highestTempTime, float lowestTemp,
                  long lowestTempTime, float recentTemp, float recentHumidity,
                  long recentTempTime, int battery, int signal, int tempType,
                  float presetHighest, float PresetLowest, int humidityType,
                  float presetHighestHumidity, float PresetLowestHumidity, float tempCail,
                  float humidityCali, int buzzerStatus, boolean backLightEnable,
                  boolean isUnitF, int magicNumber, boolean expanded, long extraSensorId,
                  long extraSessionId, boolean virtual, boolean only0x16BeepOn) {
        this.id = id;
        this.deviceMac = deviceMac;
        this.name = name;
        this.locationID = locationID;
        this.deviceType = deviceType;
        this.position = position;
        this.sessionID = sessionID;
        this.imgName = imgName;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
        this.highestTemp = highestTemp;
        this.highestTempTime = highestTempTime;
        this.lowestTemp = lowestTemp;
        this.lowestTempTime = lowestTempTime;
        this.recentTemp = recentTemp;
        this.recentHumidity = recentHumidity;
        this.recentTempTime = recentTempTime;
        this.battery = battery;
        this.signal = signal;
        this.tempType = tempType;
        this.presetHighest = presetHighest;
        this.PresetLowest = PresetLowest;
        this.humidityType = humidityType;
        this.presetHighestHumidity = presetHighestHumidity;
        this.PresetLowestHumidity = PresetLowestHumidity;
        this.tempCail = tempCail;
        this.humidityCali = humidityCali;
        this.buzzerStatus = buzzerStatus;
        this.backLightEnable = backLightEnable;
        this.isUnitF = isUnitF;
        this.magicNumber = magicNumber;
        this.expanded = expanded;
        this.extraSensorId = extraSensorId;
        this.extraSessionId = extraSessionId;
        this.virtual = virtual;
        this.only0x16BeepOn = only0x16BeepOn;
    }

    /**
     * Starts highestTemp at -1000 and lowestTemp at 1000, so the recorded extremes begin inverted;
     * battery starts at 3000, and id stays null.
     */
    public Device(String deviceMac) {
        this.deviceMac = deviceMac;
        this.highestTemp = -1000;
        this.lowestTemp = 1000;
        this.battery = 3000;
    }

    /**
     * Leaves everything but the MAC, position and session at defaults, including highestTemp and
     * lowestTemp at 0, unlike the MAC-only constructor.
     */
    public Device(String deviceMac, long position, long sessionID) {
        this.deviceMac = deviceMac;
        this.position = position;
        this.sessionID = sessionID;
    }

    /**
     * The same as the first positional constructor except that it takes no id, so id stays null.
     */
    public Device(String deviceMac, long position, long sessionID, long startTime, float highestTemp,
                  long highestTempTime, float lowestTemp, long lowestTempTime, float recentTemp, long recentTempTime,
                  int battery, int signal) {
        this.deviceMac = deviceMac;
        this.position = position;
        this.sessionID = sessionID;
        this.startTime = startTime;
        this.highestTemp = highestTemp;
        this.highestTempTime = highestTempTime;
        this.lowestTemp = lowestTemp;
        this.lowestTempTime = lowestTempTime;
        this.recentTemp = recentTemp;
        this.recentTempTime = recentTempTime;
        this.battery = battery;
        this.signal = signal;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getSessionID() {
        return this.sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getImgName() {
        return this.imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public float getHighestTemp() {
        return this.highestTemp;
    }

    public void setHighestTemp(float highestTemp) {
        this.highestTemp = highestTemp;
    }

    public long getHighestTempTime() {
        return this.highestTempTime;
    }

    public void setHighestTempTime(long highestTempTime) {
        this.highestTempTime = highestTempTime;
    }

    public float getLowestTemp() {
        return this.lowestTemp;
    }

    public void setLowestTemp(float lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public long getLowestTempTime() {
        return this.lowestTempTime;
    }

    public void setLowestTempTime(long lowestTempTime) {
        this.lowestTempTime = lowestTempTime;
    }

    public float getRecentTemp() {
        return this.recentTemp;
    }

    public void setRecentTemp(float recentTemp) {
        this.recentTemp = recentTemp;
    }

    public float getRecentHumidity() {
        return recentHumidity;
    }

    public void setRecentHumidity(float recentHumidity) {
        this.recentHumidity = recentHumidity;
    }

    public long getRecentTempTime() {
        return this.recentTempTime;
    }

    public void setRecentTempTime(long recentTempTime) {
        this.recentTempTime = recentTempTime;
    }

    public int getBattery() {
        return this.battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getSignal() {
        return this.signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTempType() {
        return this.tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public float getPresetHighest() {
        return this.presetHighest;
    }

    public void setPresetHighest(float presetHighest) {
        this.presetHighest = presetHighest;
    }

    public float getPresetLowest() {
        return this.PresetLowest;
    }

    public void setPresetLowest(float PresetLowest) {
        this.PresetLowest = PresetLowest;
    }

    public long getLocationID() {
        return this.locationID;
    }

    /**
     * Resolves the name through the application singleton on every call; nothing is cached here,
     * so it reflects the current mapping for locationID.
     */
    public String getLocation() {
        return MyApplication.getInstance().getLocationNameByID(locationID);
    }

    public void setLocationID(long locationID) {
        this.locationID = locationID;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getHumidityType() {
        return humidityType;
    }

    public void setHumidityType(int humidityType) {
        this.humidityType = humidityType;
    }

    public float getPresetHighestHumidity() {
        return presetHighestHumidity;
    }

    public void setPresetHighestHumidity(float presetHighestHumidity) {
        this.presetHighestHumidity = presetHighestHumidity;
    }

    public float getPresetLowestHumidity() {
        return PresetLowestHumidity;
    }

    public void setPresetLowestHumidity(float presetLowestHumidity) {
        PresetLowestHumidity = presetLowestHumidity;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Stays null until the first addSubDevice. It is volatile so that the double-checked creation
     * in addSubDevice publishes the fully built list to other threads.
     */
    private volatile List<Device> subDevices;

    /**
     * The null check repeats inside the lock so that two threads racing on the first call create
     * only one list, and neither loses the other's entries to a replaced list.
     */
    public void addSubDevice(Device d) {
        if (this.subDevices == null) {
            synchronized (this) {
                if (this.subDevices == null) {
                    this.subDevices = new ArrayList<>();
                }
            }
        }
        subDevices.add(d);
    }

    /**
     * Keeps the list object, so after a clear getSubDevices returns an empty list, not null; it
     * does nothing if no sub device was ever added.
     */
    public void clearSubDevices() {
        if (subDevices != null) {
            subDevices.clear();
        }
    }

    /**
     * For a sub device, drops the numeric suffix and returns the first 17 characters; any other
     * MAC is returned unchanged.
     */
    public String getPhysicalDeviceMac() {
        if (isSubDevice()) {
            return deviceMac.substring(0, 17);
        }
        return deviceMac;
    }

    /**
     * Returns the live list itself, or null if addSubDevice was never called.
     */
    public List<Device> getSubDevices() {
        return subDevices;
    }

    public boolean supportPreset() {
        return ((deviceType & SUPPORT_WRITE_PRESET) == SUPPORT_WRITE_PRESET);
    }

    public boolean supportHumidity() {
        return ((deviceType & SUPPORT_HUMIDITY) == SUPPORT_HUMIDITY);
    }

    public boolean supportSyncTime() {
        return ((deviceType & SUPPORT_SYNC_TIME) == SUPPORT_SYNC_TIME);
    }

    public boolean supportSyncCheck() {
        return ((deviceType & SUPPORT_SYNC_CHECK) == SUPPORT_SYNC_CHECK);
    }

    /**
     * True only when the sync-check and pro-log bits are set and the extra-sensor bit is clear.
     */
    public boolean supportPlogSyncCheck() {
        return supportSyncCheck() && supportPLog() && !supportExtraSensor();
    }

    public boolean supportSub() {
        return ((deviceType & SUPPORT_SUB_DEVICE) == SUPPORT_SUB_DEVICE);
    }


    // a sub device's MAC is the 17-character physical MAC followed by its number
    public boolean isSubDevice() {
        // For example, a 17-character MAC followed by "3" is 18 characters long, so it counts as a
        // sub device. A null deviceMac throws NullPointerException here, which also affects
        // getPhysicalDeviceMac and getSubDeviceNo.
        return deviceMac.length() > 17;
    }

    public boolean hasHumidityLowest() {
        return ((humidityType & HAVE_LOWEST) == HAVE_LOWEST);
    }

    public boolean hasHumidityHighest() {
        return ((humidityType & HAVE_HIGHEST) == HAVE_HIGHEST);
    }

    public boolean hasTempLowest() {
        return ((tempType & HAVE_LOWEST) == HAVE_LOWEST);
    }

    public boolean hasTempHighest() {
        return ((tempType & HAVE_HIGHEST) == HAVE_HIGHEST);
    }

    /**
     * Parses everything after character 17 as a decimal number: a suffix of "3" gives 3, and a
     * physical device gives 0. A non-digit suffix throws NumberFormatException.
     */
    public int getSubDeviceNo() {
        if (!isSubDevice()) {
            return 0;
        } else {
            return Integer.parseInt(deviceMac.substring(17));
        }
    }

    public boolean supportReadWriteOffset() {
        return ((deviceType & SUPPORT_READ_WRITE_OFFSET) == SUPPORT_READ_WRITE_OFFSET);
    }

    /**
     * True if either calibration offset lies outside the ±0.001 dead band.
     */
    public boolean haveOffset() {
        if (haveTempOffset()) {
            return true;
        }
        return haveHumidityOffset();
    }

    public boolean haveTempOffset() {
        // The float dead band avoids exact zero comparison: 0.0005 counts as no offset, while
        // -0.002 counts as one.
        return tempCail > 0.001f || tempCail < -0.001f;
    }

    public boolean haveHumidityOffset() {
        return humidityCali > 0.001f || humidityCali < -0.001f;
    }

    public boolean supportFastRead() {
        return ((deviceType & SUPPORT_FAST_API_11) == SUPPORT_FAST_API_11);
    }

    public float getTempCail() {
        return tempCail;
    }

    public void setTempCail(float tempCail) {
        this.tempCail = tempCail;
    }

    public float getHumidityCali() {
        return humidityCali;
    }

    public void setHumidityCali(float humidityCali) {
        this.humidityCali = humidityCali;
    }

    public int getBuzzerStatus() {
        return buzzerStatus;
    }

    public void setBuzzerStatus(int buzzerStatus) {
        this.buzzerStatus = buzzerStatus;
    }

    public boolean getBackLightEnable() {
        return backLightEnable;
    }

    public void setBackLightEnable(boolean backLightEnable) {
        this.backLightEnable = backLightEnable;
    }

    /**
     * Set only through setExtraSensor; no constructor fills it, and it is kept apart from the
     * extraSensorId value.
     */
    private Sensor extraSensor;

    public void setExtraSensor(Sensor extraSensor) {
        this.extraSensor = extraSensor;
    }

    public Sensor getExtraSensor() {
        return extraSensor;
    }

    /**
     * Null means not loaded yet; getAlarmList fills it and resetAlarmList empties it again.
     */
    private List<Alarm> alarmList;

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Alarm> getAlarmList() {
        if (alarmList == null) {
            // Copied to a local so that the null check and the getAlarmDao call use the same
            // session even if __setDaoSession runs meanwhile.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlarmDao targetDao = daoSession.getAlarmDao();
            List<Alarm> alarmListNew = targetDao._queryDevice_AlarmList(id);
            // If two threads queried at once, only the first result is stored, and both return
            // that stored list.
            synchronized (this) {
                if (alarmList == null) {
                    alarmList = alarmListNew;
                }
            }
        }
        return alarmList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAlarmList() {
        alarmList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Transient, so Java serialization skips the session and DAO and a deserialized copy is
     * detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;
    private transient DeviceDao myDao;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both references, after which every DAO-backed method throws
        // DaoException.
        myDao = daoSession != null ? daoSession.getDeviceDao() : null;
    }

    public boolean getIsUnitF() {
        return isUnitF;
    }

    public void setIsUnitF(boolean isUnitF) {
        this.isUnitF = isUnitF;
    }

    public int getMagicNumber() {
        return magicNumber;
    }

    public void setMagicNumber(int magicNumber) {
        this.magicNumber = magicNumber;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTypeDesc(String typeDesc) {
        this.TypeDesc = typeDesc;
    }

    public String getTypeDesc() {
        return this.TypeDesc;
    }

    public void setTimeFixValue(float timeFixValue) {
        this.timeFixValue = timeFixValue;
    }

    public float getTimeFixValue() {
        return timeFixValue;
    }

    public long getExtraSensorId() {
        return extraSensorId;
    }

    public void setExtraSensorId(long extraSensorId) {
        this.extraSensorId = extraSensorId;
    }

    public long getExtraSessionId() {
        return extraSessionId;
    }

    public void setExtraSessionId(long extraSessionId) {
        this.extraSessionId = extraSessionId;
    }

    public boolean getVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * The field has two getters, isOnly0x16BeepOn and getOnly0x16BeepOn, and both return the same
     * value.
     */
    public void setOnly0x16BeepOn(boolean only0x16BeepOn) {
        this.only0x16BeepOn = only0x16BeepOn;
    }

    public boolean isOnly0x16BeepOn() {
        return only0x16BeepOn;
    }

    public int getSandTimerSecond() {
        return sandTimerSecond;
    }

    public void setSandTimerSecond(int sandTimerSecond) {
        this.sandTimerSecond = sandTimerSecond;
    }

    public boolean supportSandTimer() {
        return ((deviceType & SUPPORT_SAND_TIMER) == SUPPORT_SAND_TIMER);
    }

    public boolean getOnly0x16BeepOn() {
        return only0x16BeepOn;
    }

    public boolean supportTomato() {
        return (deviceType & SUPPORT_TOMATO_ALARM) == SUPPORT_TOMATO_ALARM;
    }

    /**
     * Returns the same mutable JSONObject every time, so changes a caller makes to it persist on
     * this Device; no constructor or DAO path shown here fills it.
     */
    public JSONObject getTomatoParam(){
        return tomatoParam;
    }

    private final JSONObject tomatoParam = new JSONObject();

}
