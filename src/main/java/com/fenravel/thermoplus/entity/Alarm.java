/*
 * Holds one alarm entry: a time of day, an on/off flag, a repeat rule packed as day-of-week bits,
 * and an optional instant after which a one-shot alarm should be switched off. The loop query
 * methods each test one bit of loop. needClose combines loop and closeTime with the current clock.
 */
package com.fenravel.thermoplus.entity;

public class Alarm {
    /**
     * loop is a bitmask. Zero means one-shot; otherwise each set bit is a repeat day, with Sunday
     * in bit 0 through Saturday in bit 6. For example, LOOP_MON | LOOP_FRI is 2 | 32 = 34, for
     * which loopMon and loopFri return true and loopOnce returns false.
     */
    public static final int LOOP_ONCE = 0;
    public static final int LOOP_SUN = 1 << 0;//周日
    public static final int LOOP_MON = 1 << 1;
    public static final int LOOP_TUE = 1 << 2;
    public static final int LOOP_WED = 1 << 3;
    public static final int LOOP_THUR = 1 << 4;
    public static final int LOOP_FRI = 1 << 5;
    public static final int LOOP_SAT = 1 << 6;

    /**
     * Sentinel closeTime meaning no automatic close. The no-argument constructor starts with it,
     * while the full constructor stores whatever closeTime it is given.
     */
    public static final int DO_NOT_NEED_CLOSE = -1;

    private int hour;
    private int minute;
    private boolean enable;//是否开启
    private long id;//rom id
    private Long alarmID;//闹钟id
    private int loop;//循环规则 0，立即执行；按位，周一至周日
    private int numberOfAlarm;//该闹钟关联的闹钟数
    /**
     * Compared with System.currentTimeMillis in needClose, so it holds an epoch-millisecond
     * instant or DO_NOT_NEED_CLOSE.
     */
    private long closeTime;
    public Alarm() {
        this.closeTime=DO_NOT_NEED_CLOSE;
    }

    public Alarm(Long alarmID, long id, int hour, int minute, boolean enable, int loop, int numberOfAlarm,
            long closeTime) {
        this.alarmID = alarmID;
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.enable = enable;
        this.loop = loop;
        this.numberOfAlarm = numberOfAlarm;
        this.closeTime = closeTime;
    }

    /**
     * Boxes the primitive id, so this getter never returns null. Both setId overloads write the
     * same field.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Long getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(Long alarmID) {
        this.alarmID = alarmID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean loopMon() {
        return (loop & LOOP_MON) == LOOP_MON;
    }

    public boolean loopTue() {
        return (loop & LOOP_TUE) == LOOP_TUE;
    }

    public boolean loopWed() {
        return (loop & LOOP_WED) == LOOP_WED;
    }

    public boolean loopThur() {
        return (loop & LOOP_THUR) == LOOP_THUR;
    }

    public boolean loopFri() {
        return (loop & LOOP_FRI) == LOOP_FRI;
    }

    public boolean loopSat() {
        return (loop & LOOP_SAT) == LOOP_SAT;
    }

    public boolean loopSun() {
        return (loop & LOOP_SUN) == LOOP_SUN;
    }

    public boolean loopOnce() {
        return loop == LOOP_ONCE;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * Returns true only for a one-shot alarm whose closeTime is set and already past; a repeating
     * alarm never needs closing. Example: loop 0 with closeTime 1000 ms before now gives true. A
     * closeTime equal to now gives false, because the test is strictly less than.
     */
    public boolean needClose() {
        //目前只有立即执行的闹钟(单次闹钟)需要自动关闭
        if (loop != LOOP_ONCE)
            return false;
        if (closeTime == DO_NOT_NEED_CLOSE)
            return false;
        if (closeTime < System.currentTimeMillis())
            return true;
        return false;
    }

    public int getNumberOfAlarm() {
        return numberOfAlarm;
    }

    public void setNumberOfAlarm(int numberOfAlarm) {
        this.numberOfAlarm = numberOfAlarm;
    }
}
