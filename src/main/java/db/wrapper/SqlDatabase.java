/*
 * Declares SQL execution, queries, transactions and statement compiling behind one interface.
 * AndroidSqlDatabase implements it over SQLiteDatabase.
 */
package db.wrapper;

import android.database.Cursor;

/**
 * 统一的数据库访问接口
 */
public interface SqlDatabase {
    void execSql(String sql);
    void execSqlWithArgs(String sql, Object[] bindArgs);
    Cursor rawQuery(String sql, String[] selectionArgs);
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    boolean isLocked();
    SqlStatement compileStatement(String sql);
    // 获取底层数据库对象（用于需要原生API的场景）
   Object getNativeDatabase();
}
