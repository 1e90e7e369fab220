/*
 * Maps SessionEntity objects to rows of the SESSION table and back. createTable emits the table's
 * DDL. The two bindValues overloads write an entity's 32 fields into statement parameters 1 to 32,
 * B rebuilds an entity from a cursor row starting at a given column offset, and C reads only the
 * key. One column order ties these together: a property's ordinal in Properties equals its
 * position in the DDL, its offset in B, and its bind index minus one, so adding or moving a column
 * means editing all four. The untyped overrides G, d, e and o cast to SessionEntity, so any other
 * type passed to them throws ClassCastException.
 */
package com.fenravel.thermoplus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import c2.a_2;
import c2.g_2;

import model.DaoSession;
import model.SessionEntity;

/**
 * DAO for table "SESSION".
*/
public class SessionDao extends a_2 {

    /**
     * Same name that the DDL in createTable quotes; the two must stay in step.
     */
    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity SessionEntity.
    */
    public static class Properties {
        /**
         * Each entry passes an ordinal, a Java type, a property name, a flag that is true only on
         * this key entry, and a column name. The ordinal is the column's index in createTable and
         * its cursor offset in B, and is one less than its bind index, so SessionID at 0 binds at
         * 1.
         */
        public final static g_2 SessionID = new g_2(0, Long.class, "sessionID", true, "_id");
        public final static g_2 StartTime = new g_2(1, long.class, "startTime", false, "START_TIME");
        public final static g_2 Highest = new g_2(2, float.class, "highest", false, "HIGHEST");
        public final static g_2 HighestTime = new g_2(3, long.class, "highestTime", false, "HIGHEST_TIME");
        public final static g_2 Lowest = new g_2(4, float.class, "lowest", false, "LOWEST");
        public final static g_2 LowestTime = new g_2(5, long.class, "lowestTime", false, "LOWEST_TIME");
        public final static g_2 TempType = new g_2(6, int.class, "tempType", false, "TEMP_TYPE");
        public final static g_2 DeviceName = new g_2(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static g_2 DeviceLocation = new g_2(8, String.class, "deviceLocation", false, "DEVICE_LOCATION");
        public final static g_2 PresetHighest = new g_2(9, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static g_2 PresetLowest = new g_2(10, float.class, "presetLowest", false, "PRESET_LOWEST");
        public final static g_2 DeviceType = new g_2(11, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static g_2 HumidityType = new g_2(12, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static g_2 PresetHighestHumidity = new g_2(13, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        public final static g_2 PresetLowestHumidity = new g_2(14, float.class, "PresetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        public final static g_2 ImgName = new g_2(15, String.class, "imgName", false, "IMG_NAME");
        public final static g_2 TempCail = new g_2(16, float.class, "tempCail", false, "TEMP_CAIL");
        public final static g_2 HumidityCali = new g_2(17, float.class, "humidityCali", false, "HUMIDITY_CALI");
        public final static g_2 MagicNumber = new g_2(18, int.class, "magicNumber", false, "MAGIC_NUMBER");
        public final static g_2 LinkDeviceId = new g_2(19, long.class, "linkDeviceId", false, "LINK_DEVICE_ID");
        public final static g_2 ThresholdBit = new g_2(20, int.class, "thresholdBit", false, "THRESHOLD_BIT");
        public final static g_2 ThresholdUpTemp = new g_2(21, float.class, "thresholdUpTemp", false, "THRESHOLD_UP_TEMP");
        public final static g_2 ThresholdDownTemp = new g_2(22, float.class, "thresholdDownTemp", false, "THRESHOLD_DOWN_TEMP");
        public final static g_2 ThresholdUpHumidity = new g_2(23, float.class, "thresholdUpHumidity", false, "THRESHOLD_UP_HUMIDITY");
        public final static g_2 ThresholdDownHumidity = new g_2(24, float.class, "thresholdDownHumidity", false, "THRESHOLD_DOWN_HUMIDITY");
        public final static g_2 LoggerInterval = new g_2(25, long.class, "loggerInterval", false, "LOGGER_INTERVAL");
        public final static g_2 PLogMaxLen = new g_2(26, long.class, "pLogMaxLen", false, "P_LOG_MAX_LEN");
        public final static g_2 LoggerStatus = new g_2(27, int.class, "loggerStatus", false, "LOGGER_STATUS");
        public final static g_2 ErrLoggerCount = new g_2(28, int.class, "errLoggerCount", false, "ERR_LOGGER_COUNT");
        public final static g_2 PhoneErrLoggerCount = new g_2(29, int.class, "phoneErrLoggerCount", false, "PHONE_ERR_LOGGER_COUNT");
        public final static g_2 Describe = new g_2(30, String.class, "describe", false, "DESCRIBE");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0; see the last bind in each
         * bindValues and the last read in B.
         */
        public final static g_2 Extra = new g_2(31, boolean.class, "extra", false, "EXTRA");
    }


    /**
     * Passes both arguments straight to the superclass and keeps no state of its own.
     */
    public SessionDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        // With ifNotExists false the DDL has no guard, so running it against a database that
        // already has SESSION makes SQLite report an error; true makes that case a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the four TEXT columns DEVICE_NAME, DEVICE_LOCATION, IMG_NAME and DESCRIBE
        // accept NULL. Every other column is NOT NULL, which holds because bindValues binds those
        // columns from primitive getters without a null check.
        db.d("CREATE TABLE " + constraint + "\"SESSION\" (" + //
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
                "\"DESCRIBE\" TEXT," + // 30: describe
                "\"EXTRA\" INTEGER NOT NULL );"); // 31: extra
    }

    /**
     * Writes each field at parameter ordinal plus one, since SQLite numbers parameters from 1;
     * nullable fields are bound only when non-null.
     */
    protected final void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        // Needed because a skipped null field would otherwise keep whatever the previous entity
        // bound at that index; after clearing, a skipped slot is NULL.
        stmt.clearBindings();
 
        Long sessionID = entity.getSessionID();
        // A null key leaves parameter 1 NULL, so on insert SQLite picks a fresh _id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (sessionID != null) {
            stmt.bindLong(1, sessionID);
        }
        stmt.bindLong(2, entity.getStartTime());
        // Float getters widen to double for the REAL column, and B narrows back with getFloat.
        // Every float is exactly representable as a double, so a value such as 36.6f reads back
        // unchanged.
        stmt.bindDouble(3, entity.getHighest());
        stmt.bindLong(4, entity.getHighestTime());
        stmt.bindDouble(5, entity.getLowest());
        stmt.bindLong(6, entity.getLowestTime());
        // Int getters widen to long here; B reads them back with getInt, which returns the same
        // value for anything written this way.
        stmt.bindLong(7, entity.getTempType());
 
        String deviceName = entity.getDeviceName();
        // An absent string stays NULL rather than becoming text, and B turns NULL back into null.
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
        stmt.bindLong(21, entity.getThresholdBit());
        stmt.bindDouble(22, entity.getThresholdUpTemp());
        stmt.bindDouble(23, entity.getThresholdDownTemp());
        stmt.bindDouble(24, entity.getThresholdUpHumidity());
        stmt.bindDouble(25, entity.getThresholdDownHumidity());
        stmt.bindLong(26, entity.getLoggerInterval());
        stmt.bindLong(27, entity.getPLogMaxLen());
        stmt.bindLong(28, entity.getLoggerStatus());
        stmt.bindLong(29, entity.getErrLoggerCount());
        stmt.bindLong(30, entity.getPhoneErrLoggerCount());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(31, describe);
        }
        // true is stored as 1 and false as 0; B treats any nonzero value as true, so a stored 1
        // reads back as true.
        stmt.bindLong(32, entity.getExtra() ? 1L: 0L);
    }

    /**
     * Mirrors the SQLiteStatement overload call for call. c() sits where that overload clears
     * bindings, b and e take the integral and float values, and a takes the strings, all at the
     * same indices with the same null checks, so any column change must be made in both overloads.
     */
    protected final void bindValues(d2.c_2 stmt, SessionEntity entity) {
        stmt.c();
 
        Long sessionID = entity.getSessionID();
        if (sessionID != null) {
            stmt.b(1, sessionID);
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
        stmt.b(21, entity.getThresholdBit());
        stmt.e(22, entity.getThresholdUpTemp());
        stmt.e(23, entity.getThresholdDownTemp());
        stmt.e(24, entity.getThresholdUpHumidity());
        stmt.e(25, entity.getThresholdDownHumidity());
        stmt.b(26, entity.getLoggerInterval());
        stmt.b(27, entity.getPLogMaxLen());
        stmt.b(28, entity.getLoggerStatus());
        stmt.b(29, entity.getErrLoggerCount());
        stmt.b(30, entity.getPhoneErrLoggerCount());
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.a(31, describe);
        }
        stmt.b(32, entity.getExtra() ? 1L: 0L);
    }

    /**
     * Reads only the key at the given offset, returning null when that column is NULL.
     */
    @Override
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads each column at offset plus ordinal, so with offset 0 startTime comes from column 1,
     * and with offset 10 it comes from column 11. Only _id and the four TEXT columns are checked
     * with isNull, matching the nullable columns in createTable; extra is rebuilt from a nonzero
     * test.
     */
    @Override
    public SessionEntity B(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity( //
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
     * Copies the rowid SQLite assigned into the entity's key and returns it boxed, so after an
     * insert that yields rowId 42, getSessionID() returns 42.
     */
    protected final Long updateKeyAfterInsert(SessionEntity entity, long rowId) {
        entity.setSessionID(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose key has not been set yet, such
     * as one not yet inserted.
     */
    public Long getKey(SessionEntity entity) {
        if(entity != null) {
            return entity.getSessionID();
        } else {
            return null;
        }
    }

    /**
     * Untyped form of updateKeyAfterInsert; the cast requires a SessionEntity.
     */
    @Override
    protected Object G(Object entity, long rowId) {
        return updateKeyAfterInsert((SessionEntity) entity, rowId);
    }

    /**
     * Untyped route into the SQLiteStatement overload of bindValues.
     */
    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (SessionEntity) entity);
    }

    /**
     * Untyped route into the d2.c_2 overload of bindValues.
     */
    @Override
    protected void e(d2.c_2 stmt, Object entity) {
        bindValues(stmt, (SessionEntity) entity);
    }

    /**
     * Untyped route into getKey; a null entity still yields null because casting null succeeds.
     */
    @Override
    public Object o(Object entity) {
        return getKey((SessionEntity) entity);
    }
    
}
