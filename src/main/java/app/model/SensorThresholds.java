/*
 * Holds a sensor's latest reading and its time, temperature and humidity type codes, high and low
 * presets for each, and two calibration offsets, tempCail and humidityCali. DaoSession registers
 * it with SensorDao, and a Device holds one through setSensorThresholds. Every setter stores its
 * value as given, and hasTempCail and hasHumidityCali report whether an offset differs from zero.
 */
package app.model;

public class SensorThresholds {
    private  Long thresholdId;
    /**
     * Nothing here keeps this time in step with recentTemp and recentHumidity; each has its own
     * setter.
     */
    private  long recentPackageTime;
    private  float recentHumidity;
    private  float recentTemp;
    private  int tempType;
    private  int humidityType;
    private  float presetHighestHumidity;
    private  float presetLowestHumidity;
    /**
     * No order is enforced between presetHighest and presetLowest, or between the humidity pair.
     * The setters accept any float, including NaN.
     */
    private  float presetHighest;
    private  float presetLowest;
    /**
     * Calibration offsets tested by hasTempCail and hasHumidityCali; the no-arg constructor sets
     * both to 0.
     */
    private  float tempCail;
    private  float humidityCali;

    public float getHumidityCali() {
        return this.humidityCali;
    }
    public int getHumidityType() {
        return this.humidityType;
    }

    /**
     * Null until assigned by the full constructor or by setThresholdId.
     */
    public Long getThresholdId() {
        return this.thresholdId;
    }
    public float getPresetHighest() {
        return this.presetHighest;
    }
    public float getPresetHighestHumidity() {
        return this.presetHighestHumidity;
    }
    public float getPresetLowest() {
        return this.presetLowest;
    }
    public float getPresetLowestHumidity() {
        return this.presetLowestHumidity;
    }
    public float getRecentHumidity() {
        return this.recentHumidity;
    }
    public long getRecentPackageTime() {
        return this.recentPackageTime;
    }
    public float getRecentTemp() {
        return this.recentTemp;
    }
    public float getTempCail() {
        return this.tempCail;
    }
    public int getTempType() {
        return this.tempType;
    }
    /**
     * Offsets within ±0.001 of zero count as none, so float noise such as 0.0004 is not an offset.
     * NaN also gives false.
     */
    public boolean hasHumidityCali() {
        return this.humidityCali > 0.001F || this.humidityCali < -0.001F;
    }
    /**
     * Uses the same ±0.001 rule as hasHumidityCali.
     */
    public boolean hasTempCail() {
        return this.tempCail > 0.001F || this.tempCail < -0.001F;
    }

    /**
     * Callers must follow this argument order. In it, tempType and humidityType sit between the
     * recent readings and the humidity presets.
     */
    public SensorThresholds(Long thresholdId, long recentPackageTime, float recentHumidity, float recentTemp, int tempType, int humidityType, float presetHighestHumidity, float presetLowestHumidity, float presetHighest, float presetLowest, float tempCail, float humidityCali) {
        this.thresholdId = thresholdId;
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

    /**
     * Sets both offsets to 0 explicitly, the same as the field default, so hasTempCail and
     * hasHumidityCali start false. The other numeric fields stay 0, and thresholdId stays null.
     */
    public SensorThresholds() {
        this.tempCail = 0.0F;
        this.humidityCali = 0.0F;
    }

    public void setHumidityCali(float humidityCali) {
        this.humidityCali = humidityCali;
    }

    public void setHumidityType(int humidityType) {
        this.humidityType = humidityType;
    }

    public void setThresholdId(Long thresholdId) {
        this.thresholdId = thresholdId;
    }

    public void setPresetHighest(float presetHighest) {
        this.presetHighest = presetHighest;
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

    public void setRecentPackageTime(long recentPackageTime) {
        this.recentPackageTime = recentPackageTime;
    }

    public void setRecentTemp(float recentTemp) {
        this.recentTemp = recentTemp;
    }

    /**
     * A value within ±0.001 of zero is stored, but hasTempCail still reports no offset. For
     * example, 0.0008 gives false and 0.002 gives true.
     */
    public void setTempCail(float tempCail) {
        this.tempCail = tempCail;
    }

    public void setTempType(int tempType) {
        this.tempType = tempType;
    }
}
