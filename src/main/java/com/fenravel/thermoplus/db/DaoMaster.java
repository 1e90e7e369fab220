/*
 * Holds the greenDAO schema of eight entity tables at version 14. The constructor registers each
 * DAO class with the base master, and newSession builds sessions from the configs that
 * registration produced. createAllTables issues each DAO's CREATE TABLE. DevOpenHelper runs
 * createAllTables when the database file is first created, and OpenHelper only passes through to
 * it, so helpers extending OpenHelper get table creation without overriding onCreate.
 */
package com.fenravel.thermoplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.dao.DaoSession;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the master and DevOpenHelper. Opening a file stored at a lower number makes
     * the helper call onUpgrade, which UpgradeHelper walks step by step up to 14.
     */
    public static final int SCHEMA_VERSION = 14;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement becomes CREATE TABLE IF NOT EXISTS, as
        // WidgetBindDao.createTable shows. With false it fails on a table that already exists.
        AlarmDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        RemarkImgDao.createTable(db, ifNotExists);
        SensorDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        WidgetBindDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which every session built by newSession reads, so a DAO
        // left out here has no config in those sessions.
        registerDaoClass(AlarmDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(RemarkImgDao.class);
        registerDaoClass(SensorDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(WidgetBindDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Inherits the table creation of {@link DevOpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DevOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name);
        }

    }

    /**
     * Calls {@link DaoMaster#createAllTables(Database, boolean)} when the database is created.
     */
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so each statement is a plain CREATE TABLE, which suits a file that has
            // just been created and has no tables yet.
            createAllTables(db, false);
        }
    }

}
