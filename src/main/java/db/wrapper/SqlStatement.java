/*
 * Declares binding and execution for a precompiled statement. AndroidSqlStatement implements it
 * over SQLiteStatement.
 */
package db.wrapper;

/**
 * SQL 预编译语句封装
 */
public interface SqlStatement {
    void bindString(int index, String value);
    void bindLong(int index, long value);
    void bindDouble(int index, double value);
    void clearBindings();
    long executeInsert();
    void execute();
    void close();
    // 获取原生语句对象
    Object getNativeStatement();
}
