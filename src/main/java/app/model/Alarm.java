package app.model;

/**
 * The constructor takes its arguments in a different order from the fields: deviceId comes second
 * and createdAt comes last.
 */
public class Alarm {
    private  Long locationId;
    private  long createdAt;

    private  boolean acknowledged;
    private  int type;
    private  long deviceId;

    private  int flags;
    private  int level;

    private  int code;

    public Alarm(Long locationId,  long deviceId,  int type, int level, boolean acknowledged,  int flags, int code,  long createdAt) {
        this.locationId = locationId;
        this.deviceId = deviceId;
        this.type = type;
        this.level = level;
        this.acknowledged = acknowledged;
        this.flags =  flags;
        this.code = code;
        this.createdAt = createdAt;
    }

    /**
     * createdAt starts at -1 rather than 0. locationId stays null, and the other fields keep their
     * zero or false defaults.
     */
    public Alarm() {
        this.createdAt = -1;
    }

    public Long getLocationId() {
        return locationId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }


    public int getType() {
        return type;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public int getFlags() {
        return flags;
    }
    public int getLevel() {
        return level;
    }

    public int getCode() {
        return code;
    }

    /**
     * Each name is the mask in hex. Bit20 tests 0x20 = 32, Bit40 tests 0x40 = 64, Bit10 tests 0x10
     * = 16, and Bit2 tests 1 << 1 = 2.
     */
    public boolean hasFlagBit20() {
        return ( this.flags & 32 ) == 32;
    }
    public boolean hasFlagBit2() {
        return (flags & (1 << 1)) == (1 << 1);
    }
    public boolean hasFlagBit40() {
        return ( this.flags & 64 ) == 64;
    }
    public boolean hasFlagBit1() {
        return ( this.flags & 1 ) == 1;
    }
    public boolean hasFlagBit10() {
        return ( this.flags & 16 ) == 16;
    }
    public boolean hasFlagBit4() {
        return ( this.flags & 4 ) == 4;
    }
    public boolean hasFlagBit8() {
        return ( this.flags & 8 ) == 8;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public void setFlags(int flags) {
        this.flags = flags;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setCode(int code) {
        this.code = code;
    }
}
