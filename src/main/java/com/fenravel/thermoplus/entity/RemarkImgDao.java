/*
 * Maps RemarkImg objects to REMARK_IMG rows, which hold an auto-numbered _id, a required
 * HISTORY_ID and an optional IMG_NAME. Binding and reading use the same order: column n is bound
 * at index n + 1 and read from cursor column offset + n. The overrides d, e, o and G cast their
 * Object argument to RemarkImg before calling the typed helpers. findByHistoryId builds one query
 * lazily, keeps it in the historyQuery field and reuses it for every history id.
 */
package com.fenravel.thermoplus.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import c2.a_2;

import g2.f_2;

import model.DaoSession;
import model.RemarkImg;

import java.util.List;

public class RemarkImgDao extends a_2 {

    public static final String TABLENAME = "REMARK_IMG";

    public RemarkImgDao(f2.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(d2.a_2 db, boolean ifNotExists) {
        db.d("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"REMARK_IMG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: remarkImgID
                "\"HISTORY_ID\" INTEGER NOT NULL ," + // 1: historyID
                "\"IMG_NAME\" TEXT);"); // 2: imgName
    }

    protected final void bindValues(SQLiteStatement stmt, RemarkImg entity) {
        stmt.clearBindings();

        Long remarkImgID = entity.getRemarkImgID();
        if (remarkImgID != null) {
            stmt.bindLong(1, remarkImgID);
        }
        // historyID is bound with no null check, which meets the NOT NULL constraint on
        // HISTORY_ID.
        stmt.bindLong(2, entity.getHistoryID());

        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(3, imgName);
        }
    }

    protected final void bindStatementValues(d2.c_2 stmt, RemarkImg entity) {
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

    public Long getKey(RemarkImg entity) {
        if(entity != null) {
            return entity.getRemarkImgID();
        } else {
            return null;
        }
    }

    @Override
    public RemarkImg B(Cursor cursor, int offset) {
        RemarkImg entity = new RemarkImg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // remarkImgID
                cursor.getLong(offset + 1), // historyID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imgName
        );
        return entity;
    }

    protected final Long updateKeyAfterInsert(RemarkImg entity, long rowId) {
        entity.setRemarkImgID(rowId);
        return rowId;
    }

    @Override
    public Long C(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** Returns the remark images that belong to the given history. */
    public List findByHistoryId(long _historyId) {
        // The lock on the DAO stops two threads calling for the first time from both building the
        // query. After the first call, historyQuery stays set and the builder is not used again.
        synchronized (this) {
            if (historyQuery == null) {
                g2.g_2 queryBuilder = A();
                queryBuilder.q(Properties.HistoryID.a(null));
                historyQuery = queryBuilder.c();
            }
        }
        // Each call takes its own object from f() and sets the id as parameter 0 on that object,
        // not on historyQuery.
        f_2 query = historyQuery.f();
        query.h(0, _historyId);
        return query.g();
    }

    @Override
    protected void d(SQLiteStatement sqLiteStatement, Object o) {
        bindValues(sqLiteStatement, (RemarkImg)o);
    }

    @Override
    protected void e(d2.c_2 statement, Object o) {
        bindStatementValues(statement, (RemarkImg)o);
    }

    @Override
    protected Object G(Object o, long l) {
        return updateKeyAfterInsert((RemarkImg)o,l);
    }


    /**
     * Null until the first findByHistoryId call builds it, then kept for later calls.
     */
    private f_2 historyQuery;


    @Override
    public Object o(Object o) {
        return getKey((RemarkImg)o);
    }

    public static class Properties {

        public final static c2.g_2 RemarkImgID = new c2.g_2(0, Long.class, "remarkImgID", true, "_id");
        public final static c2.g_2 HistoryID = new c2.g_2(1, long.class, "historyID", false, "HISTORY_ID");
        public final static c2.g_2 ImgName = new c2.g_2(2, String.class, "imgName", false, "IMG_NAME");
    }
}
