/*
 * Maps Sensor objects to SENSOR rows: an auto-numbered _id plus eleven NOT NULL readings, type
 * codes, preset limits and calibration values. The schema, bindValues, bindStatementValues, the
 * cursor reader B and Properties all use the same column order. Column n is bound at index n + 1
 * and read from cursor column offset + n. The overrides d, e, o and G receive plain Objects, cast
 * them to Sensor and call the typed helpers; G stores the new row id in the entity after an
 * insert. Changing a column means changing all five places together.
 */
package com.fenravel.thermoplus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import c2.a_2;
import c2.g_2;

import model.DaoSession;
import model.Sensor;

public class SensorDao extends a_2 {

    public static final String TABLENAME = "SENSOR";

    public SensorDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only _id may be NULL, which lets SQLite pick the id when none is bound. The calibration
     * column is spelled TEMP_CAIL here and in Properties, so the two must stay matched.
     */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        db.d("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SENSOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECENT_PACKAGE_TIME\" INTEGER NOT NULL ," + // 1: recentPackageTime
                "\"RECENT_HUMIDITY\" REAL NOT NULL ," + // 2: recentHumidity
                "\"RECENT_TEMP\" REAL NOT NULL ," + // 3: recentTemp
                "\"TEMP_TYPE\" INTEGER NOT NULL ," + // 4: tempType
                "\"HUMIDITY_TYPE\" INTEGER NOT NULL ," + // 5: humidityType
                "\"PRESET_HIGHEST_HUMIDITY\" REAL NOT NULL ," + // 6: presetHighestHumidity
                "\"PRESET_LOWEST_HUMIDITY\" REAL NOT NULL ," + // 7: presetLowestHumidity
                "\"PRESET_HIGHEST\" REAL NOT NULL ," + // 8: presetHighest
                "\"PRESET_LOWEST\" REAL NOT NULL ," + // 9: presetLowest
                "\"TEMP_CAIL\" REAL NOT NULL ," + // 10: tempCail
                "\"HUMIDITY_CALI\" REAL NOT NULL );"); // 11: humidityCali
    }

    protected final void bindValues(SQLiteStatement stmt, Sensor entity) {
        // Clearing first means an entity with a null id binds NULL to _id instead of the id left
        // from the previous entity on this statement. Every other value is bound on each call.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecentPackageTime());
        stmt.bindDouble(3, entity.getRecentHumidity());
        stmt.bindDouble(4, entity.getRecentTemp());
        // The int type codes are stored in INTEGER columns through bindLong; widening int to long
        // loses nothing.
        stmt.bindLong(5, entity.getTempType());
        stmt.bindLong(6, entity.getHumidityType());
        stmt.bindDouble(7, entity.getPresetHighestHumidity());
        stmt.bindDouble(8, entity.getPresetLowestHumidity());
        // Preset limits are stored as doubles. A float such as 25.5f widens to exactly 25.5, but
        // 0.1f widens to 0.10000000149011612 in the REAL column.
        stmt.bindDouble(9, entity.getPresetHighest());
        stmt.bindDouble(10, entity.getPresetLowest());
        stmt.bindDouble(11, entity.getTempCail());
        stmt.bindDouble(12, entity.getHumidityCali());
    }

    protected final void bindStatementValues(d2.c_2 stmt, Sensor entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
        stmt.b(2, entity.getRecentPackageTime());
        stmt.e(3, entity.getRecentHumidity());
        stmt.e(4, entity.getRecentTemp());
        stmt.b(5, entity.getTempType());
        stmt.b(6, entity.getHumidityType());
        stmt.e(7, entity.getPresetHighestHumidity());
        stmt.e(8, entity.getPresetLowestHumidity());
        stmt.e(9, entity.getPresetHighest());
        stmt.e(10, entity.getPresetLowest());
        stmt.e(11, entity.getTempCail());
        stmt.e(12, entity.getHumidityCali());
    }

    public Long getKey(Sensor entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Sensor B(Cursor cursor, int offset) {
        // REAL columns are read with getFloat, which narrows the stored double back to float, so a
        // value written from a float reads back as that same float. With offset 0, presetHighest
        // is at cursor column 8 and humidityCali at column 11.
        Sensor entity = new Sensor( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // recentPackageTime
                cursor.getFloat(offset + 2), // recentHumidity
                cursor.getFloat(offset + 3), // recentTemp
                cursor.getInt(offset + 4), // tempType
                cursor.getInt(offset + 5), // humidityType
                cursor.getFloat(offset + 6), // presetHighestHumidity
                cursor.getFloat(offset + 7), // presetLowestHumidity
                cursor.getFloat(offset + 8), // presetHighest
                cursor.getFloat(offset + 9), // presetLowest
                cursor.getFloat(offset + 10), // tempCail
                cursor.getFloat(offset + 11) // humidityCali
        );
        return entity;
    }

    protected final Long updateKeyAfterInsert(Sensor entity, long rowId) {
        // After this call, getKey and o return the new id; rowId 3 gives the entity id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long C(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL, without building a
        // Sensor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void d(SQLiteStatement sqLiteStatement, Object o) {
        bindValues(sqLiteStatement, (Sensor)o);
    }

    @Override
    protected void e(d2.c_2 statement, Object o) {
        bindStatementValues(statement, (Sensor)o);
    }

    @Override
    public Object o(Object o) {
        return getKey((Sensor)o);
    }

    @Override
    protected Object G(Object o, long l) {
        return updateKeyAfterInsert((Sensor)o,l);
    }


    public static class Properties {

        /**
         * Each entry's first argument matches the column index used in createTable and B. For
         * example, TempType is 4, read by getInt(offset + 4) and bound at index 5.
         */
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 RecentPackageTime = new g_2(1, long.class, "recentPackageTime", false, "RECENT_PACKAGE_TIME");
        public final static g_2 RecentHumidity = new g_2(2, float.class, "recentHumidity", false, "RECENT_HUMIDITY");
        public final static g_2 RecentTemp = new g_2(3, float.class, "recentTemp", false, "RECENT_TEMP");
        public final static g_2 TempType = new g_2(4, int.class, "tempType", false, "TEMP_TYPE");
        public final static g_2 HumidityType = new g_2(5, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static g_2 PresetHighestHumidity = new g_2(6, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        public final static g_2 PresetLowestHumidity = new g_2(7, float.class, "presetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        public final static g_2 PresetHighest = new g_2(8, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static g_2 PresetLowest = new g_2(9, float.class, "presetLowest", false, "PRESET_LOWEST");
        public final static g_2 TempCail = new g_2(10, float.class, "tempCail", false, "TEMP_CAIL");
        public final static g_2 HumidityCali = new g_2(11, float.class, "humidityCali", false, "HUMIDITY_CALI");
    }

}
