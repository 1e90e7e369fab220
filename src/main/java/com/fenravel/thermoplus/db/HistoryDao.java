/*
 * Maps HistoryRecord objects to the seven-column HISTORY table. createTable defines the columns,
 * bindValues copies getters into statement parameters 1 to 7, and readEntity rebuilds a record
 * from cursor columns at a given offset. A row links to a session only through the SESSION_ID
 * number; no foreign key is declared, so deleting rows from other tables leaves these rows in
 * place. Inserted records get their new _id written back by assignKey and are then attached with
 * the stored DaoSession.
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
import app.model.HistoryRecord;

/**
 * DAO for table "HISTORY".
*/
public class HistoryDao extends AbstractDao<HistoryRecord, Long> {

    public static final String TABLENAME = "HISTORY";

    /**
     * Properties of entity HistoryRecord.
    */
    public static class Properties {
        /**
         * First arguments follow the createTable column order and the cursor offsets in readEntity; bind
         * indexes are one higher.
         */
        public final static Property HistoryID = new Property(0, Long.class, "historyID", true, "_id");
        /**
         * Primitive long, so the SESSION_ID column is NOT NULL and is bound on every insert or
         * update.
         */
        public final static Property SessionID = new Property(1, long.class, "sessionID", false, "SESSION_ID");
        public final static Property Temp = new Property(2, float.class, "temp", false, "TEMP");
        public final static Property Humidity = new Property(3, float.class, "humidity", false, "HUMIDITY");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        /**
         * The only column besides _id without NOT NULL; it is bound from getNote and left NULL
         * when the note is null.
         */
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * Bound from isFlagged; the entity's accessor name differs from the property name
         * isThreshold.
         */
        public final static Property IsThreshold = new Property(6, boolean.class, "isThreshold", false, "IS_THRESHOLD");
    }

    /**
     * Held for attachEntityWithSession, which passes it to every record the base DAO attaches.
     */
    private DaoSession daoSession;

    public HistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so repeating the call does nothing; false makes
        // execSQL fail when HISTORY already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: historyID
                "\"SESSION_ID\" INTEGER NOT NULL ," + // 1: sessionID
                "\"TEMP\" REAL NOT NULL ," + // 2: temp
                "\"HUMIDITY\" REAL NOT NULL ," + // 3: humidity
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"REMARK\" TEXT," + // 5: remark
                "\"IS_THRESHOLD\" INTEGER NOT NULL );"); // 6: isThreshold
    }

    @Override
    protected Long updateKeyAfterInsert(HistoryRecord entity, long rowId) {
        return assignKey(entity, rowId);
    }

    @Override
    protected void attachEntity(HistoryRecord entity) {
        attachEntityWithSession(entity);
    }

    protected final void attachEntityWithSession(HistoryRecord entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);    
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryRecord entity) {
        bindValuesToStatement(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, HistoryRecord entity) {
        bindValuesToDatabaseStatement(stmt, entity);
    }

    protected final void bindValuesToStatement(SQLiteStatement stmt, HistoryRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        // A null id leaves parameter 1 NULL after clearBindings, so SQLite assigns the next _id on
        // insert and assignKey stores it in the record.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionId());
        // Temperature and humidity floats widen to double for the REAL columns and come back
        // exactly through getFloat.
        stmt.bindDouble(3, entity.getTemperature());
        stmt.bindDouble(4, entity.getHumidity());
        stmt.bindLong(5, entity.getTime());
 
        String remark = entity.getNote();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        // Stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.isFlagged() ? 1L: 0L);
    }

    protected final void bindValuesToDatabaseStatement(DatabaseStatement stmt, HistoryRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getRecordId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindDouble(3, entity.getTemperature());
        stmt.bindDouble(4, entity.getHumidity());
        stmt.bindLong(5, entity.getTime());
 
        String remark = entity.getNote();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.isFlagged() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id at the offset, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryRecord readEntity(Cursor cursor, int offset) {
        // Arguments are read at offset plus positions 0 to 6 in Properties order. Only historyID
        // and remark are null-checked, and the constructor must take the values in this order.
        HistoryRecord entity = new HistoryRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // historyID
            cursor.getLong(offset + 1), // sessionID
            cursor.getFloat(offset + 2), // temp
            cursor.getFloat(offset + 3), // humidity
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getShort(offset + 6) != 0 // isThreshold
        );
        return entity;
    }
    
    protected final Long assignKey(HistoryRecord entity, long rowId) {
        // For example, rowId 42 sets the record id to 42 and returns 42L, which becomes the attach
        // key.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    public Long getKey(HistoryRecord entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryRecord entity) {
        // False for a null record or for one whose id is still null, such as a new record not yet
        // inserted.
        return getKey(entity) != null;
    }
    

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, HistoryRecord entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }
}
