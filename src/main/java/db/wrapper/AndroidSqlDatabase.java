/*
 * Implements SqlDatabase by forwarding each call to one SQLiteDatabase. Compiled statements come
 * back wrapped in AndroidSqlStatement.
 */
package db.wrapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 普通 Android SQLite 数据库包装
 */
public class AndroidSqlDatabase implements SqlDatabase {
    private final SQLiteDatabase database;

    public AndroidSqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void execSql(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void execSqlWithArgs(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Use this in the usual order: begin, mark successful, then end in a finally block. Ending
     * without setTransactionSuccessful rolls the work back.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public boolean isLocked() {
        // Reports only whether the calling thread holds the database lock, not whether any thread
        // does.
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public SqlStatement compileStatement(String sql) {
        // Each call compiles a new statement that the caller must close.
        return new AndroidSqlStatement(database.compileStatement(sql));
    }

    @Override
    public Object getNativeDatabase() {
        return database;
    }
}
