package app.model;

/**
 * Per-session limits and offsets. A humidity bound near zero is read as unset.
 */
public class SensorThresholds {
    private  Long thresholdId;
    private  long sessionId;
    private  float lowTemp;
    private  float highTemp;
    private  int flags;
    private  int channel;
    private  float lowHumidity;
    private  float highHumidity;
    private  float tempOffset;
    private  float humidityOffset;
    private  float minHumidity;
    private  float maxHumidity;

    public float getMaxHumidity() {
        return this.maxHumidity;
    }
    public int getChannel() {
        return this.channel;
    }

    public Long getThresholdId() {
        return this.thresholdId;
    }
    public float getTempOffset() {
        return this.tempOffset;
    }
    public float getLowHumidity() {
        return this.lowHumidity;
    }
    public float getHumidityOffset() {
        return this.humidityOffset;
    }
    public float getHighHumidity() {
        return this.highHumidity;
    }
    public float getLowTemp() {
        return this.lowTemp;
    }
    public long getSessionId() {
        return this.sessionId;
    }
    public float getHighTemp() {
        return this.highTemp;
    }
    public float getMinHumidity() {
        return this.minHumidity;
    }
    public int getFlags() {
        return this.flags;
    }
    /**
     * Values within ±0.001 of zero count as unset, so a real limit of exactly 0 reads as not
     * valid. NaN also gives false.
     */
    public boolean isMaxHumidityValid() {
        return this.maxHumidity > 0.001F || this.maxHumidity < -0.001F;
    }
    /**
     * Uses the same ±0.001 rule as isMaxHumidityValid.
     */
    public boolean isMinHumidityValid() {
        return this.minHumidity > 0.001F || this.minHumidity < -0.001F;
    }

    /**
     * Callers must follow this argument order. In it, flags and channel sit between the
     * temperature and humidity limits.
     */
    public SensorThresholds(Long thresholdId, long sessionId, float lowTemp, float highTemp, int flags, int channel, float lowHumidity, float highHumidity, float tempOffset, float humidityOffset, float minHumidity, float maxHumidity) {
        this.thresholdId = thresholdId;
        this.sessionId = sessionId;
        this.lowTemp = lowTemp;
        this.highTemp = highTemp;
        this.flags = flags;
        this.channel = channel;
        this.lowHumidity = lowHumidity;
        this.highHumidity = highHumidity;
        this.tempOffset = tempOffset;
        this.humidityOffset = humidityOffset;
        this.minHumidity = minHumidity;
        this.maxHumidity = maxHumidity;
    }

    /**
     * Both humidity bounds start at 0, which the validity checks treat as unset. thresholdId stays
     * null and every other field stays 0.
     */
    public SensorThresholds() {
        this.minHumidity = 0.0F;
        this.maxHumidity = 0.0F;
    }

    public void setMaxHumidity(float maxHumidity) {
        this.maxHumidity = maxHumidity;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setThresholdId(Long thresholdId) {
        this.thresholdId = thresholdId;
    }

    public void setTempOffset(float tempOffset) {
        this.tempOffset = tempOffset;
    }

    public void setLowHumidity(float lowHumidity) {
        this.lowHumidity = lowHumidity;
    }

    public void setHumidityOffset(float humidityOffset) {
        this.humidityOffset = humidityOffset;
    }

    public void setHighHumidity(float highHumidity) {
        this.highHumidity = highHumidity;
    }

    public void setLowTemp(float lowTemp) {
        this.lowTemp = lowTemp;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setHighTemp(float highTemp) {
        this.highTemp = highTemp;
    }

    public void setMinHumidity(float minHumidity) {
        this.minHumidity = minHumidity;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
