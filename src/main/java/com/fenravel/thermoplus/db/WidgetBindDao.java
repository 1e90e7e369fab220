/*
 * Maps WidgetBind entities to rows of the three-column WIDGET_BIND table. createTable defines the
 * columns. The bind methods write id, deviceMac and widgetId into statement parameters 1 to 3, and
 * readEntity reads them back by cursor offset in the same order that Properties lists. After an
 * insert, updateKeyAfterInsert copies the generated row id into the entity, and hasKey then treats
 * it as stored.
 */
package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.WidgetBind;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p/>
 * DAO for table "WIDGET_BIND".
 */
public class WidgetBindDao extends AbstractDao<WidgetBind, Long> {

    public static final String TABLENAME = "WIDGET_BIND";

    /**
     * Properties of entity WidgetBind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: readEntity reads at offset plus
         * this ordinal, and the bind methods use ordinal + 1 as the parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceMac = new Property(1, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property WidgetId = new Property(2, Long.class, "widgetId", false, "WIDGET_ID");
    }


    public WidgetBindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WIDGET_ID is UNIQUE, so inserting a second row with the same widget id fails with a
        // constraint error. SQLite still allows several rows whose WIDGET_ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WIDGET_BIND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_MAC\" TEXT," + // 1: deviceMac
                "\"WIDGET_ID\" INTEGER UNIQUE );"); // 2: widgetId
    }

    @Override
    protected Long updateKeyAfterInsert(WidgetBind entity, long rowId) {
        return updateKey(entity, rowId);
    }


    protected final void bindEntity(SQLiteStatement stmt, WidgetBind entity) {
        // Null fields are simply not bound. Clearing first makes them go in as NULL instead of
        // keeping a value bound for an earlier entity if the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With no id bound, _id is NULL on insert and SQLite assigns the next AUTOINCREMENT
            // value, which updateKeyAfterInsert then copies back.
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
     * Same bindings as bindEntity, for greenDAO's Database statement wrapper.
     */
    protected final void bindDatabaseEntity(DatabaseStatement stmt, WidgetBind entity) {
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

    public Long getKey(WidgetBind entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public WidgetBind readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. For a plain select it is
        // 0, reading _id, DEVICE_MAC and WIDGET_ID at 0, 1 and 2. The isNull checks keep NULL
        // columns as null rather than taking a number from getLong.
        WidgetBind entity = new WidgetBind( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceMac
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // widgetId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Sets the id on the passed entity, so the caller's own object carries its new key after
     * insert.
     */
    protected final Long updateKey(WidgetBind entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected void bindValues(SQLiteStatement sqLiteStatement, WidgetBind t) {
        this.bindEntity(sqLiteStatement, t);
    }

    @Override
    protected void bindValues(DatabaseStatement sqLiteStatement, WidgetBind t) {
        this.bindDatabaseEntity(sqLiteStatement, t);
    }

    @Override
    public boolean hasKey(WidgetBind t) {
        // A null id marks an entity that has not been inserted yet, such as a freshly built
        // WidgetBind.
        return this.getKey(t) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, WidgetBind entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }
}
