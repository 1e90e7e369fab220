/*
 * Adapts SQLiteOpenHelper so subclasses work with SqlDatabase. onCreate, onUpgrade and onOpen each
 * wrap the raw database and call createSchema, migrate or onDatabaseOpened. SQLiteOpenHelper picks
 * which callback runs by comparing the stored schema version with the version given to the
 * constructor, and runs onOpen after any create or upgrade.
 */
package db.wrapper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基于 {@link SQLiteOpenHelper} 的抽象基类，将其回调统一转为 {@link SqlDatabase} 接口。
 */
public abstract class DatabaseHelper extends android.database.sqlite.SQLiteOpenHelper {

    private final Context context;
    private final String databaseName;
    private final int version;
    private boolean enabled = true;
    /**
     * 子类实现此方法以创建表，在数据库首次创建时调用。
     *
     * @param db 数据库操作
     */
    public abstract void createSchema(SqlDatabase db);
    /**
     * Empty by default; override it for setup needed on every open.
     */
    public void onDatabaseOpened(SqlDatabase db) {
    }

    /**
     * 子类实现此方法以执行版本迁移。
     *
     * @param db         数据库操作
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    public abstract void migrate(SqlDatabase db, int oldVersion, int newVersion);

    public DatabaseHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, name, null, version);
    }

    // ────────────────────────────────────────────────────────
    //  内部实现
    // ────────────────────────────────────────────────────────

    protected SqlDatabase wrap(SQLiteDatabase db) {
        // Each callback gets a new wrapper. A subclass can override wrap to supply a different
        // SqlDatabase.
        return new AndroidSqlDatabase(db);
    }

    // ────────────────────────────────────────────────────────
    //  SQLiteOpenHelper 回调 → 统一分发
    // ────────────────────────────────────────────────────────

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.databaseName = name;
        this.version = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSchema(wrap(db));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        onDatabaseOpened(wrap(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs once per version gap. For example, stored version 1 with constructor version 3
        // calls migrate(db, 1, 3), so migrate must handle multi-step jumps.
        migrate(wrap(db), oldVersion, newVersion);
    }
}
