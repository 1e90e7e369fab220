package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.DeviceRecord;

import db.wrapper.c_2;

/**
 * DAO for table SESSION, mapped to DeviceRecord. It has 32 columns with ordinals 0 to 31 and bind
 * indices 1 to 32. createTable, B, both bind methods and Properties must all list them in the same
 * order.
 */
public class SessionDao
        extends c2.a_2 {

    public static final String TABLENAME = "SESSION";

    public SessionDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, an existing SESSION table is left untouched. Without it, SQLite
        // rejects the statement when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, DEVICE_NAME, DEVICE_LOCATION, IMG_NAME and DESCRIBE may hold NULL. Every other
        // column is NOT NULL and maps to a primitive field that is always bound. EXTRA holds a
        // boolean as an INTEGER.
        db.d("CREATE TABLE " + constraint + "\"SESSION\" (" +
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

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (DeviceRecord) entity);
    }

    @Override
    protected void e(c_2 stmt, Object entity) {
        bindEntityToDatabaseStatement(stmt, (DeviceRecord) entity);
    }

    /**
     * A null entity gives a null key.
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
    protected Object G(Object entity, long rowId) {
        // Writes rowId into sessionID and returns it.
        return setKey((DeviceRecord) entity, rowId);
    }

    /** @inheritdoc */
    @Override
    public Long C(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DeviceRecord B(Cursor cursor, int offset) {
        // The columns must start at offset in table order. With offset 0, describe is column 30
        // and extra is column 31. _id and the four TEXT columns go through isNull so NULL becomes
        // null; the rest come from NOT NULL columns and are read directly. extra is any nonzero
        // value, so a stored 2 reads as true.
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

    protected final Long setKey(DeviceRecord entity, long rowId) {
        // Replaces any sessionID the entity already had.
        entity.setSessionID(rowId);
        return rowId;
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntity(SQLiteStatement stmt, DeviceRecord entity) {
        // Up to five parameters (sessionId and four strings) may be skipped below. Without
        // clearing, a value bound for an earlier row would stay in place of NULL.
        stmt.clearBindings();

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

        // A null string is left unbound and stored as NULL. An empty string is bound as "" and
        // reads back as "", not null.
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
        // linkDeviceId, loggerInterval and pLogMaxLen are longs and are read back with getLong.
        // The int fields bound with bindLong are read back with getInt.
        stmt.bindLong(20,entity.getLinkDeviceId());
        stmt.bindLong(21,entity.getThresholdBit());
        stmt.bindDouble(22, entity.getThresholdUpTemp());
        stmt.bindDouble(23,entity.getThresholdDownTemp());
        stmt.bindDouble(24,entity.getThresholdUpHumidity());
        stmt.bindDouble(25,entity.getThresholdDownHumidity());
        stmt.bindLong(26, entity.getLoggerInterval());
        stmt.bindLong(27, entity.getPLogMaxLen());
        stmt.bindLong(28, entity.getLoggerStatus());
        stmt.bindLong(29,entity.getErrLoggerCount());
        stmt.bindLong(30,entity.getPhoneErrLoggerCount());

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(31, describe);
        }
        // Stored as 1 or 0. Since B treats any nonzero value as true, a row holding 2 is rewritten
        // as 1 after a load and save.
        stmt.bindLong(32, entity.getExtra() ? 1L : 0L);
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntityToDatabaseStatement(c_2 stmt, DeviceRecord entity) {
        // Keep indices, order and null skipping identical to bindEntity, so both paths write the
        // same row.
        stmt.c();

        Long sessionId = entity.getSessionID();
        if (sessionId != null) {
            stmt.b(1, sessionId);
        }
        stmt.b(2, entity.getStartTime());
        stmt.e(3, entity.getHighest());
        stmt.b(4, entity.getHighestTime());
        stmt.e(5, entity.getLowest());
        stmt.b(6, entity.getLowestTime());
        stmt.b(7, entity.getTempType());

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.a(8, deviceName);
        }

        String deviceLocation = entity.getDeviceLocation();
        if (deviceLocation != null) {
            stmt.a(9, deviceLocation);
        }
        stmt.e(10, entity.getPresetHighest());
        stmt.e(11, entity.getPresetLowest());
        stmt.b(12, entity.getDeviceType());
        stmt.b(13, entity.getHumidityType());
        stmt.e(14, entity.getPresetHighestHumidity());
        stmt.e(15, entity.getPresetLowestHumidity());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.a(16, imgName);
        }
        stmt.e(17, entity.getTempCail());
        stmt.e(18, entity.getHumidityCali());
        stmt.b(19, entity.getMagicNumber());
        stmt.b(20, entity.getLinkDeviceId());
        stmt.b(21,entity.getThresholdBit());
        stmt.e(22, entity.getThresholdUpTemp());
        stmt.e(23, entity.getThresholdDownTemp());
        stmt.e(24, entity.getThresholdUpHumidity());
        stmt.e(25, entity.getThresholdDownHumidity());
        stmt.b(26, entity.getLoggerInterval());
        stmt.b(27, entity.getPLogMaxLen());
        stmt.b(28, entity.getLoggerStatus());
        stmt.b(29,entity.getErrLoggerCount());
        stmt.b(30, entity.getPhoneErrLoggerCount());

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.a(31, describe);
        }
        stmt.b(32, entity.getExtra() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    public Object o(Object entity) {
        // A null entity gives a null key.
        return getKey((DeviceRecord) entity);
    }

    /** Properties of entity DeviceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column position in createTable and the cursor offset in B.
         * The bind index is the ordinal plus one: Describe has ordinal 30 and binds at 31. Only
         * _id passes true as the fourth argument.
         */
        public final static c2.g_2 SessionID = new c2.g_2(0, Long.class, "sessionID", true, "_id");
        public final static c2.g_2 StartTime = new c2.g_2(1, long.class, "startTime", false, "START_TIME");
        public final static c2.g_2 Highest = new c2.g_2(2, float.class, "highest", false, "HIGHEST");
        public final static c2.g_2 HighestTime = new c2.g_2(3, long.class, "highestTime", false, "HIGHEST_TIME");
        public final static c2.g_2 Lowest = new c2.g_2(4, float.class, "lowest", false, "LOWEST");
        public final static c2.g_2 LowestTime = new c2.g_2(5, long.class, "lowestTime", false, "LOWEST_TIME");
        public final static c2.g_2 TempType = new c2.g_2(6, int.class, "tempType", false, "TEMP_TYPE");
        public final static c2.g_2 DeviceName = new c2.g_2(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static c2.g_2 DeviceLocation = new c2.g_2(8, String.class, "deviceLocation", false, "DEVICE_LOCATION");
        public final static c2.g_2 PresetHighest = new c2.g_2(9, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static c2.g_2 PresetLowest = new c2.g_2(10, float.class, "presetLowest", false, "PRESET_LOWEST");
        public final static c2.g_2 DeviceType = new c2.g_2(11, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static c2.g_2 HumidityType = new c2.g_2(12, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static c2.g_2 PresetHighestHumidity = new c2.g_2(13, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        /**
         * The property name string here starts with an uppercase P, unlike the others. Anything
         * that looks the property up by name must use it exactly as written.
         */
        public final static c2.g_2 PresetLowestHumidity = new c2.g_2(14, float.class, "PresetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        public final static c2.g_2 ImgName = new c2.g_2(15, String.class, "imgName", false, "IMG_NAME");
        public final static c2.g_2 TempCail = new c2.g_2(16, float.class, "tempCail", false, "TEMP_CAIL");
        public final static c2.g_2 HumidityCali = new c2.g_2(17, float.class, "humidityCali", false, "HUMIDITY_CALI");
        public final static c2.g_2 MagicNumber = new c2.g_2(18, int.class, "magicNumber", false, "MAGIC_NUMBER");
        public final static c2.g_2 LinkDeviceId = new c2.g_2(19, long.class, "linkDeviceId", false, "LINK_DEVICE_ID");
        public final static c2.g_2 ThresholdBit = new c2.g_2(20, int.class, "thresholdBit", false, "THRESHOLD_BIT");
        public final static c2.g_2 ThresholdUpTemp = new c2.g_2(21, float.class, "thresholdUpTemp", false, "THRESHOLD_UP_TEMP");
        public final static c2.g_2 ThresholdDownTemp = new c2.g_2(22, float.class, "thresholdDownTemp", false, "THRESHOLD_DOWN_TEMP");
        public final static c2.g_2 ThresholdUpHumidity = new c2.g_2(23, float.class, "thresholdUpHumidity", false, "THRESHOLD_UP_HUMIDITY");
        public final static c2.g_2 ThresholdDownHumidity = new c2.g_2(24, float.class, "thresholdDownHumidity", false, "THRESHOLD_DOWN_HUMIDITY");
        public final static c2.g_2 LoggerInterval = new c2.g_2(25, long.class, "loggerInterval", false, "LOGGER_INTERVAL");
        public final static c2.g_2 PLogMaxLen = new c2.g_2(26, long.class, "pLogMaxLen", false, "P_LOG_MAX_LEN");
        public final static c2.g_2 LoggerStatus = new c2.g_2(27, int.class, "loggerStatus", false, "LOGGER_STATUS");
        public final static c2.g_2 ErrLoggerCount = new c2.g_2(28, int.class, "errLoggerCount", false, "ERR_LOGGER_COUNT");
        public final static c2.g_2 PhoneErrLoggerCount = new c2.g_2(29, int.class, "phoneErrLoggerCount", false, "PHONE_ERR_LOGGER_COUNT");
        public final static c2.g_2 Describe = new c2.g_2(30, String.class, "describe", false, "DESCRIBE");
        /**
         * Declared as boolean.class although the column is INTEGER. The 0/1 conversion happens in
         * B and in both bind methods.
         */
        public final static c2.g_2 Extra = new c2.g_2(31, boolean.class, "extra", false, "EXTRA");
    }

}
