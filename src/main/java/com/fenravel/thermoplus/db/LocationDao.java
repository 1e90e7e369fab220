/*
 * Maps Location objects to a two-column LOCATION table holding an auto-assigned id and a unique
 * name. It keeps no DaoSession and does not override attachEntity, so loaded or inserted locations
 * are attached by the base DAO alone. createTable must run before use; bindValues and readEntity
 * share the column order set there, and assignKey writes the new id back after an insert.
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
import app.model.Location;

/**
 * DAO for table "LOCATION".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "LOCATION";

    /**
     * Properties of entity Location.
    */
    public static class Properties {
        public final static Property LocationID = new Property(0, Long.class, "locationID", true, "_id");
        /**
         * Nullable and UNIQUE: inserting a second location with the same non-null name fails,
         * while SQLite allows several NULL names.
         */
        public final static Property LocationName = new Property(1, String.class, "locationName", false, "LOCATION_NAME");
    }

    /**
     * The session goes only to the base class; nothing in this DAO needs it later.
     */
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE on LOCATION_NAME is the only uniqueness rule besides the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: locationID
                "\"LOCATION_NAME\" TEXT UNIQUE );"); // 1: locationName
    }

    @Override
    protected Long updateKeyAfterInsert(Location entity, long rowId) {
        return assignKey(entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Location entity) {
        bindValuesToStatement(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Location entity) {
        bindValuesToDatabaseStatement(stmt, entity);
    }

    protected final void bindValuesToStatement(SQLiteStatement stmt, Location entity) {
        stmt.clearBindings();
 
        Long id = entity.getLocationId();
        // When the location has no id yet, parameter 1 stays NULL and SQLite picks the next _id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String locationName = entity.getName();
        // A null name is skipped and stored as NULL because clearBindings ran first.
        if (locationName != null) {
            stmt.bindString(2, locationName);
        }
    }

    protected final void bindValuesToDatabaseStatement(DatabaseStatement stmt, Location entity) {
        stmt.clearBindings();
 
        Long id = entity.getLocationId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String locationName = entity.getName();
        if (locationName != null) {
            stmt.bindString(2, locationName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // Both columns are null-checked, so a Location can come back with a null id or a null
        // name.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // locationID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // locationName
        );
        return entity;
    }
    
    protected final Long assignKey(Location entity, long rowId) {
        // For example, rowId 3 sets the location id to 3 and returns 3L.
        entity.setLocationId(rowId);
        return rowId;
    }
    
    public Long getKey(Location entity) {
        if(entity != null) {
            return entity.getLocationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        return getKey(entity) != null;
    }
    

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, Location entity, int offset) {
        // Throws, so refresh on a Location fails instead of re-reading LOCATION_NAME.
        throw new UnsupportedOperationException("refresh");
    }
}
