/*
 * Implements SqlStatement by forwarding each call to one SQLiteStatement.
 */
package db.wrapper;

import android.database.sqlite.SQLiteStatement;

/**
 * 普通 Android SQLite 预编译语句包装
 */


public class AndroidSqlStatement implements SqlStatement {
    private final SQLiteStatement statement;

    public AndroidSqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }
    @Override
    public void bindString(int index, String value) {
        // Bind indexes start at 1, following SQLite's parameter numbering.
        statement.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public long executeInsert() {
        // Returns the row id of the inserted row, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public void close() {
        // Releases the compiled statement; do not use the wrapper after closing it.
        statement.close();
    }
    @Override
    public Object getNativeStatement() {
        return statement;
    }
}
