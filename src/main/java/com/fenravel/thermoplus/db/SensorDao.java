package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.SensorThresholds;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.DaoSession;

/**
 * DAO for table "SENSOR".
 */
public class SensorDao extends AbstractDao<SensorThresholds, Long> {

    public static final String TABLENAME = "SENSOR";

    /**
     * Properties of entity SensorThresholds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column position in createTable, the cursor offset in readEntity, and
         * the bind index minus one. For example, HumidityCali has ordinal 11, cursor offset + 11
         * and bind index 12. Only _id passes true as the fourth argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecentPackageTime = new Property(1, long.class, "recentPackageTime", false, "RECENT_PACKAGE_TIME");
        public final static Property RecentHumidity = new Property(2, float.class, "recentHumidity", false, "RECENT_HUMIDITY");
        public final static Property RecentTemp = new Property(3, float.class, "recentTemp", false, "RECENT_TEMP");
        public final static Property TempType = new Property(4, int.class, "tempType", false, "TEMP_TYPE");
        public final static Property HumidityType = new Property(5, int.class, "humidityType", false, "HUMIDITY_TYPE");
        public final static Property PresetHighestHumidity = new Property(6, float.class, "presetHighestHumidity", false, "PRESET_HIGHEST_HUMIDITY");
        public final static Property PresetLowestHumidity = new Property(7, float.class, "presetLowestHumidity", false, "PRESET_LOWEST_HUMIDITY");
        public final static Property PresetHighest = new Property(8, float.class, "presetHighest", false, "PRESET_HIGHEST");
        public final static Property PresetLowest = new Property(9, float.class, "presetLowest", false, "PRESET_LOWEST");
        public final static Property TempCail = new Property(10, float.class, "tempCail", false, "TEMP_CAIL");
        public final static Property HumidityCali = new Property(11, float.class, "humidityCali", false, "HUMIDITY_CALI");
    }


    public SensorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing SENSOR table is left as is. Without it, SQLite
        // rejects the statement when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL and maps to a primitive field, so the bind methods
        // bind all of them unconditionally and readEntity reads them without null checks.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSOR\" (" +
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

    @Override
    protected void bindValues(SQLiteStatement stmt, SensorThresholds entity) {
        bindEntity(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SensorThresholds entity) {
        bindEntityToDatabaseStatement(stmt, entity);
    }

    public Long getKey(SensorThresholds entity) {
        if (entity != null) {
            return entity.getThresholdId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(SensorThresholds entity, long rowId) {
        // Writes rowId into the entity's id and returns it.
        return setKey(entity, rowId);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SensorThresholds readEntity(Cursor cursor, int offset) {
        // REAL columns are read back with getFloat. A float widened to double on bind is exact, so
        // the stored value reads back as the same float.
        SensorThresholds entity = new SensorThresholds(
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

    protected final Long setKey(SensorThresholds entity, long rowId) {
        // Replaces any id the entity already had.
        entity.setThresholdId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SensorThresholds entity) {
        return getKey(entity) != null;
    }

    /**
     * Binds the entity's values to the statement.
     */
    protected final void bindEntity(SQLiteStatement stmt, SensorThresholds entity) {
        // Only id may be skipped. Clearing first keeps an id bound for an earlier row from being
        // reused for this one, and leaves _id NULL so SQLite can assign it on insert.
        stmt.clearBindings();

        Long id = entity.getThresholdId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecentPackageTime());
        stmt.bindDouble(3, entity.getRecentHumidity());
        stmt.bindDouble(4, entity.getRecentTemp());
        // tempType and humidityType are ints widened to long here. readEntity reads them back with getInt,
        // so values stay within int range.
        stmt.bindLong(5, entity.getTempType());
        stmt.bindLong(6, entity.getHumidityType());
        stmt.bindDouble(7, entity.getPresetHighestHumidity());
        stmt.bindDouble(8, entity.getPresetLowestHumidity());
        stmt.bindDouble(9, entity.getPresetHighest());
        stmt.bindDouble(10, entity.getPresetLowest());
        stmt.bindDouble(11, entity.getTempCail());
        stmt.bindDouble(12, entity.getHumidityCali());
    }

    /**
     * Binds the entity's values to the statement.
     */
    protected final void bindEntityToDatabaseStatement(DatabaseStatement stmt, SensorThresholds entity) {
        // Keep indices, order and the null check on id identical to bindEntity.
        stmt.clearBindings();

        Long id = entity.getThresholdId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecentPackageTime());
        stmt.bindDouble(3, entity.getRecentHumidity());
        stmt.bindDouble(4, entity.getRecentTemp());
        stmt.bindLong(5, entity.getTempType());
        stmt.bindLong(6, entity.getHumidityType());
        stmt.bindDouble(7, entity.getPresetHighestHumidity());
        stmt.bindDouble(8, entity.getPresetLowestHumidity());
        stmt.bindDouble(9, entity.getPresetHighest());
        stmt.bindDouble(10, entity.getPresetLowest());
        stmt.bindDouble(11, entity.getTempCail());
        stmt.bindDouble(12, entity.getHumidityCali());
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, SensorThresholds entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }
}
