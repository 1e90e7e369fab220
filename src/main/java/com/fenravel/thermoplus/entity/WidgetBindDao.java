/*
 * Maps WidgetBindEntity objects to rows of a three-column WIDGET_BIND table: an auto-assigned _id,
 * a DEVICE_MAC string and a WIDGET_ID number that must be unique. It keeps the same contract as
 * SessionDao: a property's ordinal equals its DDL position and cursor offset, its bind index is
 * the ordinal plus one, and the untyped overrides cast to WidgetBindEntity before delegating.
 */
package com.fenravel.thermoplus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import c2.a_2;
import c2.g_2;

import model.DaoSession;
import model.WidgetBindEntity;

/**
 * DAO for table "WIDGET_BIND".
*/
public class WidgetBindDao extends a_2 {

    public static final String TABLENAME = "WIDGET_BIND";

    /**
     * Properties of entity WidgetBindEntity.
    */
    public static class Properties {
        /**
         * Only Id carries the true flag; WidgetId is a boxed Long, so it may be null.
         */
        public final static g_2 Id = new g_2(0, Long.class, "id", true, "_id");
        public final static g_2 DeviceMac = new g_2(1, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static g_2 WidgetId = new g_2(2, Long.class, "widgetId", false, "WIDGET_ID");
    }


    public WidgetBindDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on WIDGET_ID makes a second row with the same widget id fail the constraint on
        // insert, while SQLite still lets several rows hold NULL there.
        db.d("CREATE TABLE " + constraint + "\"WIDGET_BIND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT," + // 1: deviceMac
                "\"WIDGET_ID\" INTEGER UNIQUE );"); // 2: widgetId
    }

    protected final void bindValues(SQLiteStatement stmt, WidgetBindEntity entity) {
        // All three fields are optional, so clearing first is what turns any skipped field into
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(2, deviceMac);
        }
 
        Long widgetId = entity.getWidgetId();
        if (widgetId != null) {
            stmt.bindLong(3, widgetId);
        }
    }

    /**
     * Uses the same indices and null checks as the SQLiteStatement overload, with b for the two
     * Long values and a for the string.
     */
    protected final void bindValues(d2.c_2 stmt, WidgetBindEntity entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.b(1, id);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.a(2, deviceMac);
        }
 
        Long widgetId = entity.getWidgetId();
        if (widgetId != null) {
            stmt.b(3, widgetId);
        }
    }

    @Override
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WidgetBindEntity B(Cursor cursor, int offset) {
        // Every column is nullable, so each is checked with isNull; a NULL WIDGET_ID gives a null
        // widgetId.
        WidgetBindEntity entity = new WidgetBindEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceMac
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // widgetId
        );
        return entity;
    }
    
    /**
     * Stores the assigned rowid as the entity's id; for example, rowId 7 makes getId() return 7.
     */
    protected final Long updateKeyAfterInsert(WidgetBindEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(WidgetBindEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Each untyped override here casts to WidgetBindEntity and calls the matching typed method, so
     * another type throws ClassCastException.
     */
    @Override
    protected Object G(Object entity, long rowId) {
        return updateKeyAfterInsert((WidgetBindEntity) entity, rowId);
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (WidgetBindEntity) entity);
    }

    @Override
    protected void e(d2.c_2 stmt, Object entity) {
        bindValues(stmt, (WidgetBindEntity) entity);
    }

    /**
     * A null entity still yields null, because casting null succeeds and getKey checks for it.
     */
    @Override
    public Object o(Object entity) {
        return getKey((WidgetBindEntity) entity);
    }
    
}
