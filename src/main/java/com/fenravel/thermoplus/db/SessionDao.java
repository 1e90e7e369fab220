/*
 * Maps DeviceRecord objects to rows of the SESSION table for greenDAO's AbstractDao. createTable
 * defines the columns. The two bind methods copy an entity's fields into an insert or update
 * statement by 1-based index, and readEntity builds a new DeviceRecord from a cursor row starting
 * at a given offset. The nullable _id column is the key: getKey and hasKey report whether an
 * entity already has one, and after an insert AbstractDao calls updateKeyAfterInsert, which writes
 * the new row id back through setKey. Nullable text columns are bound only when present and read
 * back as null, and reloading an existing entity in place is rejected.
 */
package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.DeviceRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table SESSION, mapped to DeviceRecord. It has 32 columns with ordinals 0 to 31 and bind
 * indices 1 to 32. createTable, readEntity, both bind methods and Properties must all list them in the same
 * order.
 */
public class SessionDao
        extends AbstractDao<DeviceRecord, Long> {

    /**
     * Must match the quoted table name in the SQL built by createTable.
     */
    public static final String TABLENAME = "SESSION";

    /**
     * The DaoConfig and session are passed to AbstractDao unchanged; this class keeps no fields of
     * its own.
     */
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SESSION" (...),
        // so running it against a database that already has the table does nothing; with false, a
        // second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The SQL types decide the Java calls used elsewhere: REAL columns are bound with
        // bindDouble and read with getFloat, and INTEGER columns are bound with bindLong and read
        // with getInt, getLong or getShort according to the field type. Apart from _id, only the
        // four TEXT columns lack NOT NULL, so they are the only ones written conditionally and
        // read with an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sessionID
                "\"START_TIME\" INTEGER NOT NULL ," + // 1: startTime
                "\"HIGHEST\" REAL NOT NULL ," + // 2: highest
                "\"HIGHEST_TIME\" INTEGER NOT NULL ," + // 3: highestTime
                "\"LOWEST\" REAL NOT NULL ," + // 4: lowest
                "\"LOWEST_TIME\" INTEGER NOT NULL ," + // 5: lowestTime
                "\"TEMP_TYPE\" INTEGER NOT NULL ," + // 6: tempType
                "\"DEVICE_NAME\" TEXT," + // 7: deviceName
                "\"DEVICE_LOCATION\" TEXT," + // 8: deviceLocation
                "\"PRESET_HIGHEST\" REAL NOT NULL ," + // 9: presetHighest
                "\"PRESET_LOWEST\" REAL NOT NULL ," + // 10: presetLowest
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 11: deviceType
                "\"HUMIDITY_TYPE\" INTEGER NOT NULL ," + // 12: humidityType
                "\"PRESET_HIGHEST_HUMIDITY\" REAL NOT NULL ," + // 13: presetHighestHumidity
                "\"PRESET_LOWEST_HUMIDITY\" REAL NOT NULL ," + // 14: PresetLowestHumidity
                "\"IMG_NAME\" TEXT," + // 15: imgName
                "\"TEMP_CAIL\" REAL NOT NULL ," + // 16: tempCail
                "\"HUMIDITY_CALI\" REAL NOT NULL ," + // 17: humidityCali
                "\"MAGIC_NUMBER\" INTEGER NOT NULL ," + // 18: magicNumber
                "\"LINK_DEVICE_ID\" INTEGER NOT NULL ," + // 19: linkDeviceId
                "\"THRESHOLD_BIT\" INTEGER NOT NULL ," + // 20: thresholdBit
                "\"THRESHOLD_UP_TEMP\" REAL NOT NULL ," + // 21: thresholdUpTemp
                "\"THRESHOLD_DOWN_TEMP\" REAL NOT NULL ," + // 22: thresholdDownTemp
                "\"THRESHOLD_UP_HUMIDITY\" REAL NOT NULL ," + // 23: thresholdUpHumidity
                "\"THRESHOLD_DOWN_HUMIDITY\" REAL NOT NULL ," + // 24: thresholdDownHumidity
                "\"LOGGER_INTERVAL\" INTEGER NOT NULL ," + // 25: loggerInterval
                "\"P_LOG_MAX_LEN\" INTEGER NOT NULL ," + // 26: pLogMaxLen
                "\"LOGGER_STATUS\" INTEGER NOT NULL ," + // 27: loggerStatus
                "\"ERR_LOGGER_COUNT\" INTEGER NOT NULL ," + // 28: errLoggerCount
                "\"PHONE_ERR_LOGGER_COUNT\" INTEGER NOT NULL ," + // 29: phoneErrLoggerCount
                "\"DESCRIBE\" TEXT," +  //  30: describe
                "\"EXTRA\" INTEGER NOT NULL );"); // 31 extra
    }

    /**
     * Overload for the platform SQLiteStatement. It delegates so that this statement type has a
     * single place that maps fields to bind indices.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceRecord entity) {
        bindEntity(stmt, entity);
    }

    /**
     * Overload for greenDAO's DatabaseStatement wrapper, delegating to its own helper. That helper
     * must stay index-for-index identical to bindEntity.
     */
    @Override
    protected void bindValues(DatabaseStatement stmt, DeviceRecord entity) {
        bindEntityToDatabaseStatement(stmt, entity);
    }

    /**
     * Returns null both for a null entity and for an entity whose sessionID has not been set yet,
     * and hasKey treats both cases as having no key.
     */
    public Long getKey(DeviceRecord entity) {
        if(entity != null) {
            return entity.getSessionID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceRecord entity, long rowId) {
        // AbstractDao passes in the row id SQLite assigned to the new row. Writing it onto the
        // entity lets a later update or delete address the same row; for example, the first insert
        // into an empty table gets row id 1, and sessionID becomes 1.
        return setKey(entity, rowId);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset points at the _id column. Checking isNull first lets a NULL _id come back as
        // null rather than as a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceRecord readEntity(Cursor cursor, int offset) {
        // Column k of the table is read at offset + k, so with offset 0 startTime is read at index
        // 1, and with offset 5 it is read at index 6. The arguments must follow the DeviceRecord
        // constructor's parameter order. Text columns go through isNull so that NULL becomes null,
        // while the NOT NULL primitive columns are read directly.
        DeviceRecord entity = new DeviceRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sessionID
                cursor.getLong(offset + 1), // startTime
                cursor.getFloat(offset + 2), // highest
                cursor.getLong(offset + 3), // highestTime
                cursor.getFloat(offset + 4), // lowest
                cursor.getLong(offset + 5), // lowestTime
                cursor.getInt(offset + 6), // tempType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceLocation
                cursor.getFloat(offset + 9), // presetHighest
                cursor.getFloat(offset + 10), // presetLowest
                cursor.getInt(offset + 11), // deviceType
                cursor.getInt(offset + 12), // humidityType
                cursor.getFloat(offset + 13), // presetHighestHumidity
                cursor.getFloat(offset + 14), // PresetLowestHumidity
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imgName
                cursor.getFloat(offset + 16), // tempCail
                cursor.getFloat(offset + 17), // humidityCali
                cursor.getInt(offset + 18), // magicNumber
                cursor.getLong(offset + 19), // linkDeviceId
                cursor.getInt(offset + 20), // thresholdBit
                cursor.getFloat(offset + 21), // thresholdUpTemp
                cursor.getFloat(offset + 22), // thresholdDownTemp
                cursor.getFloat(offset + 23), // thresholdUpHumidity
                cursor.getFloat(offset + 24), // thresholdDownHumidity
                cursor.getLong(offset + 25), // loggerInterval
                cursor.getLong(offset + 26), // pLogMaxLen
                cursor.getInt(offset + 27), // loggerStatus
                cursor.getInt(offset + 28), // errLoggerCount
                cursor.getInt(offset + 29), // phoneErrLoggerCount
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // describe
                cursor.getShort(offset + 31) != 0 // extra
        );
        return entity;
    }

    /**
     * Returns the same row id, so updateKeyAfterInsert can hand it back to AbstractDao unchanged
     * as the key.
     */
    protected final Long setKey(DeviceRecord entity, long rowId) {
        entity.setSessionID(rowId);
        return rowId;
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntity(SQLiteStatement stmt, DeviceRecord entity) {
        // Statements are reused across entities, so old values are cleared first. Without this, an
        // entity with a null deviceName would leave the previous entity's string bound at index 8
        // instead of writing NULL.
        stmt.clearBindings();

        // When sessionID is null, index 1 stays unbound and is written as NULL, so on insert the
        // INTEGER PRIMARY KEY AUTOINCREMENT column assigns a fresh id. When it is set, that id is
        // written as given.
        Long sessionId = entity.getSessionID();
        if (sessionId != null) {
            stmt.bindLong(1, sessionId);
        }
        // Bind index equals column position plus one: startTime is column 1 and binds at 2, and
        // extra is column 31 and binds at 32.
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindDouble(3, entity.getHighest());
        stmt.bindLong(4, entity.getHighestTime());
        stmt.bindDouble(5, entity.getLowest());
        stmt.bindLong(6, entity.getLowestTime());
        // tempType is an int widened to long for binding. readEntity reads it back with getInt, so
        // stored values stay within int range.
        stmt.bindLong(7, entity.getTempType());

        // The nullable strings are bound only when present. Otherwise the index keeps the NULL
        // left by clearBindings, and readEntity turns that NULL back into null.
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }

        String deviceLocation = entity.getDeviceLocation();
        if (deviceLocation != null) {
            stmt.bindString(9, deviceLocation);
        }
        stmt.bindDouble(10, entity.getPresetHighest());
        stmt.bindDouble(11, entity.getPresetLowest());
        // deviceType and humidityType are ints widened to long, like tempType, and are read back
        // with getInt.
        stmt.bindLong(12, entity.getDeviceType());
        stmt.bindLong(13, entity.getHumidityType());
        stmt.bindDouble(14, entity.getPresetHighestHumidity());
        stmt.bindDouble(15, entity.getPresetLowestHumidity());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(16, imgName);
        }
        stmt.bindDouble(17, entity.getTempCail());
        stmt.bindDouble(18, entity.getHumidityCali());
        stmt.bindLong(19, entity.getMagicNumber());
        // linkDeviceId is a long field, so it is bound and read as a full 64-bit value, unlike the
        // int columns around it.
        stmt.bindLong(20,entity.getLinkDeviceId());
        stmt.bindLong(21,entity.getThresholdBit());
        stmt.bindDouble(22, entity.getThresholdUpTemp());
        stmt.bindDouble(23,entity.getThresholdDownTemp());
        stmt.bindDouble(24,entity.getThresholdUpHumidity());
        stmt.bindDouble(25,entity.getThresholdDownHumidity());
        // loggerInterval and pLogMaxLen are long fields read with getLong, while loggerStatus and
        // the two error counts that follow are ints read with getInt.
        stmt.bindLong(26, entity.getLoggerInterval());
        stmt.bindLong(27, entity.getPLogMaxLen());
        stmt.bindLong(28, entity.getLoggerStatus());
        stmt.bindLong(29,entity.getErrLoggerCount());
        stmt.bindLong(30,entity.getPhoneErrLoggerCount());

        // describe is the last nullable text column and is handled the same way as deviceName,
        // deviceLocation and imgName.
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(31, describe);
        }
        // Stored as 1 or 0. Since readEntity treats any nonzero value as true, a row holding 2 is rewritten
        // as 1 after a load and save.
        stmt.bindLong(32, entity.getExtra() ? 1L : 0L);
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntityToDatabaseStatement(DatabaseStatement stmt, DeviceRecord entity) {
        // Mirrors bindEntity for greenDAO's own statement type. A column added to or moved in one
        // method must change in the other at the same index, or the two statement types would
        // write different values into the same column.
        stmt.clearBindings();

        // As in bindEntity, a null sessionID leaves index 1 as NULL so the database assigns the id
        // on insert.
        Long sessionId = entity.getSessionID();
        if (sessionId != null) {
            stmt.bindLong(1, sessionId);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindDouble(3, entity.getHighest());
        stmt.bindLong(4, entity.getHighestTime());
        stmt.bindDouble(5, entity.getLowest());
        stmt.bindLong(6, entity.getLowestTime());
        stmt.bindLong(7, entity.getTempType());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }

        String deviceLocation = entity.getDeviceLocation();
        if (deviceLocation != null) {
            stmt.bindString(9, deviceLocation);
        }
        stmt.bindDouble(10, entity.getPresetHighest());
        stmt.bindDouble(11, entity.getPresetLowest());
        stmt.bindLong(12, entity.getDeviceType());
        stmt.bindLong(13, entity.getHumidityType());
        stmt.bindDouble(14, entity.getPresetHighestHumidity());
        stmt.bindDouble(15, entity.getPresetLowestHumidity());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(16, imgName);
        }
        stmt.bindDouble(17, entity.getTempCail());
        stmt.bindDouble(18, entity.getHumidityCali());
        stmt.bindLong(19, entity.getMagicNumber());
        stmt.bindLong(20, entity.getLinkDeviceId());
        stmt.bindLong(21,entity.getThresholdBit());
        stmt.bindDouble(22, entity.getThresholdUpTemp());
        stmt.bindDouble(23, entity.getThresholdDownTemp());
        stmt.bindDouble(24, entity.getThresholdUpHumidity());
        stmt.bindDouble(25, entity.getThresholdDownHumidity());
        stmt.bindLong(26, entity.getLoggerInterval());
        stmt.bindLong(27, entity.getPLogMaxLen());
        stmt.bindLong(28, entity.getLoggerStatus());
        stmt.bindLong(29,entity.getErrLoggerCount());
        stmt.bindLong(30, entity.getPhoneErrLoggerCount());

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(31, describe);
        }
        // Same 1 or 0 encoding as in bindEntity, so a row reads back the same whichever statement
        // type wrote it.
        stmt.bindLong(32, entity.getExtra() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceRecord entity) {
        // True exactly when getKey finds a non-null sessionID, which setKey ensures once an insert
        // has completed.
        return getKey(entity) != null;
    }

    /** Properties of entity DeviceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column position in createTable and the cursor offset in readEntity.
         * The bind index is the ordinal plus one: Describe has ordinal 30 and binds at 31. Only
         * _id passes true as the fourth argument.
         */
        public final static Property SessionID = new Property(0, Long.class, "sessionID", true, "_id");
        /**
         * The Java type class here must agree with the read call in readEntity: long.class goes
         * with getLong, float.class with getFloat and int.class with getInt.
         */
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property Highest = new Property(2, float.class, "highest", false, "HIGHEST");
        public final static Property HighestTime = new Property(3, long.class, "highestTime", false, "HIGHEST_TIME");
        public final static Property Lowest = new Property(4, float.class, "lowest", false, "LOWEST");
        public final static Property LowestTime = new Property(5, long.class, "lowestTime", false, "LOWEST_TIME");
        public final static Property TempType = new Property(6, int.class, "tempType", false, "TEMP_TYPE");
        /**
         * The String properties are the nullable TEXT columns, matching the isNull checks in
         * readEntity and the conditional binds.
         */
        public final static Property DeviceName = new Property(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceLocation = new Property(8, String.class, "deviceLocation", false, "DEVICE_LOCATION");
        public final static Property PresetHighest = new Property(9, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static Property PresetLowest = new Property(10, float.class, "presetLowest", false, "PRESET_LOWEST");
        public final static Property DeviceType = new Property(11, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property HumidityType = new Property(12, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static Property PresetHighestHumidity = new Property(13, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        public final static Property PresetLowestHumidity = new Property(14, float.class, "PresetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        public final static Property ImgName = new Property(15, String.class, "imgName", false, "IMG_NAME");
        public final static Property TempCail = new Property(16, float.class, "tempCail", false, "TEMP_CAIL");
        public final static Property HumidityCali = new Property(17, float.class, "humidityCali", false, "HUMIDITY_CALI");
        public final static Property MagicNumber = new Property(18, int.class, "magicNumber", false, "MAGIC_NUMBER");
        public final static Property LinkDeviceId = new Property(19, long.class, "linkDeviceId", false, "LINK_DEVICE_ID");
        public final static Property ThresholdBit = new Property(20, int.class, "thresholdBit", false, "THRESHOLD_BIT");
        public final static Property ThresholdUpTemp = new Property(21, float.class, "thresholdUpTemp", false, "THRESHOLD_UP_TEMP");
        public final static Property ThresholdDownTemp = new Property(22, float.class, "thresholdDownTemp", false, "THRESHOLD_DOWN_TEMP");
        public final static Property ThresholdUpHumidity = new Property(23, float.class, "thresholdUpHumidity", false, "THRESHOLD_UP_HUMIDITY");
        public final static Property ThresholdDownHumidity = new Property(24, float.class, "thresholdDownHumidity", false, "THRESHOLD_DOWN_HUMIDITY");
        /**
         * loggerInterval and pLogMaxLen are declared long.class, matching their getLong reads and
         * their bindLong calls without narrowing.
         */
        public final static Property LoggerInterval = new Property(25, long.class, "loggerInterval", false, "LOGGER_INTERVAL");
        public final static Property PLogMaxLen = new Property(26, long.class, "pLogMaxLen", false, "P_LOG_MAX_LEN");
        public final static Property LoggerStatus = new Property(27, int.class, "loggerStatus", false, "LOGGER_STATUS");
        public final static Property ErrLoggerCount = new Property(28, int.class, "errLoggerCount", false, "ERR_LOGGER_COUNT");
        public final static Property PhoneErrLoggerCount = new Property(29, int.class, "phoneErrLoggerCount", false, "PHONE_ERR_LOGGER_COUNT");
        public final static Property Describe = new Property(30, String.class, "describe", false, "DESCRIBE");
        /**
         * Declared as boolean.class although the column is INTEGER. The 0/1 conversion happens in
         * readEntity and in both bind methods.
         */
        public final static Property Extra = new Property(31, boolean.class, "extra", false, "EXTRA");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, DeviceRecord entity, int offset) {
        // A refresh of a DeviceRecord therefore fails with this exception instead of reloading the
        // entity's fields from its row.
        throw new UnsupportedOperationException("refresh");
    }
}
