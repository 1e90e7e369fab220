package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.wrapper.c_2;

import app.dao.DaoSession;

import g2.f_2;
import g2.g_2;

import app.model.Alarm;

import java.util.List;

public class AlarmDao extends c2.a_2 {

    public static final String TABLENAME = "ALARM";
    private f_2 alarmQuery;

    public AlarmDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);

    }

    /**
     * Statement indices are 1-based and in the same order as the columns in createTable.
     */
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        stmt.clearBindings();

        Long alarmID = entity.getAlarmID();
        // A null alarmID leaves slot 1 NULL after clearBindings, so the AUTOINCREMENT _id column
        // assigns a new key.
        if (alarmID != null) {
            stmt.bindLong(1, alarmID);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
        // The boolean is stored as 1 or 0; B reads it back as != 0.
        stmt.bindLong(5, entity.getEnable() ? 1L : 0L);
        stmt.bindLong(6, entity.getLoop());
        stmt.bindLong(7, entity.getNumberOfAlarm());
        stmt.bindLong(8, entity.getCloseTime());
    }

    protected final void bindDatabaseStatement(c_2 stmt, Alarm entity) {
        stmt.c();

        Long alarmID = entity.getAlarmID();
        if (alarmID != null) {
            stmt.b(1, alarmID);
        }
        stmt.b(2, entity.getId());
        stmt.b(3, entity.getHour());
        stmt.b(4, entity.getMinute());
        stmt.b(5, entity.getEnable() ? 1L : 0L);
        stmt.b(6, entity.getLoop());
        stmt.b(7, entity.getNumberOfAlarm());
        stmt.b(8, entity.getCloseTime());
    }

    public Long getKey(Alarm entity) {
        if (entity != null) {
            return entity.getAlarmID();
        } else {
            return null;
        }
    }

    @Override
    public Alarm B(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals and the createTable column order; all three must
        // change together.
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
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    protected final Long updateKey(Alarm entity, long rowId) {
        // The generated row id is written back into the entity, so the caller's object carries its
        // key.
        entity.setAlarmID(rowId);
        return rowId;
    }

    public static class Properties {

        /**
         * The first argument is the column position and must match the cursor offsets in B and the
         * column order in createTable.
         */
        public static final c2.g_2 AlarmID = new c2.g_2(0, Long.class, "alarmID", true, "_id");
        public static final c2.g_2 Id = new c2.g_2(1, long.class, "id", false, "ID");
        public static final c2.g_2 Hour = new c2.g_2(2, int.class, "hour", false, "HOUR");
        public static final c2.g_2 Minute = new c2.g_2(3, int.class, "minute", false, "MINUTE");
        public static final c2.g_2 Enable = new c2.g_2(4, boolean.class, "enable", false, "ENABLE");
        public static final c2.g_2 Loop = new c2.g_2(5, int.class, "loop", false, "LOOP");
        public static final c2.g_2 NumberOfAlarm = new c2.g_2(6, int.class, "numberOfAlarm", false, "NUMBER_OF_ALARM");
        public static final c2.g_2 CloseTime = new c2.g_2(7, long.class, "closeTime", false, "CLOSE_TIME");
    }

    public List queryAlarmsById(long id) {
        // The cached query is built only once, under the lock. The id is set at parameter 0 on
        // each call instead of being fixed in the cached query.
        synchronized (this) {
            if (alarmQuery == null) {
                g_2 queryBuilder = A();
                queryBuilder.q(Properties.Id.a(null));
                alarmQuery = queryBuilder.c();
            }
        }
        f_2 query = alarmQuery.f();
        query.h(0, id);
        return query.g();
    }

    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        // IF NOT EXISTS lets a repeated call succeed when the table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.d("CREATE TABLE " + constraint + "\"ALARM\" (" +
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
    public Object o(Object entity) {
        return getKey((Alarm) entity);
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Alarm) entity);
    }

    @Override
    protected void e(c_2 stmt, Object entity) {
        bindDatabaseStatement(stmt, (Alarm) entity);
    }

    @Override
    protected Object G(Object entity, long rowId) {
        return updateKey((Alarm) entity, rowId);
    }
}
