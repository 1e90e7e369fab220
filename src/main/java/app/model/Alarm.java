/*
 * Holds one alarm row: an hour and minute, an enable flag, the owning deviceId, a loop bit mask, a
 * count and a close time. DaoSession registers it with AlarmDao, and Device.getAlarms obtains its
 * alarm list from that DAO by device ID.
 */
package app.model;

/**
 * The constructor takes its arguments in a different order from the fields: deviceId comes second
 * and closeTime comes last.
 */
public class Alarm {
    private  Long alarmId;
    private  long closeTime;

    private  boolean enable;
    private  int hour;
    private  long deviceId;

    /**
     * Bit mask tested by the hasLoopBit methods. Each method's name gives its bit in hex, so
     * hasLoopBit10 tests 16 and hasLoopBit40 tests 64.
     */
    private  int loop;
    private  int minute;

    private  int numberOfAlarm;

    public Alarm(Long alarmId,  long deviceId,  int hour, int minute, boolean enable,  int loop, int numberOfAlarm,  long closeTime) {
        this.alarmId = alarmId;
        this.deviceId = deviceId;
        this.hour = hour;
        this.minute = minute;
        this.enable = enable;
        this.loop =  loop;
        this.numberOfAlarm = numberOfAlarm;
        this.closeTime = closeTime;
    }

    /**
     * closeTime starts at -1 rather than 0. alarmId stays null, and the other fields keep their
     * zero or false defaults.
     */
    public Alarm() {
        this.closeTime = -1;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public boolean isEnable() {
        return enable;
    }


    public int getHour() {
        return hour;
    }

    /**
     * The primitive field is boxed on return, so this never returns null, unlike getAlarmId.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public int getLoop() {
        return loop;
    }
    public int getMinute() {
        return minute;
    }

    public int getNumberOfAlarm() {
        return numberOfAlarm;
    }

    /**
     * Each hasLoopBit method is true when its single bit is set, whatever the other bits hold.
     * Example: loop 37 is 32 + 4 + 1, so hasLoopBit20, hasLoopBit4 and hasLoopBit1 are true and
     * the other four are false. None of the methods reads bits above 64.
     */
    public boolean hasLoopBit20() {
        return ( this.loop & 32 ) == 32;
    }
    public boolean hasLoopBit2() {
        return (loop & (1 << 1)) == (1 << 1);
    }
    public boolean hasLoopBit40() {
        return ( this.loop & 64 ) == 64;
    }
    public boolean hasLoopBit1() {
        return ( this.loop & 1 ) == 1;
    }
    public boolean hasLoopBit10() {
        return ( this.loop & 16 ) == 16;
    }
    public boolean hasLoopBit4() {
        return ( this.loop & 4 ) == 4;
    }
    public boolean hasLoopBit8() {
        return ( this.loop & 8 ) == 8;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public void setHour(int hour) {
        this.hour = hour;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public void setLoop(int loop) {
        this.loop = loop;
    }
    public void setMinute(int minute) {
        this.minute = minute;
    }
    public void setNumberOfAlarm(int numberOfAlarm) {
        this.numberOfAlarm = numberOfAlarm;
    }
}
