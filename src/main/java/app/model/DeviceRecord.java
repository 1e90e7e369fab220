/*
 * Carries one session's settings and extremes as mutable fields. A constructor or the setters fill
 * them, and no value is checked. The four have-threshold methods read flags packed into
 * thresholdBit. sync overwrites a fixed subset of fields from another record, and isNotInit
 * compares startTime with the sentinel. Fields that a constructor does not take keep their
 * declared initial values, so the three constructors produce records with different defaults.
 */
package app.model;

/**
 * Holds one logging session's settings and recorded extremes. The threshold flags live in
 * thresholdBit, and the logger fields are what the start command in BaseThermoPlusAction encodes.
 * One SESSION row (SessionDao); the accessors are named after its columns.
 */
public class DeviceRecord {
    /**
     * isNotInit compares startTime against this value. The no-arg constructor leaves startTime at
     * 0, not -1, so a fresh DeviceRecord does not count as not-initialised until startTime is set to
     * this value.
     */
    public static final int NOT_INIT_SESSION = -1;//不存在有效的session 无法看记录
    /**
     * These two constants equal the masks 0x01 and 0x02 that haveThresholdUpTemp and
     * haveThresholdDownTemp test. OR-ing either into thresholdBit therefore turns on the matching
     * temperature flag.
     */
    public static final int HAVE_THRESHOLD_HIGHEST = 1;
    public static final int HAVE_THRESHOLD_LOWEST = 2;
    private int deviceType;
    private Long sessionID;
    private long startTime;
    private float highest;
    private float lowest;
    private int tempType;
    private int humidityType;
    private float presetHighest;
    private float presetLowest;
    private float presetHighestHumidity;
    /**
     * The field name starts with a capital letter, but its getter, its setter and the full
     * constructor's parameter all use presetLowestHumidity.
     */
    private float PresetLowestHumidity;
    private long highestTime;
    private long lowestTime;
    private String deviceName;
    private String deviceLocation;
    /**
     * Starts at -1 and no constructor sets it, so only setEndTime changes it.
     */
    private long endTime = -1;
    private String imgName;//图标对应的name

    /**
     * Calibration offsets start at 0. The full constructor overwrites both, and the
     * twelve-argument one leaves them at 0.
     */
    private float tempCail = 0;
    private float humidityCali = 0;
    private int magicNumber;
    /**
     * Stays -1 unless set. The twelve-argument constructor leaves it at -1, and sync copies it
     * from the other record.
     */
    private long linkDeviceId = -1;
    /**
     * Bit 0 marks an upper temperature threshold, bit 1 a lower one, bit 2 an upper humidity
     * threshold and bit 3 a lower one. For example, 10 (binary 1010) makes haveThresholdDownTemp
     * and haveThresholdDownHumidity true and the other two false.
     */
    private int thresholdBit;
    private float thresholdUpTemp;
    private float thresholdDownTemp;
    private float thresholdUpHumidity;
    private float thresholdDownHumidity;
    /**
     * loggerInterval, pLogMaxLen and loggerStatus start at 600000, 14400 and 2 for the no-arg and
     * twelve-argument constructors. The full constructor and sync replace them.
     */
    private long loggerInterval = 600000;
    private long pLogMaxLen = 14400;
    private int loggerStatus = 2;
    private int errLoggerCount;
    private int phoneErrLoggerCount;
    private String describe;
    private boolean extra;


    /**
     * Leaves sessionID, deviceName and the other references null, and every other field at its
     * declared initial value.
     */
    public DeviceRecord() {
    }

    /**
     * Sets only the basic temperature fields. sessionID stays null, and the humidity type and
     * presets, the calibration, thresholdBit and the threshold values and extra stay at zero,
     * false or their declared initial values.
     */
    public DeviceRecord(long startTime, float highest, long highestTime, float lowest, long lowestTime, int tempType, String deviceName, String deviceLocation, float presetHighest, float presetLowest, String imgName, int deviceType) {
        this.startTime = startTime;
        this.highest = highest;
        this.highestTime = highestTime;
        this.lowest = lowest;
        this.lowestTime = lowestTime;
        this.tempType = tempType;
        this.deviceName = deviceName;
        this.deviceLocation = deviceLocation;
        this.presetHighest = presetHighest;
        this.presetLowest = presetLowest;
        this.imgName = imgName;
        this.deviceType = deviceType;
    }

    /**
     * The arguments go in a different order from the fields: highestTime follows highest, and
     * imgName comes after the humidity presets. The threshold argument becomes thresholdBit, and
     * the next four are the upper and lower temperature values, then the upper and lower humidity
     * values.
     */
    public DeviceRecord(Long sessionID, long startTime, float highest, long highestTime, float lowest, long lowestTime,
                   int tempType, String deviceName, String deviceLocation, float presetHighest, float presetLowest,
                   int deviceType, int humidityType, float presetHighestHumidity, float presetLowestHumidity,
                   String imgName, float tempCail, float humidityCali, int magicNumber, long linkDeviceId, int threshold,
                   float threatempUp, float threatempDown, float theshuUp, float threshDown, long loggerInterval,
                   long pLogMaxLen, int loggerStatus, int errLoggerCount, int phoneErrLoggerCount,
                   String describe, boolean extra) {
        this.sessionID = sessionID;
        this.startTime = startTime;
        this.highest = highest;
        this.highestTime = highestTime;
        this.lowest = lowest;
        this.lowestTime = lowestTime;
        this.tempType = tempType;
        this.deviceName = deviceName;
        this.deviceLocation = deviceLocation;
        this.presetHighest = presetHighest;
        this.presetLowest = presetLowest;
        this.deviceType = deviceType;
        this.humidityType = humidityType;
        this.presetHighestHumidity = presetHighestHumidity;
        this.PresetLowestHumidity = presetLowestHumidity;
        this.imgName = imgName;
        this.tempCail = tempCail;
        this.humidityCali = humidityCali;
        this.magicNumber = magicNumber;
        this.linkDeviceId = linkDeviceId;
        this.thresholdBit = threshold;
        this.thresholdUpTemp = threatempUp;
        this.thresholdDownTemp = threatempDown;
        this.thresholdUpHumidity = theshuUp;
        this.thresholdDownHumidity = threshDown;
        this.loggerInterval = loggerInterval;
        this.pLogMaxLen = pLogMaxLen;
        this.loggerStatus = loggerStatus;
        this.errLoggerCount = errLoggerCount;
        this.phoneErrLoggerCount = phoneErrLoggerCount;
        this.describe = describe;
        this.extra = extra;
    }

    /**
     * Tests bit 0 alone, so other bits do not change the result. For example, 3 and 1 both give
     * true.
     */
    public boolean haveThresholdUpTemp() {
        return (thresholdBit & 0x01) == 0x01;
    }

    public boolean haveThresholdDownTemp() {
        return (thresholdBit & 0x02) == 0x02;
    }

    /**
     * Shifting right by two moves bit 2 into bit 0, so this tests the value 4. For example, 5
     * (binary 101) gives true here and in haveThresholdUpTemp.
     */
    public boolean haveThresholdUpHumidity() {
        return ((thresholdBit >> 2) & 0x01) == 0x01;
    }

    /**
     * After the shift, the mask 0x02 selects the original bit 3 (value 8). For example, 8 gives
     * true here and false for the other three checks.
     */
    public boolean haveThresholdDownHumidity() {
        return ((thresholdBit >> 2) & 0x02) == 0x02;
    }

    public int getErrLoggerCount() {
        return errLoggerCount;
    }

    public void setErrLoggerCount(int errLoggerCount) {
        this.errLoggerCount = errLoggerCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Long getSessionID() {
        return sessionID;
    }

    public void setSessionID(Long sessionID) {
        this.sessionID = sessionID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public float getHighest() {
        return highest;
    }

    public void setHighest(float highest) {
        this.highest = highest;
    }

    public float getLowest() {
        return lowest;
    }

    public void setLowest(float lowest) {
        this.lowest = lowest;
    }

    public int getTempType() {
        return tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public float getPresetHighest() {
        return presetHighest;
    }

    public void setPresetHighest(float presetHighest) {
        this.presetHighest = presetHighest;
    }

    public float getPresetLowest() {
        return presetLowest;
    }

    public void setPresetLowest(float presetLowest) {
        this.presetLowest = presetLowest;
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public long getHighestTime() {
        return highestTime;
    }

    public void setHighestTime(long highestTime) {
        this.highestTime = highestTime;
    }

    public long getLowestTime() {
        return lowestTime;
    }

    public void setLowestTime(long lowestTime) {
        this.lowestTime = lowestTime;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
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

    public int getMagicNumber() {
        return magicNumber;
    }

    public void setMagicNumber(int magicNumber) {
        this.magicNumber = magicNumber;
    }

    public long getLinkDeviceId() {
        return linkDeviceId;
    }

    public void setLinkDeviceId(long linkDeviceId) {
        this.linkDeviceId = linkDeviceId;
    }

    public int getThresholdBit() {
        return thresholdBit;
    }

    /**
     * Stored as given. The have-threshold methods read only bits 0 to 3, so higher bits have no
     * effect on them.
     */
    public void setThresholdBit(int thresholdBit) {
        this.thresholdBit = thresholdBit;
    }

    public float getThresholdUpTemp() {
        return thresholdUpTemp;
    }

    public void setThresholdUpTemp(float thresholdUpTemp) {
        this.thresholdUpTemp = thresholdUpTemp;
    }

    public float getThresholdDownTemp() {
        return thresholdDownTemp;
    }

    public void setThresholdDownTemp(float thresholdDownTemp) {
        this.thresholdDownTemp = thresholdDownTemp;
    }

    public float getThresholdUpHumidity() {
        return thresholdUpHumidity;
    }

    public void setThresholdUpHumidity(float thresholdUpHumidity) {
        this.thresholdUpHumidity = thresholdUpHumidity;
    }

    public float getThresholdDownHumidity() {
        return thresholdDownHumidity;
    }

    public void setThresholdDownHumidity(float thresholdDownHumidity) {
        this.thresholdDownHumidity = thresholdDownHumidity;
    }

    public long getLoggerInterval() {
        return loggerInterval;
    }

    public void setLoggerInterval(long loggerInterval) {
        this.loggerInterval = loggerInterval;
    }

    public long getPLogMaxLen() {
        return pLogMaxLen;
    }

    public void setPLogMaxLen(long pLogMaxLen) {
        this.pLogMaxLen = pLogMaxLen;
    }

    public int getLoggerStatus() {
        return loggerStatus;
    }

    public void setLoggerStatus(int loggerStatus) {
        this.loggerStatus = loggerStatus;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getPhoneErrLoggerCount() {
        return phoneErrLoggerCount;
    }

    public void setPhoneErrLoggerCount(int phoneErrLoggerCount) {
        this.phoneErrLoggerCount = phoneErrLoggerCount;
    }

    // | startTime | loggerInterval | pLogMaxLen | loggerStatus | linkDeviceId | imgName | deviceType| deviceLocation |
    public void sync(DeviceRecord session) {
        // Every field not in the list above stays as it was, including sessionID, deviceName, the
        // readings and their times, the presets, calibration, thresholds, endTime, the counters,
        // describe and extra. A null session throws NullPointerException on this first call,
        // before any field changes.
        this.setStartTime(session.getStartTime());
        this.setLoggerInterval(session.getLoggerInterval());
        this.setPLogMaxLen(session.getPLogMaxLen());
        this.setLoggerStatus(session.getLoggerStatus());
        this.setLinkDeviceId(session.getLinkDeviceId());
        this.setImgName(session.getImgName());
        this.setDeviceType(session.getDeviceType());
        this.setDeviceLocation(session.getDeviceLocation());
    }

    public boolean isNotInit() {
        // sync copies startTime, so syncing from a record whose startTime is -1 makes this one
        // return true as well.
        return startTime == NOT_INIT_SESSION;
    }

    /**
     * Returns what the full constructor or setExtra stored, and false by default.
     */
    public boolean getExtra() {
        return extra;
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }
}
