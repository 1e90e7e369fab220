/*
 * Stores and loads Device objects in a 36-column SQLite table through greenDAO's AbstractDao.
 * createTable builds the table, and Properties names each column with its position. The bindValues
 * pair copies an entity's getters into statement parameters 1 to 36, and readEntity rebuilds a
 * Device from cursor columns starting at a given offset. After an insert the base DAO passes the
 * new row id to updateKeyAfterInsert, which writes it into the entity, and attachEntity then hands
 * the entity the DaoSession kept by the constructor. The table must exist before any statement or
 * query runs against it.
 */
package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import app.dao.DaoSession;
import app.model.Device;

/**
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Must equal the table name written in createTable; queries built from this constant and the
     * table created there are the same table only while the two agree.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.
    */
    public static class Properties {
        /**
         * Each first argument equals the column's position in createTable. That is also its cursor
         * offset in readEntity and one less than its bind index, so these four lists must be reordered
         * together. Id is the only entry marked true and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable and UNIQUE: a second row with the same non-null MAC fails the constraint, while
         * SQLite lets several rows leave it NULL.
         */
        public final static Property DeviceMac = new Property(1, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Primitive long, so the column is NOT NULL and bindValues binds it on every call; the
         * entity getter used for it is getLocationId.
         */
        public final static Property LocationID = new Property(3, long.class, "locationID", false, "LOCATION_ID");
        public final static Property DeviceType = new Property(4, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Position = new Property(5, long.class, "position", false, "POSITION");
        public final static Property SessionID = new Property(6, long.class, "sessionID", false, "SESSION_ID");
        public final static Property ImgName = new Property(7, String.class, "imgName", false, "IMG_NAME");
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "START_TIME");
        public final static Property ExpiredTime = new Property(9, int.class, "expiredTime", false, "EXPIRED_TIME");
        public final static Property HighestTemp = new Property(10, float.class, "highestTemp", false, "HIGHEST_TEMP");
        public final static Property HighestTempTime = new Property(11, long.class, "highestTempTime", false, "HIGHEST_TEMP_TIME");
        public final static Property LowestTemp = new Property(12, float.class, "lowestTemp", false, "LOWEST_TEMP");
        public final static Property LowestTempTime = new Property(13, long.class, "lowestTempTime", false, "LOWEST_TEMP_TIME");
        public final static Property RecentTemp = new Property(14, float.class, "recentTemp", false, "RECENT_TEMP");
        public final static Property RecentHumidity = new Property(15, float.class, "recentHumidity", false, "RECENT_HUMIDITY");
        public final static Property RecentTempTime = new Property(16, long.class, "recentTempTime", false, "RECENT_TEMP_TIME");
        public final static Property Battery = new Property(17, int.class, "battery", false, "BATTERY");
        public final static Property Signal = new Property(18, int.class, "signal", false, "SIGNAL");
        public final static Property TempType = new Property(19, int.class, "tempType", false, "TEMP_TYPE");
        public final static Property PresetHighest = new Property(20, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static Property PresetLowest = new Property(21, float.class, "PresetLowest", false, "PRESET_LOWEST");
        public final static Property HumidityType = new Property(22, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static Property PresetHighestHumidity = new Property(23, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        public final static Property PresetLowestHumidity = new Property(24, float.class, "PresetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        /**
         * Bound from getTempOffset, and the next property from getHumidityOffset; the property and
         * column names do not follow the getter names, so trace these values by bind index 26 and
         * 27.
         */
        public final static Property TempCail = new Property(25, float.class, "tempCail", false, "TEMP_CAIL");
        public final static Property HumidityCali = new Property(26, float.class, "humidityCali", false, "HUMIDITY_CALI");
        public final static Property BuzzerStatus = new Property(27, int.class, "buzzerStatus", false, "BUZZER_STATUS");
        /**
         * Each boolean property here is a primitive, so its column is NOT NULL and a row cannot
         * hold an unset third state.
         */
        public final static Property BackLightEnable = new Property(28, boolean.class, "backLightEnable", false, "BACK_LIGHT_ENABLE");
        public final static Property IsUnitF = new Property(29, boolean.class, "isUnitF", false, "IS_UNIT_F");
        public final static Property MagicNumber = new Property(30, int.class, "magicNumber", false, "MAGIC_NUMBER");
        public final static Property Expanded = new Property(31, boolean.class, "expanded", false, "EXPANDED");
        public final static Property ExtraSensorId = new Property(32, long.class, "extraSensorId", false, "EXTRA_SENSOR_ID");
        public final static Property ExtraSessionId = new Property(33, long.class, "extraSessionId", false, "EXTRA_SESSION_ID");
        public final static Property Virtual = new Property(34, boolean.class, "virtual", false, "VIRTUAL");
        public final static Property Only0x16BeepOn = new Property(35, boolean.class, "only0x16BeepOn", false, "ONLY0X16_BEEP_ON");
    }

    /**
     * Kept only so attachEntityWithSession can pass it to each entity the base DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * daoSession goes both to the base class and to the field; LocationDao passes it only to the
     * base class because it never attaches a session to its entities.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DEVICE" (...),
        // which does nothing when the table is there; with false it is CREATE TABLE "DEVICE"
        // (...), and execSQL fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used everywhere else. Besides _id, which SQLite
        // fills itself, only DEVICE_MAC, NAME and IMG_NAME lack NOT NULL, matching the three
        // String properties; every other column is filled from a primitive getter. INTEGER PRIMARY
        // KEY AUTOINCREMENT makes SQLite pick a new id when the bound _id is NULL, and it never
        // reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT UNIQUE ," + // 1: deviceMac
                "\"NAME\" TEXT," + // 2: name
                "\"LOCATION_ID\" INTEGER NOT NULL ," + // 3: locationID
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 4: deviceType
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"SESSION_ID\" INTEGER NOT NULL ," + // 6: sessionID
                "\"IMG_NAME\" TEXT," + // 7: imgName
                "\"START_TIME\" INTEGER NOT NULL ," + // 8: startTime
                "\"EXPIRED_TIME\" INTEGER NOT NULL ," + // 9: expiredTime
                "\"HIGHEST_TEMP\" REAL NOT NULL ," + // 10: highestTemp
                "\"HIGHEST_TEMP_TIME\" INTEGER NOT NULL ," + // 11: highestTempTime
                "\"LOWEST_TEMP\" REAL NOT NULL ," + // 12: lowestTemp
                "\"LOWEST_TEMP_TIME\" INTEGER NOT NULL ," + // 13: lowestTempTime
                "\"RECENT_TEMP\" REAL NOT NULL ," + // 14: recentTemp
                "\"RECENT_HUMIDITY\" REAL NOT NULL ," + // 15: recentHumidity
                "\"RECENT_TEMP_TIME\" INTEGER NOT NULL ," + // 16: recentTempTime
                "\"BATTERY\" INTEGER NOT NULL ," + // 17: battery
                "\"SIGNAL\" INTEGER NOT NULL ," + // 18: signal
                "\"TEMP_TYPE\" INTEGER NOT NULL ," + // 19: tempType
                "\"PRESET_HIGHEST\" REAL NOT NULL ," + // 20: presetHighest
                "\"PRESET_LOWEST\" REAL NOT NULL ," + // 21: PresetLowest
                "\"HUMIDITY_TYPE\" INTEGER NOT NULL ," + // 22: humidityType
                "\"PRESET_HIGHEST_HUMIDITY\" REAL NOT NULL ," + // 23: presetHighestHumidity
                "\"PRESET_LOWEST_HUMIDITY\" REAL NOT NULL ," + // 24: PresetLowestHumidity
                "\"TEMP_CAIL\" REAL NOT NULL ," + // 25: tempCail
                "\"HUMIDITY_CALI\" REAL NOT NULL ," + // 26: humidityCali
                "\"BUZZER_STATUS\" INTEGER NOT NULL ," + // 27: buzzerStatus
                "\"BACK_LIGHT_ENABLE\" INTEGER NOT NULL ," + // 28: backLightEnable
                "\"IS_UNIT_F\" INTEGER NOT NULL ," + // 29: isUnitF
                "\"MAGIC_NUMBER\" INTEGER NOT NULL ," + // 30: magicNumber
                "\"EXPANDED\" INTEGER NOT NULL ," + // 31: expanded
                "\"EXTRA_SENSOR_ID\" INTEGER NOT NULL ," + // 32: extraSensorId
                "\"EXTRA_SESSION_ID\" INTEGER NOT NULL ," + // 33: extraSessionId
                "\"VIRTUAL\" INTEGER NOT NULL ," + // 34: virtual
                "\"ONLY0X16_BEEP_ON\" INTEGER NOT NULL );"); // 35: only0x16BeepOn
    }

    @Override
    protected Long updateKeyAfterInsert(Device entity, long rowId) {
        // Called by the base DAO with the row id SQLite returned for the insert; the value
        // returned is the key under which the entity is then attached.
        return assignKey(entity, rowId);
    }

    @Override
    protected void attachEntity(Device entity) {
        // Overrides the base hook so each attached Device also receives the session; the base step
        // still runs inside attachEntityWithSession.
        attachEntityWithSession(entity);
    }

    protected final void attachEntityWithSession(Device entity) {
        // Runs the base attach step first, then gives the entity the session held in daoSession;
        // LocationDao overrides neither step, so its entities get no session.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);    
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Device entity) {
        bindValuesToStatement(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Device entity) {
        bindValuesToDatabaseStatement(stmt, entity);
    }

    protected final void bindValuesToStatement(SQLiteStatement stmt, Device entity) {
        // Clears every parameter first, because a reused statement would otherwise keep the
        // previous entity's value at any index skipped below; a cleared index binds as NULL.
        stmt.clearBindings();
 
        Long id = entity.getDeviceId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next _id and
        // updateKeyAfterInsert writes it back. A non-null id is written as given, and an _id
        // already in the table then conflicts with the primary key unless the statement replaces
        // rows.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceMac = entity.getDeviceMac();
        // A null MAC is left unbound and stored as NULL, which the UNIQUE constraint does not
        // compare with other NULLs.
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // From here the primitive getters are bound without null checks, matching the NOT NULL
        // columns; int values such as deviceType are widened to long for bindLong.
        stmt.bindLong(4, entity.getLocationId());
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getSessionId());
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(8, imgName);
        }
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getExpiredTime());
        // Float readings are widened to double for the REAL column, and readEntity narrows them
        // back with getFloat. The round trip is exact: 21.5f is stored as 21.5 and read back as
        // 21.5f.
        stmt.bindDouble(11, entity.getHighestTemp());
        stmt.bindLong(12, entity.getHighestTempTime());
        stmt.bindDouble(13, entity.getLowestTemp());
        stmt.bindLong(14, entity.getLowestTempTime());
        stmt.bindDouble(15, entity.getRecentTemp());
        stmt.bindDouble(16, entity.getRecentHumidity());
        stmt.bindLong(17, entity.getRecentTempTime());
        stmt.bindLong(18, entity.getBattery());
        stmt.bindLong(19, entity.getSignal());
        stmt.bindLong(20, entity.getTempType());
        stmt.bindDouble(21, entity.getPresetHighest());
        stmt.bindDouble(22, entity.getPresetLowest());
        stmt.bindLong(23, entity.getHumidityType());
        stmt.bindDouble(24, entity.getPresetHighestHumidity());
        stmt.bindDouble(25, entity.getPresetLowestHumidity());
        stmt.bindDouble(26, entity.getTempOffset());
        stmt.bindDouble(27, entity.getHumidityOffset());
        stmt.bindLong(28, entity.getBuzzerStatus());
        // Booleans are stored as 1 or 0; readEntity reads any nonzero value as true.
        stmt.bindLong(29, entity.isBackLightEnable() ? 1L: 0L);
        stmt.bindLong(30, entity.isUnitF() ? 1L: 0L);
        stmt.bindLong(31, entity.getMagicNumber());
        stmt.bindLong(32, entity.isExpanded() ? 1L: 0L);
        stmt.bindLong(33, entity.getExtraSensorId());
        stmt.bindLong(34, entity.getExtraSessionId());
        stmt.bindLong(35, entity.isVirtual() ? 1L: 0L);
        stmt.bindLong(36, entity.isOnly0x16BeepOn() ? 1L: 0L);
    }

    /**
     * Uses the same indexes and null checks as bindValuesToStatement, but for a DatabaseStatement; the
     * two must change together.
     */
    protected final void bindValuesToDatabaseStatement(DatabaseStatement stmt, Device entity) {
        stmt.clearBindings();
 
        Long id = entity.getDeviceId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getLocationId());
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getSessionId());
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(8, imgName);
        }
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getExpiredTime());
        stmt.bindDouble(11, entity.getHighestTemp());
        stmt.bindLong(12, entity.getHighestTempTime());
        stmt.bindDouble(13, entity.getLowestTemp());
        stmt.bindLong(14, entity.getLowestTempTime());
        stmt.bindDouble(15, entity.getRecentTemp());
        stmt.bindDouble(16, entity.getRecentHumidity());
        stmt.bindLong(17, entity.getRecentTempTime());
        stmt.bindLong(18, entity.getBattery());
        stmt.bindLong(19, entity.getSignal());
        stmt.bindLong(20, entity.getTempType());
        stmt.bindDouble(21, entity.getPresetHighest());
        stmt.bindDouble(22, entity.getPresetLowest());
        stmt.bindLong(23, entity.getHumidityType());
        stmt.bindDouble(24, entity.getPresetHighestHumidity());
        stmt.bindDouble(25, entity.getPresetLowestHumidity());
        stmt.bindDouble(26, entity.getTempOffset());
        stmt.bindDouble(27, entity.getHumidityOffset());
        stmt.bindLong(28, entity.getBuzzerStatus());
        stmt.bindLong(29, entity.isBackLightEnable() ? 1L: 0L);
        stmt.bindLong(30, entity.isUnitF() ? 1L: 0L);
        stmt.bindLong(31, entity.getMagicNumber());
        stmt.bindLong(32, entity.isExpanded() ? 1L: 0L);
        stmt.bindLong(33, entity.getExtraSensorId());
        stmt.bindLong(34, entity.getExtraSessionId());
        stmt.bindLong(35, entity.isVirtual() ? 1L: 0L);
        stmt.bindLong(36, entity.isOnly0x16BeepOn() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset; a NULL there yields null instead of
        // calling getLong, so callers can tell a missing key from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Arguments follow Properties positions 0 to 35, each read at offset plus that position;
        // with offset 3, the id comes from cursor column 3 and only0x16BeepOn from column 38. Only
        // the four object-typed columns are checked with isNull, and the others are read straight
        // into primitives. The constructor's parameter order must match this list exactly, since
        // all 36 values are passed by position.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceMac
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getLong(offset + 3), // locationID
            cursor.getInt(offset + 4), // deviceType
            cursor.getLong(offset + 5), // position
            cursor.getLong(offset + 6), // sessionID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgName
            cursor.getLong(offset + 8), // startTime
            cursor.getInt(offset + 9), // expiredTime
            cursor.getFloat(offset + 10), // highestTemp
            cursor.getLong(offset + 11), // highestTempTime
            cursor.getFloat(offset + 12), // lowestTemp
            cursor.getLong(offset + 13), // lowestTempTime
            cursor.getFloat(offset + 14), // recentTemp
            cursor.getFloat(offset + 15), // recentHumidity
            cursor.getLong(offset + 16), // recentTempTime
            cursor.getInt(offset + 17), // battery
            cursor.getInt(offset + 18), // signal
            cursor.getInt(offset + 19), // tempType
            cursor.getFloat(offset + 20), // presetHighest
            cursor.getFloat(offset + 21), // PresetLowest
            cursor.getInt(offset + 22), // humidityType
            cursor.getFloat(offset + 23), // presetHighestHumidity
            cursor.getFloat(offset + 24), // PresetLowestHumidity
            cursor.getFloat(offset + 25), // tempCail
            cursor.getFloat(offset + 26), // humidityCali
            cursor.getInt(offset + 27), // buzzerStatus
            cursor.getShort(offset + 28) != 0, // backLightEnable
            cursor.getShort(offset + 29) != 0, // isUnitF
            cursor.getInt(offset + 30), // magicNumber
            cursor.getShort(offset + 31) != 0, // expanded
            cursor.getLong(offset + 32), // extraSensorId
            cursor.getLong(offset + 33), // extraSessionId
            cursor.getShort(offset + 34) != 0, // virtual
            cursor.getShort(offset + 35) != 0 // only0x16BeepOn
        );
        return entity;
    }
    
    protected final Long assignKey(Device entity, long rowId) {
        // Writes the row id into the entity and returns it boxed: rowId 7 sets the device id to 7
        // and returns 7L.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    public Long getKey(Device entity) {
        // A null entity yields a null key instead of an exception, so hasKey reports false for it.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // True only when the entity has an id, either because it was loaded from or inserted into
        // the table or because an id was set on it directly; greenDAO's save uses this to choose
        // between update and insert.
        return getKey(entity) != null;
    }
    

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base DAO that keys can be written back into Device objects after insert, which
        // updateKeyAfterInsert and assignKey do.
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, Device entity, int offset) {
        // Throws with the message "refresh", so the entity passed in is left unchanged and the
        // caller gets an unchecked exception.
        throw new UnsupportedOperationException("refresh");
    }
}
