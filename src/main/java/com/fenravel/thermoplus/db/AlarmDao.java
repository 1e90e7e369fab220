/*
 * greenDAO DAO that maps Alarm entities to the eight-column ALARM table. The bind methods write
 * fields to statement positions 1–8, readEntity reads cursor offsets 0–7, and Properties and
 * createTable describe the same order, so all four must change together. The key is the
 * AUTOINCREMENT _id column, and after an insert updateKey copies the new row id into the entity.
 * queryAlarmsById builds one query filtering on the ID column and reuses it with a new parameter
 * on each call.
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

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import app.model.Alarm;

import java.util.List;

public class AlarmDao extends AbstractDao<Alarm, Long> {

    public static final String TABLENAME = "ALARM";
    /**
     * Built lazily on the first queryAlarmsById call and shared by every later call. Only its
     * creation is synchronized.
     */
    private Query<Alarm> alarmQuery;

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);

    }

    /**
     * A null alarmId is left unbound, so _id is NULL and SQLite assigns the next AUTOINCREMENT
     * value on insert.
     */
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        stmt.clearBindings();

        Long alarmID = entity.getAlarmId();
        if (alarmID != null) {
            stmt.bindLong(1, alarmID);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
        // The boolean is stored as 1 or 0; readEntity reads it back as != 0.
        stmt.bindLong(5, entity.isEnable() ? 1L : 0L);
        stmt.bindLong(6, entity.getLoop());
        stmt.bindLong(7, entity.getNumberOfAlarm());
        stmt.bindLong(8, entity.getCloseTime());
    }

    /**
     * Same bindings as the SQLiteStatement variant; both must keep an identical column order.
     */
    protected final void bindDatabaseStatement(DatabaseStatement stmt, Alarm entity) {
        stmt.clearBindings();

        Long alarmID = entity.getAlarmId();
        if (alarmID != null) {
            stmt.bindLong(1, alarmID);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
        stmt.bindLong(5, entity.isEnable() ? 1L : 0L);
        stmt.bindLong(6, entity.getLoop());
        stmt.bindLong(7, entity.getNumberOfAlarm());
        stmt.bindLong(8, entity.getCloseTime());
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet, which
     * makes hasKey false.
     */
    public Long getKey(Alarm entity) {
        if (entity != null) {
            return entity.getAlarmId();
        } else {
            return null;
        }
    }

    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor. ENABLE is read as a short,
        // and any non-zero value counts as enabled.
        Alarm entity = new Alarm(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // alarmID
                cursor.getLong(offset + 1), // id
                cursor.getInt(offset + 2), // hour
                cursor.getInt(offset + 3), // minute
                cursor.getShort(offset + 4) != 0, // enable
                cursor.getInt(offset + 5), // loop
                cursor.getInt(offset + 6), // numberOfAlarm
                cursor.getLong(offset + 7) // closeTime
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Example: an insert that returns row id 7 sets the entity's alarmId to 7 and returns 7.
     */
    protected final Long updateKey(Alarm entity, long rowId) {
        entity.setAlarmId(rowId);
        return rowId;
    }

    public static class Properties {

        /**
         * The first argument is the column position and must match the cursor offsets in readEntity and the
         * column order in createTable.
         */
        public static final Property AlarmID = new Property(0, Long.class, "alarmID", true, "_id");
        /**
         * The ID column stores the value from getDeviceId, not the row key, and queryAlarmsById
         * filters on it.
         */
        public static final Property Id = new Property(1, long.class, "id", false, "ID");
        public static final Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public static final Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
        public static final Property Enable = new Property(4, boolean.class, "enable", false, "ENABLE");
        public static final Property Loop = new Property(5, int.class, "loop", false, "LOOP");
        public static final Property NumberOfAlarm = new Property(6, int.class, "numberOfAlarm", false, "NUMBER_OF_ALARM");
        public static final Property CloseTime = new Property(7, long.class, "closeTime", false, "CLOSE_TIME");
    }

    public List queryAlarmsById(long id) {
        synchronized (this) {
            if (alarmQuery == null) {
                QueryBuilder<Alarm> queryBuilder = queryBuilder();
                // eq(null) adds a placeholder condition. Its value is supplied per call through
                // setParameter(0, ...), where index 0 is this first condition.
                queryBuilder.where(Properties.Id.eq(null));
                alarmQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter on
        // one thread does not change another thread's query.
        Query<Alarm> query = alarmQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    /**
     * With ifNotExists true, the statement is skipped when the table already exists. With false,
     * SQLite reports an error if the table is present.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: alarmID
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 3: minute
                "\"ENABLE\" INTEGER NOT NULL ," + // 4: enable
                "\"LOOP\" INTEGER NOT NULL ," + // 5: loop
                "\"NUMBER_OF_ALARM\" INTEGER NOT NULL ," + // 6: numberOfAlarm
                "\"CLOSE_TIME\" INTEGER NOT NULL );"); // 7: closeTime
    }

    @Override
    public boolean hasKey(Alarm entity) {
        return getKey(entity) != null;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Delegates so that both statement types share one binding order.
        bindDatabaseStatement(stmt, entity);
    }

    @Override
    protected Long updateKeyAfterInsert(Alarm entity, long rowId) {
        return updateKey(entity, rowId);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, Alarm entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }
}
