/*
 * Upgrades an existing greenDAO SQLite schema in place, one version step at a time, instead of
 * rebuilding it. onUpgrade applies the ALTER TABLE or CREATE TABLE statements that move the schema
 * from oldVersion to oldVersion + 1, then calls itself for the next step until it reaches the
 * version given to the outermost call. The fields carry state across those recursive calls: the
 * final target version, and whether a table was created whole during this run, so that later
 * column additions to that table are skipped.
 */
package com.fenravel.thermoplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenravel.thermoplus.utils.LOG;

import org.greenrobot.greendao.database.Database;

public class MyGreenDaoDbHelper extends DaoMaster.DevOpenHelper {

    private static final String TAG="MyGreenDaoDbHelper";

    /**
     * Target version from the outermost onUpgrade call. The value -1 means it has not been
     * recorded yet, so only the first call sets it. The recursive calls, whose newVersion is only
     * one step ahead, use it to know where to stop.
     */
    private int targetVer = -1;
    /**
     * Set when the step from version 3 creates ALARM whole. The freshly created table already has
     * the columns that the steps from versions 5, 6 and 12 would add, and adding an existing
     * column again fails in SQLite.
     */
    private boolean newCreateAlarmTable = false;
    private boolean newCreateSensorTable=false;

    public MyGreenDaoDbHelper(Context context, String name) {
        super(context, name);
    }

    public MyGreenDaoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    /**
     * Overrides DevOpenHelper's upgrade, which in greenDAO drops and recreates every table, so
     * stored rows survive. Each call handles exactly one step. Example: upgrading from 3 to 6 sets
     * targetVer to 6 and runs step 3. It then calls (4, 5) and (5, 6), and finally (6, 6), which
     * returns at the guard, so steps 3, 4 and 5 each run once.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (targetVer == -1) targetVer = newVersion;

        // Ends the recursion. It also makes a same-version or downgrade call leave the schema
        // untouched.
        if (oldVersion >= newVersion)
            return;

        LOG.e(TAG, String.format("onUpgrade: old: %d --> %d", oldVersion, newVersion));
        // Each branch is the change from that version to the next. The new columns get DEFAULT
        // values, so rows already stored read back with defined values without a separate data
        // migration. A version with no branch still advances through the recursive call below.
        if (oldVersion == 1) {
            db.execSQL("alter table DEVICE add " + DeviceDao.Properties.TempCail.columnName + " REAL DEFAULT 0.0");
            db.execSQL("alter table DEVICE add " + DeviceDao.Properties.HumidityCali.columnName + " REAL DEFAULT 0.0");
            db.execSQL("alter table SESSION add " + SessionDao.Properties.TempCail.columnName + " REAL DEFAULT 0.0");
            db.execSQL("alter table SESSION add " + SessionDao.Properties.HumidityCali.columnName + " REAL DEFAULT 0.0");
        } else if (oldVersion == 2) {
            db.execSQL("ALTER TABLE DEVICE add "+DeviceDao.Properties.BuzzerStatus.columnName+" INTEGER DEFAULT -1");
        } else if (oldVersion == 3) {
            db.execSQL("ALTER TABLE DEVICE add " + DeviceDao.Properties.BackLightEnable.columnName + " INTEGER DEFAULT 0");
            // Passing true creates the table only if it does not exist yet, so a database that
            // already has ALARM keeps its rows.
            AlarmDao.createTable(db, true);
            newCreateAlarmTable = true;
        } else if (oldVersion == 4) {
            db.execSQL("alter table DEVICE add " + DeviceDao.Properties.IsUnitF.columnName + " INTEGER DEFAULT 0");
        } else if (oldVersion == 5) {
            if (!newCreateAlarmTable) {
                db.execSQL("ALTER TABLE ALARM add " + AlarmDao.Properties.Loop.columnName + " INTEGER DEFAULT 0"); //0，立即执行
            }
        } else if (oldVersion == 6) {
            if (!newCreateAlarmTable) {
                db.execSQL("ALTER TABLE ALARM add " + AlarmDao.Properties.CloseTime.columnName + " INTEGER DEFAULT -1");
            }
        } else if (oldVersion == 7) {
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.MagicNumber.columnName + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.MagicNumber.columnName + " INTEGER DEFAULT 0");
        } else if (oldVersion == 8) {
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Expanded.columnName + " INTEGER DEFAULT 1");
        } else if (oldVersion == 9) {
            // Uses the same if-not-exists create as for ALARM, here for WidgetBindDao's table.
            WidgetBindDao.createTable(db, true);
        } else if (oldVersion == 10) {
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LinkDeviceId.columnName + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdBit.columnName + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdUpTemp.columnName + " REAL DEFAULT 0.0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdDownTemp.columnName + " REAL DEFAULT 0.0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdUpHumidity.columnName + " REAL DEFAULT 0.0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdDownHumidity.columnName + " REAL DEFAULT 0.0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LoggerInterval.columnName + " INTEGER DEFAULT 600000");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.PLogMaxLen.columnName + " INTEGER DEFAULT 14400");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LoggerStatus.columnName + " INTEGER DEFAULT 2");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ErrLoggerCount.columnName + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.PhoneErrLoggerCount.columnName + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.Describe.columnName + " TEXT");
            db.execSQL("ALTER TABLE HISTORY ADD " + HistoryDao.Properties.IsThreshold.columnName + " INTEGER DEFAULT 0");
        } else if (oldVersion == 11) {
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.ExtraSensorId.columnName + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.ExtraSessionId.columnName + " INTEGER DEFAULT -1");
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Virtual.columnName + " INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.Extra.columnName + " INTEGER DEFAULT 0");
            // Creates SensorDao's table with the same if-not-exists rule and records the creation
            // in newCreateSensorTable.
            SensorDao.createTable(db, true);
            newCreateSensorTable = true;
        } else if (oldVersion == 12) {
            // a freshly created ALARM table already has this column
            if (!newCreateAlarmTable)
                db.execSQL("ALTER TABLE ALARM ADD" + " " + AlarmDao.Properties.NumberOfAlarm.columnName + " INTEGER DEFAULT 0");
        } else if (oldVersion == 13) {
            db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Only0x16BeepOn.columnName + " INTEGER DEFAULT 0");
        }
        // Moves to the next version and caps the new target at targetVer, so each recursive call
        // spans at most one step. The guard at the top stops the chain once oldVersion reaches
        // targetVer.
        onUpgrade(db, oldVersion + 1, Math.min(oldVersion + 2, targetVer));
    }
}
