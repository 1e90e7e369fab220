/*
 * Holds one sensor device's state: its ID, MAC string, name, location and session links, the
 * latest reading, the high and low readings with their times, preset limits and offsets for
 * temperature and humidity, battery, signal and display flags. The hasStateBit, hasAlarmFlagBit
 * and hasHumidityTypeBit methods read three bit masks, deviceType, alarmFlags and humidityType,
 * one bit at a time, and describeState also matches deviceType as a whole. Alarms are fetched
 * lazily from AlarmDao, so attachDaoSession must be given a live session before the first
 * getAlarms. Sensor thresholds, by contrast, are only held through their setter. Setters store
 * values as given, with no range checks.
 */
package app.model;

import app.dao.DaoSession;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.db.AlarmDao;
import com.fenravel.thermoplus.db.DeviceDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

public class Device {
    private int battery;
    private  float presetHighestHumidity;
    private  float presetLowestHumidity;
    private  int buzzerStatus;
    /**
     * Created fresh in every constructor and never reassigned. getExtras returns this same object,
     * so changes made through it stay on this device.
     */
    private  final JSONObject extras;
    private  String remark;
    private  float tempOffset;

    private  float humidityOffset;

    private  boolean virtual;
    private  boolean backLightEnable;
    private  boolean unitF;
    private  boolean expanded;

    /**
     * Both isOnly0x16BeepOn and isLockedByUser return this flag.
     */
    private  boolean only0x16BeepOn;
    /**
     * Bit mask read by the hasStateBit methods and isCompoundState, and matched as a whole value
     * by describeState. Device() and Device(String) leave it at 1.
     */
    private  int deviceType;
    private  int magicNumber;

    /**
     * Bit mask read by hasAlarmFlagBit1 (value 1) and hasAlarmFlagBit2 (value 2).
     */
    private  int alarmFlags;
    private  long recentTempTime;
    private  long extraSensorId;
    private  long extraSessionId;

    private  int signal;
    private  long position;
    private  float highestTemp;
    private  float lowestTemp;
    private  float recentTemp;
    private  float recentHumidity;
    /**
     * Bit mask: hasHumidityTypeBit1 tests 1 and hasHumidityTypeBit2 tests 2.
     */
    private  int humidityType;
    private  long startTime;

    private  int tempType;
    private  float presetHighest;
    private  float presetLowest;
    private  long highestTempTime;
    private  long locationId;
    private  long sessionId;
    private  long lowestTempTime;

    private  String name;
    private  int expiredTime;
    private  String imgName;
    private  String deviceMac;
    private  Long deviceId;

    /**
     * Returns the first 17 characters of deviceMac when it is longer, else the whole string.
     * Example: an 18-character value gives its first 17, while a 17-character one comes back
     * unchanged. A null deviceMac, as left by Device(), throws NullPointerException in
     * isNameTruncated.
     */
    public String getShortName() {
        if (this.isNameTruncated()) {
            return this.deviceMac.substring(0, 17);
        } else {
            return this.deviceMac;
        }
    }

    public boolean isNameTruncated() {
        return this.deviceMac.length() > 17;
    }

    /**
     * Defaults: deviceType is 1, buzzerStatus is 1, expanded is true, and extraSensorId and extraSessionId
     * start at -1. The no-arg constructor leaves highestTemp, lowestTemp and battery at 0, but this one
     * sets them to -1000, 1000 and 3000.
     */
    public Device(String deviceMac) {
        this.deviceType = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.buzzerStatus = 1;
        this.backLightEnable = false;
        this.unitF = false;
        this.expanded = true;
        this.extraSensorId = -1L;
        this.extraSessionId = -1L;
        this.extras = new JSONObject();
        this.deviceMac = deviceMac;
        this.highestTemp = -1000.0F;
        this.lowestTemp = 1000.0F;
        this.battery = 3000;
    }


    /**
     * True when bits 2048 and 4096 are set and bit 32768 is clear. Example: 6144 (2048 + 4096)
     * gives true, and 38912 adds 32768 and gives false. 3119 lacks 4096 and also gives false.
     */
    public boolean isCompoundState() {
        return (this.deviceType & 2048) == 2048 && this.hasStateBit1000() && !this.hasStateBit8000();
    }


    /**
     * Matches deviceType as a whole value, not by bits. Any value outside the listed cases,
     * including a listed value with one more bit set, gives "unknown". Example: the default 1
     * gives "0x1", while 513 (512 + 1) is not listed and gives "unknown".
     */
    public String describeState() {
        switch(this.deviceType) {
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
     * Delegates to the application singleton with locationId, so the name comes from that lookup
     * and not from this object.
     */
    public String getLocationName() {
        return MyApplication.getInstance().getLocationName(this.locationId);
    }


    public  Long getDeviceId() {
        return this.deviceId;
    }
    public  int getDeviceType() {
        return this.deviceType;
    }
    public  String getDeviceMac() {
        return this.deviceMac;
    }
    public  String getName() {
        return this.name;
    }
    public  String getImgName() {
        return this.imgName;
    }
    public  long getLocationId() {
        return this.locationId;
    }
    public  long getSessionId() {
        return this.sessionId;
    }
    public  int getExpiredTime() {
        return this.expiredTime;
    }
    public  float getHighestTemp() {
        return this.highestTemp;
    }
    public  float getLowestTemp() {
        return this.lowestTemp;
    }
    public  long getLowestTempTime() {
        return this.lowestTempTime;
    }
    public  float getRecentTemp() {
        return this.recentTemp;
    }
    public  float getRecentHumidity() {
        return this.recentHumidity;
    }
    public  long getRecentTempTime() {
        return this.recentTempTime;
    }
    public  int getTempType() {
        return this.tempType;
    }
    public  int getSignal() {
        return this.signal;
    }
    public  float getPresetHighest() {
        return this.presetHighest;
    }
    public  float getPresetLowest() {
        return this.presetLowest;
    }
    public  int getMagicNumber() {
        return this.magicNumber;
    }
    public  int getHumidityType() {
        return this.humidityType;
    }
    public  long getExtraSessionId() {
        return this.extraSessionId;
    }
    public  long getExtraSensorId() {
        return this.extraSensorId;
    }
    public  long getPosition() {
        return this.position;
    }
    public  long getStartTime() {
        return this.startTime;
    }
    public  long getHighestTempTime() {
        return this.highestTempTime;
    }
    public  boolean isUnsupported() {
        return false;
    }
    public  boolean isUnitF() {
        return this.unitF;
    }
    public  int getBuzzerStatus() {
        return this.buzzerStatus;
    }
    public  float getTempOffset() {
        return this.tempOffset;
    }
    public  float getHumidityOffset() {
        return this.humidityOffset;
    }
    public  boolean isBackLightEnable() {
        return this.backLightEnable;
    }

    public  String getRemark() {
        return this.remark;
    }

    public  boolean isLockedByUser() {
        return this.only0x16BeepOn;
    }

    public  boolean isVirtual() {
        return this.virtual;
    }
    /**
     * True when tempOffset is more than 0.001 away from zero. Example: 0.0005 gives false and
     * -0.01 gives true. NaN fails both comparisons and gives false.
     */
    public boolean hasTempOffset() {
        return this.tempOffset > 0.001F || this.tempOffset < -0.001F;
    }

    /**
     * Applies the same ±0.001 rule as hasTempOffset, to humidityOffset.
     */
    public boolean hasHumidityOffset() {
        return this.humidityOffset > 0.001F || this.humidityOffset < -0.001F;
    }

    /**
     * True if either offset passes the ±0.001 test. Humidity is checked only when the temperature
     * offset does not pass.
     */
    public boolean hasOffset() {
        if (this.hasTempOffset()) {
            return true;
        } else {
            return this.hasHumidityOffset();
        }
    }

    public boolean hasHumidityTypeBit2() {
        return (this.humidityType & 2) == 2;
    }
    public boolean hasHumidityTypeBit1() {
        return (this.humidityType & (1 << 0)) == (1 << 0);
    }
    public boolean hasAlarmFlagBit2() {
        return (this.alarmFlags & (1 << 1)) == (1 << 1);
    }
    public boolean hasAlarmFlagBit1() {
        return ( this.alarmFlags & (1 << 0)) == (1 << 0);
    }
    public boolean isExpanded() {
        return this.expanded;
    }
    public float getPresetHighestHumidity() {
        return this.presetHighestHumidity;
    }
    public float getPresetLowestHumidity() {
        return this.presetLowestHumidity;
    }
    public JSONObject getExtras() {
        return this.extras;
    }
    /**
     * Unlike getAlarms, this does no database load. It returns null until setSensorThresholds
     * stores a value, since no constructor sets it.
     */
    public SensorThresholds getSensorThresholds() {
        return this.sensorThresholds;
    }
    /**
     * On the first call, loads the alarms for deviceId from AlarmDao and caches the list; later
     * calls return the cached list without another query. A detached entity, one whose
     * attachDaoSession was never called or was given null, throws DaoException unless the list is
     * already cached.
     */
    public List getAlarms() {
        if (this.alarms == null) {
            if (this.daoSession == null) {
                throw new  DaoException("Entity is detached from DAO context");
            }
            AlarmDao targetDao = this.daoSession.getAlarmDao();
            // The query runs outside the lock, so two threads may both query. The synchronized
            // check below keeps whichever list is stored first and drops the other.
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
     * Cache for getAlarms; null means not yet loaded.
     */
    private List alarms;
    /**
     * Set only by setSensorThresholds in this class.
     */
    private SensorThresholds sensorThresholds;

    /**
     * Unlike Device(String), this constructor leaves deviceMac null and highestTemp, lowestTemp and battery at
     * 0.
     */
    public Device() {
        this.deviceType = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.buzzerStatus = 1;
        this.backLightEnable = false;
        this.unitF = false;
        this.expanded = true;
        this.extraSensorId = -1L;
        this.extraSessionId = -1L;
        this.extras = new JSONObject();
    }

    /**
     * The defaults are written first and then overwritten by the arguments, so they have no effect
     * here. The argument order differs from the field order, for example highestTempTime sits between
     * highestTemp and lowestTemp. alarmFlags is not a parameter and stays 0.
     */
    public Device(Long deviceId, String deviceMac, String name, long locationId, int deviceType, long position, long sessionId, String imgName, long startTime, int expiredTime, float highestTemp, long highestTempTime, float lowestTemp, long lowestTempTime, float recentTemp, float recentHumidity, long recentTempTime, int battery, int signal, int tempType, float presetHighest, float presetLowest, int humidityType, float presetHighestHumidity, float presetLowestHumidity, float tempOffset, float humidityOffset, int buzzerStatus, boolean backLightEnable, boolean unitF, int magicNumber, boolean expanded, long extraSensorId, long extraSessionId, boolean virtual, boolean only0x16BeepOn) {
        this.deviceType = 1;
        this.tempOffset = 0.0F;
        this.humidityOffset = 0.0F;
        this.buzzerStatus = 1;
        this.backLightEnable = false;
        this.unitF = false;
        this.expanded = true;
        this.extraSensorId = -1L;
        this.extraSessionId = -1L;
        this.extras = new JSONObject();
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.name = name;
        this.locationId = locationId;
        this.deviceType = deviceType;
        this.position = position;
        this.sessionId = sessionId;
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
        this.presetLowest = presetLowest;
        this.humidityType = humidityType;
        this.presetHighestHumidity = presetHighestHumidity;
        this.presetLowestHumidity = presetLowestHumidity;
        this.tempOffset = tempOffset;
        this.humidityOffset = humidityOffset;
        this.buzzerStatus = buzzerStatus;
        this.backLightEnable = backLightEnable;
        this.unitF = unitF;
        this.magicNumber = magicNumber;
        this.expanded = expanded;
        this.extraSensorId = extraSensorId;
        this.extraSessionId = extraSessionId;
        this.virtual = virtual;
        this.only0x16BeepOn = only0x16BeepOn;
    }

    public boolean isOnly0x16BeepOn() {
        return this.only0x16BeepOn;
    }

    public void setPresetHighestHumidity(float presetHighestHumidity) {
        this.presetHighestHumidity = presetHighestHumidity;
    }

    public void setPresetLowest(float presetLowest) {
        this.presetLowest = presetLowest;
    }

    public void setPresetLowestHumidity(float presetLowestHumidity) {
        this.presetLowestHumidity = presetLowestHumidity;
    }

    public void setRecentHumidity(float recentHumidity) {
        this.recentHumidity = recentHumidity;
    }

    public void setRecentTemp(float recentTemp) {
        this.recentTemp = recentTemp;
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

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public int getAlarmFlags() {
        return this.alarmFlags;
    }

    /**
     * Links this entity to a session so getAlarms can reach AlarmDao. Passing null clears both
     * links, after which an alarm list that is not yet loaded can no longer be fetched.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.deviceDao = daoSession != null ? daoSession.getDeviceDao() : null;
    }



    /**
     * Marked transient, so serializers that honour the keyword skip the session links.
     */
    private transient DaoSession daoSession;
    private transient DeviceDao deviceDao;


    /**
     * Each hasStateBit method tests one bit of deviceType, named by that bit's hex value; here 512
     * is 0x200. Example: deviceType 515 is 512 + 2 + 1, so hasStateBit200, hasStateBit2 and
     * hasStateBit1 are true.
     */
    public boolean hasStateBit200() {
        return (this.deviceType & 512) == 512;
    }

    public boolean hasStateBit80000() {
        return (this.deviceType & 524288) == 524288;
    }

    public void setBackLightEnable(boolean backLightEnable) {
        this.backLightEnable = backLightEnable;
    }

    public boolean hasStateBit4() {
        return (this.deviceType & 4) == 4;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public boolean hasStateBit400() {
        return (this.deviceType & 1024) == 1024;
    }

    public void setBuzzerStatus(int buzzerStatus) {
        this.buzzerStatus = buzzerStatus;
    }

    public boolean hasStateBit100000() {
        return (this.deviceType & 1048576) == 1048576;
    }

    /**
     * Stores null as given, after which getShortName and isNameTruncated throw
     * NullPointerException.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Changing deviceType changes every hasStateBit result, isCompoundState and describeState at
     * once, since none of them is cached.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSensorThresholds(SensorThresholds sensorThresholds) {
        this.sensorThresholds = sensorThresholds;
    }

    public void setExtraSensorId(long extraSensorId) {
        this.extraSensorId = extraSensorId;
    }

    public void setExtraSessionId(long extraSessionId) {
        this.extraSessionId = extraSessionId;
    }

    /** Sand-timer seconds read from the device (reply 0x41); kept in memory only. */
    private transient int unitMode;

    public void setUnitMode(int unitMode) {
        this.unitMode = unitMode;
    }

    public boolean hasStateBit20000() {
        return (this.deviceType & 131072) == 131072;
    }

    public void setHighestTemp(float highestTemp) {
        this.highestTemp = highestTemp;
    }

    public void setHighestTempTime(long highestTempTime) {
        this.highestTempTime = highestTempTime;
    }

    public void setHumidityOffset(float humidityOffset) {
        this.humidityOffset = humidityOffset;
    }

    public void setHumidityType(int humidityType) {
        this.humidityType = humidityType;
    }

    /**
     * getAlarms queries with the deviceId current at its first call. A change made after the list
     * is cached does not reload it.
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setUnitF(boolean unitF) {
        this.unitF = unitF;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setLowestTemp(float lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public void setLowestTempTime(long lowestTempTime) {
        this.lowestTempTime = lowestTempTime;
    }

    public void setMagicNumber(int magicNumber) {
        this.magicNumber = magicNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnly0x16BeepOn(boolean only0x16BeepOn) {
        this.only0x16BeepOn = only0x16BeepOn;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setPresetHighest(float presetHighest) {
        this.presetHighest = presetHighest;
    }

    /**
     * Example: deviceType 3119 is 2048 + 1024 + 32 + 8 + 4 + 2 + 1. For that value this method is
     * true, as are hasStateBit800, hasStateBit400, hasStateBit20, hasStateBit8, hasStateBit4 and
     * hasStateBit1.
     */
    public boolean hasStateBit2() {
        return (this.deviceType & 2) == 2;
    }

    public boolean hasStateBit200000() {
        return (this.deviceType & 2097152) == 2097152;
    }

    public boolean hasStateBit400000() {
        return (this.deviceType & 4194304) == 4194304;
    }

    /**
     * Reads through getDeviceType rather than the field. The value is the same, since the getter
     * returns the field.
     */
    public boolean hasStateBit100() {
        return (this.getDeviceType() & 256) == 256;
    }

    public boolean hasStateBit20() {
        return (this.getDeviceType() & 32) == 32;
    }

    /**
     * Bit 32768; isCompoundState requires it clear.
     */
    public boolean hasStateBit8000() {
        return (this.deviceType & 32768) == 32768;
    }

    public boolean hasStateBit4000() {
        return (this.deviceType & 16384) == 16384;
    }

    public boolean hasStateBit40000() {
        return (this.deviceType & 262144) == 262144;
    }

    public boolean hasStateBit80() {
        return (this.getDeviceType() & 128) == 128;
    }

    /**
     * Same test as the first condition in isCompoundState.
     */
    public boolean hasStateBit800() {
        return (this.deviceType & 2048) == 2048;
    }

    /**
     * Bit 4096; isCompoundState requires it set.
     */
    public boolean hasStateBit1000() {
        return (this.deviceType & 4096) == 4096;
    }

    public boolean hasStateBit2000() {
        return (this.deviceType & 8192) == 8192;
    }

    public boolean hasStateBit10000() {
        return (this.deviceType & 65536) == 65536;
    }

    public boolean hasStateBit10() {
        return (this.deviceType & 16) == 16;
    }

    public boolean hasStateBit40() {
        return (this.deviceType & 64) == 64;
    }

    public boolean hasStateBit8() {
        return (this.deviceType & 8) == 8;
    }

    /**
     * Bit 1 is set in the default deviceType of 1. So this is true for a device from Device() or
     * Device(String) until setDeviceType changes it.
     */
    public boolean hasStateBit1() {
        return (this.deviceType & 1) == 1;
    }
}
