/*
 * Holds the latest reading, preset alarm limits and calibration offsets for a sensor, the type
 * Device keeps as its extra sensor. It applies the same HAVE_LOWEST and HAVE_HIGHEST bit tests to
 * tempType and humidityType, and the same ±0.001 offset dead band, as Device.
 */
package com.fenravel.thermoplus.entity;

public class Sensor {

    /**
     * Bits in tempType and humidityType: 1 marks a low limit and 2 a high limit, so 3 means both
     * are set.
     */
    public static final int HAVE_LOWEST = 1;
    public static final int HAVE_HIGHEST = 2;

    /**
     * Boxed so it can be null, which the no-argument constructor leaves it as.
     */
    private Long id;

    private long recentPackageTime;

    private float recentHumidity;

    private float recentTemp;

    private int tempType;

    private int humidityType;

    private float presetHighestHumidity;

    private float presetLowestHumidity;

    private float presetHighest;

    private float presetLowest;

    /**
     * Calibration offsets start at zero, which haveOffset treats as no offset.
     */
    private float tempCail = 0;

    private float humidityCali = 0;

    public Sensor() {
    }

    /**
     * Sets all twelve fields in declaration order, overriding the zero defaults of the two
     * offsets.
     */
    public Sensor(Long id, long recentPackageTime, float recentHumidity,
                  float recentTemp, int tempType, int humidityType,
                  float presetHighestHumidity, float presetLowestHumidity,
                  float presetHighest, float presetLowest, float tempCail,
                  float humidityCali) {
        this.id = id;
        this.recentPackageTime = recentPackageTime;
        this.recentHumidity = recentHumidity;
        this.recentTemp = recentTemp;
        this.tempType = tempType;
        this.humidityType = humidityType;
        this.presetHighestHumidity = presetHighestHumidity;
        this.presetLowestHumidity = presetLowestHumidity;
        this.presetHighest = presetHighest;
        this.presetLowest = presetLowest;
        this.tempCail = tempCail;
        this.humidityCali = humidityCali;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecentPackageTime() {
        return this.recentPackageTime;
    }

    public void setRecentPackageTime(long recentPackageTime) {
        this.recentPackageTime = recentPackageTime;
    }

    public float getRecentHumidity() {
        return this.recentHumidity;
    }

    public void setRecentHumidity(float recentHumidity) {
        this.recentHumidity = recentHumidity;
    }

    public float getRecentTemp() {
        return this.recentTemp;
    }

    public void setRecentTemp(float recentTemp) {
        this.recentTemp = recentTemp;
    }

    public int getTempType() {
        return this.tempType;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }

    public int getHumidityType() {
        return this.humidityType;
    }

    public void setHumidityType(int humidityType) {
        this.humidityType = humidityType;
    }

    public float getPresetHighestHumidity() {
        return this.presetHighestHumidity;
    }

    public void setPresetHighestHumidity(float presetHighestHumidity) {
        this.presetHighestHumidity = presetHighestHumidity;
    }

    public float getPresetLowestHumidity() {
        return this.presetLowestHumidity;
    }

    public void setPresetLowestHumidity(float presetLowestHumidity) {
        this.presetLowestHumidity = presetLowestHumidity;
    }

    public float getPresetHighest() {
        return this.presetHighest;
    }

    public void setPresetHighest(float presetHighest) {
        this.presetHighest = presetHighest;
    }

    public float getPresetLowest() {
        return this.presetLowest;
    }

    public void setPresetLowest(float presetLowest) {
        this.presetLowest = presetLowest;
    }

    public float getTempCail() {
        return this.tempCail;
    }

    public void setTempCail(float tempCail) {
        this.tempCail = tempCail;
    }

    public float getHumidityCali() {
        return this.humidityCali;
    }

    public void setHumidityCali(float humidityCali) {
        this.humidityCali = humidityCali;
    }

    /**
     * True when bit 1 is set: a humidityType of 1 or 3 has a low limit, while 2 does not.
     */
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
     * True if either offset lies outside ±0.001, and the temperature offset is checked first.
     */
    public boolean haveOffset() {
        if (haveTempOffset()) {
            return true;
        }
        return haveHumidityOffset();
    }

    /**
     * For example, 0.0005 counts as no offset and -0.002 as one; the band avoids exact float
     * comparison with zero.
     */
    public boolean haveTempOffset() {
        return tempCail > 0.001f || tempCail < -0.001f;
    }

    public boolean haveHumidityOffset() {
        return humidityCali > 0.001f || humidityCali < -0.001f;
    }
}
