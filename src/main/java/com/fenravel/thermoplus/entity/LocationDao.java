/*
 * Maps Location objects to rows of the LOCATION table and back; each row is an auto-numbered _id
 * and a unique LOCATION_NAME. The overrides d, e, o and G cast the plain Object they receive to
 * Location and pass it to the typed helpers. The column order (0 _id, 1 LOCATION_NAME) is shared
 * by the schema, the bind indices (column + 1), the cursor reader B and the Properties entries, so
 * all of them must change together.
 */
package com.fenravel.thermoplus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import c2.a_2;
import c2.g_2;

import model.DaoSession;
import model.Location;

public class LocationDao extends a_2 {

    public static final String TABLENAME = "LOCATION";

    public LocationDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /**
     * LOCATION_NAME is UNIQUE, so SQLite rejects a second row with the same name, but any number
     * of rows may hold a NULL name.
     */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        db.d("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOCATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: locationID
                "\"LOCATION_NAME\" TEXT UNIQUE );"); // 1: locationName
    }

    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // Clearing first means a null id or name leaves its slot NULL rather than the value bound
        // for a previous entity. A NULL _id lets SQLite assign the next row id.
        stmt.clearBindings();

        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.bindLong(1, locationID);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(2, locationName);
        }
    }

    protected final void bindStatementValues(d2.c_2 stmt, Location entity) {
        stmt.c();

        Long locationID = entity.getLocationID();
        if (locationID != null) {
            stmt.b(1, locationID);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.a(2, locationName);
        }
    }

    public Long getKey(Location entity) {
        if(entity != null) {
            return entity.getLocationID();
        } else {
            return null;
        }
    }

    @Override
    public Location B(Cursor cursor, int offset) {
        // offset is the first column of this entity's block in the cursor. With offset 2,
        // locationID comes from column 2 and locationName from column 3. A NULL column becomes a
        // null field, not 0 or an empty string.
        Location entity = new Location( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // locationID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // locationName
        );
        return entity;
    }

    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // Writes the row id back so the entity carries its key after an insert; rowId 7 sets
        // locationID to 7 and returns 7.
        entity.setLocationID(rowId);
        return rowId;
    }

    @Override
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void d(SQLiteStatement sqLiteStatement, Object o) {
        bindValues(sqLiteStatement, (Location)o);
    }

    @Override
    protected void e(d2.c_2 statement, Object o) {
        bindStatementValues(statement, (Location)o);
    }

    @Override
    public Object o(Object o) {
        return getKey((Location)o);
    }

    @Override
    protected Object G(Object o, long l) {
        return updateKeyAfterInsert((Location)o,l);
    }

    public static class Properties {

        public final static g_2 LocationID = new g_2(0, Long.class, "locationID", true, "_id");
        public final static g_2 LocationName = new g_2(1, String.class, "locationName", false, "LOCATION_NAME");
    }

}
