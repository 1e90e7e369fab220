package com.fenravel.thermoplus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import db.wrapper.c_2;

import app.dao.DaoSession;

import g2.f_2;
import g2.g_2;

import java.util.List;

import app.model.Remark;

/**
 * DAO for table "REMARK_IMG".
 */
public class RemarkImgDao extends c2.a_2 {

    /**
     * Must match the quoted table name in createTable.
     */
    public static final String TABLENAME = "REMARK_IMG";

    private f_2 historyQuery ;


    public RemarkImgDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when REMARK_IMG already exists.
        // Without it, SQLite rejects CREATE TABLE on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the Properties ordinals, the cursor offsets in B and the bind
        // indices (ordinal plus one). Reorder all of them together.
        db.d("CREATE TABLE " + constraint + "\"REMARK_IMG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: remarkImgID
                "\"HISTORY_ID\" INTEGER NOT NULL ," + // 1: historyID
                "\"IMG_NAME\" TEXT);"); // 2: imgName
    }

    @Override
    protected void d(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (Remark) entity);
    }

    @Override
    protected void e(c_2 stmt, Object entity) {
        bindEntityToDatabaseStatement(stmt, (Remark) entity);
    }

    public Long getKey(Remark entity) {
        if(entity != null) {
            return entity.getRemarkImgID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected Object G(Object entity, long rowId) {
        // Writes rowId into the entity's remarkImgID and returns it.
        return setKey((Remark)entity, rowId);
    }

    /** @inheritdoc */
    @Override
    public Long C(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /** Lists the entries that belong to the given history id. */
    public List findByHistoryId(long historyId) {
        // historyQuery is only ever written inside this lock, so concurrent first calls build it
        // just once.
        synchronized (this) {
            if (historyQuery == null) {
                g_2 queryBuilder = A();
                // The condition is built with null. The caller's historyId is only supplied below,
                // at index 0, on the object returned by f(), so the cached historyQuery never
                // holds a caller's id.
                queryBuilder.q(RemarkImgDao.Properties.HistoryID.a(null));
                historyQuery = queryBuilder.c() ;
            }
        }
        f_2 query = historyQuery.f();
        query.h(0, historyId);
        return query.g();
    }

    @Override
    public Remark B(Cursor cursor, int offset) {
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
        entity.setRemarkImgID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Object o(Object entity) {
        return getKey((Remark)entity);
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntity(SQLiteStatement stmt, Remark entity) {
        // imgName and remarkImgID are skipped when null, so values from an earlier row must be
        // cleared first. An unbound parameter is NULL, and a NULL _id in an insert lets SQLite
        // choose the row id.
        stmt.clearBindings();

        Long remarkImgID = entity.getRemarkImgID();
        if (remarkImgID != null) {
            stmt.bindLong(1, remarkImgID);
        }
        // The bind index is the Properties ordinal plus one. HistoryID has ordinal 1, so it binds
        // at 2.
        stmt.bindLong(2, entity.getHistoryID());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(3, imgName);
        }
    }

    /** Binds the entity's values to the statement. */
    protected final void bindEntityToDatabaseStatement(c_2 stmt, Remark entity) {
        // Keep indices, order and null skipping identical to bindEntity.
        stmt.c();

        Long remarkImgID = entity.getRemarkImgID();
        if (remarkImgID != null) {
            stmt.b(1, remarkImgID);
        }
        stmt.b(2, entity.getHistoryID());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.a(3, imgName);
        }
    }

    /** Properties of entity Remark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final c2.g_2 RemarkImgID = new c2.g_2(0, Long.class, "remarkImgID", true, "_id");
        public static final c2.g_2 HistoryID = new c2.g_2(1, long.class, "historyID", false, "HISTORY_ID");
        public static final c2.g_2 ImgName = new c2.g_2(2, String.class, "imgName", false, "IMG_NAME");
    }


}
