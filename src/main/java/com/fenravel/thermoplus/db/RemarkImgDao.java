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

import java.util.List;

import app.model.Remark;

/**
 * DAO for table "REMARK_IMG".
 */
public class RemarkImgDao extends AbstractDao<Remark, Long> {

    /**
     * Must match the quoted table name in createTable.
     */
    public static final String TABLENAME = "REMARK_IMG";

    private Query<Remark> historyQuery ;


    public RemarkImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when REMARK_IMG already exists.
        // Without it, SQLite rejects CREATE TABLE on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the Properties ordinals, the cursor offsets in readEntity and the bind
        // indices (ordinal plus one). Reorder all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"REMARK_IMG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: remarkImgID
                "\"HISTORY_ID\" INTEGER NOT NULL ," + // 1: historyID
                "\"IMG_NAME\" TEXT);"); // 2: imgName
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Remark entity) {
        bindEntity(stmt, entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Remark entity) {
        bindEntityToDatabaseStatement(stmt, entity);
    }

    public Long getKey(Remark entity) {
        if(entity != null) {
            return entity.getRemarkId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Remark entity, long rowId) {
        // Writes rowId into the entity's remarkImgID and returns it.
        return setKey((Remark)entity, rowId);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /** Lists the entries that belong to the given history id. */
    public List findByHistoryId(long historyId) {
        // historyQuery is only ever written inside this lock, so concurrent first calls build it
        // just once.
        synchronized (this) {
            if (historyQuery == null) {
                QueryBuilder<Remark> queryBuilder = queryBuilder();
                // The condition is built with null. The caller's historyId is only supplied below,
                // at index 0, on the object returned by forCurrentThread(), so the cached historyQuery never
                // holds a caller's id.
                queryBuilder.where(RemarkImgDao.Properties.HistoryID.eq(null));
                historyQuery = queryBuilder.build() ;
            }
        }
        Query<Remark> query = historyQuery.forCurrentThread();
        query.setParameter(0, historyId);
        return query.list();
    }

    @Override
    public Remark readEntity(Cursor cursor, int offset) {
        // The entity's columns must sit in table order starting at offset. With offset 3, imgName
        // is read from column 5.
        Remark entity = new Remark(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remarkImgID
                cursor.getLong(offset + 1), // historyID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imgName
        );
        return entity;
    }

    protected final Long setKey(Remark entity, long rowId) {
        entity.setRemarkId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Remark entity) {
        return getKey(entity) != null;
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntity(SQLiteStatement stmt, Remark entity) {
        // imgName and remarkImgID are skipped when null, so values from an earlier row must be
        // cleared first. An unbound parameter is NULL, and a NULL _id in an insert lets SQLite
        // choose the row id.
        stmt.clearBindings();

        Long remarkImgID = entity.getRemarkId();
        if (remarkImgID != null) {
            stmt.bindLong(1, remarkImgID);
        }
        // The bind index is the Properties ordinal plus one. HistoryID has ordinal 1, so it binds
        // at 2.
        stmt.bindLong(2, entity.getHistoryId());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(3, imgName);
        }
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntityToDatabaseStatement(DatabaseStatement stmt, Remark entity) {
        // Keep indices, order and null skipping identical to bindEntity.
        stmt.clearBindings();

        Long remarkImgID = entity.getRemarkId();
        if (remarkImgID != null) {
            stmt.bindLong(1, remarkImgID);
        }
        stmt.bindLong(2, entity.getHistoryId());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(3, imgName);
        }
    }

    /** Properties of entity Remark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property RemarkImgID = new Property(0, Long.class, "remarkImgID", true, "_id");
        public static final Property HistoryID = new Property(1, long.class, "historyID", false, "HISTORY_ID");
        public static final Property ImgName = new Property(2, String.class, "imgName", false, "IMG_NAME");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Only AbstractDao.refresh reads into an existing entity; the app never refreshes. */
    @Override
    protected void readEntity(Cursor cursor, Remark entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }
}
