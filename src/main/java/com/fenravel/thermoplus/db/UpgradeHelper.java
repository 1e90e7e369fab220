/*
 * Migrates an existing database to the current schema one version at a time. onUpgrade hands the
 * old and new versions to migrateStep. migrateStep records the new version as its target, applies
 * the single switch case for the current version, and calls itself for the next version until the
 * target is reached. Most cases add columns with ALTER TABLE; cases 3, 9 and 11 create whole
 * tables instead. The alarmCreated flag is shared across steps so that later ALARM changes are
 * skipped when case 3 built that table earlier in the same run.
 */
package com.fenravel.thermoplus.db;

import android.content.Context;

import java.util.Locale;

import org.greenrobot.greendao.database.Database;
import app.util.AppLogger;

public class UpgradeHelper extends DaoMaster.OpenHelper {
    public UpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Taken from the first call's toVer and kept for the recursive calls, whose own toVer is only
     * the next version capped at this value.
     */
    private int targetVersion = -1;
    /**
     * Becomes true once case 3 creates ALARM through AlarmDao.createTable. That call builds the
     * table from AlarmDao's own definition, so the later ALTER steps for ALARM are not run on it.
     */
    private boolean alarmCreated = false;
    private boolean sensorCreated = false;

    private void migrateStep(Database db, int fromVer, int toVer) {
        if (targetVersion == -1) {
            targetVersion = toVer;
        }
        // Ends the recursion. Once fromVer reaches the target, no case is applied.
        if (fromVer >= toVer)
            return;

        AppLogger.error("MyGreenDaoDbHelper", String.format(Locale.US, "Database update: onUpgrade: old: %d --> %d",
                fromVer, toVer));

        // Each case moves the schema from fromVer to fromVer + 1 only. A version with no case,
        // such as 0, applies nothing, but the recursion still moves on.
        switch (fromVer) {
            case 1:
                // Upgrade Version 2
                db.execSQL("alter table DEVICE add " + DeviceDao.Properties.TempCail.columnName + " REAL DEFAULT 0.0");
                db.execSQL("alter table DEVICE add " + DeviceDao.Properties.HumidityCali.columnName + " REAL DEFAULT 0.0");
                db.execSQL("alter table SESSION add " + SessionDao.Properties.TempCail.columnName + " REAL DEFAULT 0.0");
                db.execSQL("alter table SESSION add " + SessionDao.Properties.HumidityCali.columnName + " REAL DEFAULT 0.0");
                break;
            case 2:
                // Upgrade Version 3
                db.execSQL("ALTER TABLE DEVICE add " + DeviceDao.Properties.BuzzerStatus.columnName + " INTEGER DEFAULT -1");
                break;
            case 3:
                // Upgrade Version 4
                db.execSQL("ALTER TABLE DEVICE add " + DeviceDao.Properties.BackLightEnable.columnName + " INTEGER DEFAULT 0");
                // Creates ALARM directly, which is why cases 5, 6 and 12 check alarmCreated before
                // altering it.
                AlarmDao.createTable(db, true);
                alarmCreated = true;
                break;
            case 4:
                // Upgrade Version 5
                db.execSQL("alter table DEVICE add " + DeviceDao.Properties.IsUnitF.columnName + " INTEGER DEFAULT 0");
                break;
            // Runs only when ALARM existed before this run. For example, an upgrade from 5 to 14
            // adds Loop here, while one from 3 to 14 skips it because case 3 just created the
            // table.
            case 5:
                // Upgrade Version 6
                if (!alarmCreated)
                    db.execSQL("ALTER TABLE ALARM add " + AlarmDao.Properties.Loop.columnName + " INTEGER DEFAULT 0");
                break;
            case 6:
                // Upgrade Version 7
                if (!alarmCreated)
                    db.execSQL("ALTER TABLE ALARM add " + AlarmDao.Properties.CloseTime.columnName + " INTEGER DEFAULT -1");
                break;
            case 7:
                // Upgrade Version 8
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.MagicNumber.columnName + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.MagicNumber.columnName + " INTEGER DEFAULT 0");
                break;
            case 8:
                // Upgrade Version 9
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Expanded.columnName + " INTEGER DEFAULT 1");
                break;
            case 9:
                // Upgrade Version 10
                WidgetBindDao.createTable(db, true);
                break;
            case 10:
                // Upgrade Version 11
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LinkDeviceId.columnName + " INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdBit.columnName + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdUpTemp.columnName + " REAL DEFAULT 0.0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdDownTemp.columnName + " REAL DEFAULT 0.0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdUpHumidity.columnName + " REAL DEFAULT 0.0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ThresholdDownHumidity.columnName + " REAL DEFAULT 0.0");
                // SQLite fills rows that already exist with the DEFAULT, so every stored session
                // gets 600000 here and 14400 for PLogMaxLen.
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LoggerInterval.columnName + " INTEGER DEFAULT 600000");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.PLogMaxLen.columnName + " INTEGER DEFAULT 14400");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.LoggerStatus.columnName + " INTEGER DEFAULT 2");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.ErrLoggerCount.columnName + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.PhoneErrLoggerCount.columnName + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.Describe.columnName + " TEXT");
                db.execSQL("ALTER TABLE HISTORY ADD " + HistoryDao.Properties.IsThreshold.columnName + " INTEGER DEFAULT 0");
                break;
            case 11:
                // Upgrade Version 12
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.ExtraSensorId.columnName + " INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.ExtraSessionId.columnName + " INTEGER DEFAULT -1");
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Virtual.columnName + " INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE SESSION ADD " + SessionDao.Properties.Extra.columnName + " INTEGER DEFAULT 0");
                SensorDao.createTable(db, true);
                sensorCreated = true;
                break;
            case 12:
                // Upgrade Version 13
                if (!alarmCreated)
                    db.execSQL("ALTER TABLE ALARM ADD " + AlarmDao.Properties.NumberOfAlarm.columnName + " INTEGER DEFAULT 0");
                break;
            case 13:
                // Upgrade Version 14
                db.execSQL("ALTER TABLE DEVICE ADD " + DeviceDao.Properties.Only0x16BeepOn.columnName + " INTEGER DEFAULT 0");
                break;

        }
        // Advances one version. For example, onUpgrade(db, 12, 14) sets the target to 14 and runs
        // case 12. It then calls migrateStep(13, 14), which runs case 13, and migrateStep(14, 14),
        // which returns at the check above. The recursion depth equals the number of versions
        // crossed.
        migrateStep(db, fromVer + 1, Math.min(fromVer + 2, targetVersion));
    }


    @Override
    public void onCreate(Database db) {
        // A fresh install takes this path and gets every table from createAllTables, so it never
        // goes through migrateStep.
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        migrateStep(db, oldVersion, newVersion);
    }
}
