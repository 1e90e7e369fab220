/*
 * Exercises the data layer through the running application object under Robolectric. It covers
 * device rows stored and read back after a restart, readings grouped by session and ordered by
 * time, an older SQLite file carried through the upgrade helper, preference keys read at start-up,
 * and a day-list helper. The restart tests call onCreate again on the same application object, so
 * anything checked after that call has to come back from storage rather than from memory. Device
 * fields are compared by reflection, so a newly added Device field is checked automatically unless
 * it is static, transient or named in NOT_STORED.
 */
package com.fenravel.thermoplus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.db.DaoMaster;
import com.fenravel.thermoplus.db.UpgradeHelper;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.dao.DaoSession;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.util.ThermoUtils;

/** The data layer as MyApplication (started by Robolectric from the manifest) joins it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * The cast throws a ClassCastException before any test runs if the manifest names a different
     * Application class.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Fields of Device that have no column. */
    private static final List<String> NOT_STORED = Arrays.asList("deviceId", "extras", "remark", "alarmFlags", "alarms", "sensorThresholds");

    /**
     * Gives every column-backed field a distinct value taken from its position in storedFields, so
     * two columns mapped to the wrong fields show up as unequal after the reload; fields of any
     * other type keep their constructor values.
     */
    @Test
    public void deviceWithEveryFieldReloadsEqualAfterRestart() throws Exception {
        Device device = new Device("AA:BB:CC:DD:EE:01");
        int i = 0;
        for (Field f : storedFields()) {
            i++;
            Class<?> t = f.getType();
            // i counts every stored field, not just ints: a long in fourth place gets 10004 and a
            // float in fifth place gets 5.5f, so no two fields share a value.
            if (t == int.class) f.setInt(device, 100 + i);
            else if (t == long.class) f.setLong(device, 10_000L + i);
            else if (t == float.class) f.setFloat(device, i + 0.5f);
            else if (t == boolean.class) f.setBoolean(device, !f.getBoolean(device));
            else if (t == String.class && !f.getName().equals("name")) f.set(device, "text" + i);
        }
        // The returned row id is checked against the reloaded device's id below.
        long id = app.insertDevice(device);

        app.onCreate(); // restarts the data layer: a new DAO session reads the rows back
        // get(0) assumes the inserted device is the first row loadDevices returns.
        Device reloaded = app.loadDevices().get(0);
        // The reference check ensures the values below were read from the database and not handed
        // back as the cached instance.
        assertTrue(reloaded != device);
        assertEquals(Long.valueOf(id), reloaded.getDeviceId());
        for (Field f : storedFields()) {
            // The field name is the assertion message, so a failure names the column whose value
            // did not survive.
            assertEquals(f.getName(), f.get(device), f.get(reloaded));
        }
    }

    @Test
    public void readingsAreFoundBySessionInTimeOrder() {
        DeviceRecord session = new DeviceRecord(1000L, 30f, 1500L, 10f, 1200L, 3, "Kitchen", "Home", 27f, 20f, "a.png", 7);
        // Link id 42 is what getSessionsByDevice looks up further down.
        session.setLinkDeviceId(42L);
        long sessionId = app.insertSession(session);
        // A second session with its own reading shows that lookups, counts and the delete stay
        // within one session id.
        DeviceRecord other = new DeviceRecord(1000L, 0f, 0L, 0f, 0L, 0, "Other", "", 0f, 0f, null, 1);
        long otherId = app.insertSession(other);
        // The callers' order: (session id, temperature, time).
        app.saveHistories(new HistoryRecord(sessionId, 21.5f, 3000L), new HistoryRecord(sessionId, 20.5f, 1000L),
                new HistoryRecord(otherId, 5f, 1500L), new HistoryRecord(sessionId, 21f, 2000L));

        // The readings were saved with times 3000, 1000, 2000, so this ascending order comes from
        // the query, not from insertion order.
        List<HistoryRecord> readings = app.getHistoryBySession(sessionId);
        assertEquals(3, readings.size());
        assertEquals(Arrays.asList(1000L, 2000L, 3000L), Arrays.asList(readings.get(0).getTime(),
                readings.get(1).getTime(), readings.get(2).getTime()));
        assertEquals(20.5f, readings.get(0).getTemperature(), 0f);
        assertEquals(3, app.countHistory(sessionId));
        // The latest reading is chosen by time (3000, i.e. 21.5), even though it was the first one
        // passed to saveHistories.
        assertEquals(21.5f, app.getLatestHistory(sessionId).getTemperature(), 0f);
        assertEquals(Arrays.asList(session), app.getSessionsByDevice(42L));
        // This checks the in-memory session object itself, so saveHistories must move its end time
        // to the newest reading's time.
        assertEquals(3000L, session.getEndTime());

        app.deleteHistoriesForSession(sessionId);
        assertEquals(0, app.countHistory(sessionId));
        // Only the deleted session's readings go; the other session keeps its one reading.
        assertEquals(1, app.countHistory(otherId));
    }

    /**
     * Builds the current schema, strips back what the upgrade steps add, stores one device and one
     * reading, and marks the file as version 10; opening it through UpgradeHelper must then run
     * every step and keep both rows.
     */
    @Test
    public void olderDatabaseUpgradesStepByStepAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate file keeps the application's own database untouched.
        SQLiteDatabase old = context.openOrCreateDatabase("old.db", Context.MODE_PRIVATE, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        // Back to schema version 10: without what versions 11 to 14 add.
        for (String sql : new String[]{"DROP TABLE SENSOR", "ALTER TABLE ALARM DROP COLUMN NUMBER_OF_ALARM",
                "ALTER TABLE HISTORY DROP COLUMN IS_THRESHOLD", "ALTER TABLE SESSION DROP COLUMN EXTRA"}) {
            old.execSQL(sql);
        }
        for (String c : new String[]{"EXTRA_SENSOR_ID", "EXTRA_SESSION_ID", "VIRTUAL", "ONLY0X16_BEEP_ON"}) {
            old.execSQL("ALTER TABLE DEVICE DROP COLUMN " + c);
        }
        for (String c : new String[]{"LINK_DEVICE_ID", "THRESHOLD_BIT", "THRESHOLD_UP_TEMP", "THRESHOLD_DOWN_TEMP",
                "THRESHOLD_UP_HUMIDITY", "THRESHOLD_DOWN_HUMIDITY", "LOGGER_INTERVAL", "P_LOG_MAX_LEN", "LOGGER_STATUS",
                "ERR_LOGGER_COUNT", "PHONE_ERR_LOGGER_COUNT", "DESCRIBE"}) {
            old.execSQL("ALTER TABLE SESSION DROP COLUMN " + c);
        }
        old.execSQL("INSERT INTO HISTORY (SESSION_ID, TEMP, HUMIDITY, TIME) VALUES (?, ?, ?, ?)", new Object[]{7, 22.5, 40, 5000});
        // The values follow the column list in order; the two placeholders fill DEVICE_MAC and
        // NAME, and SESSION_ID 7 matches the reading's session.
        old.execSQL("INSERT INTO DEVICE (DEVICE_MAC, NAME, LOCATION_ID, DEVICE_TYPE, POSITION, SESSION_ID, START_TIME, EXPIRED_TIME,"
                + " HIGHEST_TEMP, HIGHEST_TEMP_TIME, LOWEST_TEMP, LOWEST_TEMP_TIME, RECENT_TEMP, RECENT_HUMIDITY, RECENT_TEMP_TIME,"
                + " BATTERY, SIGNAL, TEMP_TYPE, PRESET_HIGHEST, PRESET_LOWEST, HUMIDITY_TYPE, PRESET_HIGHEST_HUMIDITY,"
                + " PRESET_LOWEST_HUMIDITY, TEMP_CAIL, HUMIDITY_CALI, BUZZER_STATUS, BACK_LIGHT_ENABLE, IS_UNIT_F, MAGIC_NUMBER,"
                + " EXPANDED) VALUES (?, ?, 0, 3, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2900, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1)",
                new Object[]{"AA:BB:CC:DD:EE:02", "Cellar"});
        // Version 10 makes the helper upgrade from 10 to SCHEMA_VERSION; the file has to be closed
        // so the helper can reopen it.
        old.setVersion(10);
        old.close();

        // getWritableDb is the call that runs the upgrade.
        DaoSession session = new DaoMaster(new UpgradeHelper(context, "old.db").getWritableDb()).newSession();

        Device device = session.getDeviceDao().loadAll().get(0);
        assertEquals("AA:BB:CC:DD:EE:02", device.getDeviceMac());
        assertEquals("Cellar", device.getName());
        assertEquals(7L, device.getSessionId());
        assertEquals(-1L, device.getExtraSensorId()); // EXTRA_SENSOR_ID's default from step 11
        HistoryRecord reading = session.getHistoryDao().loadAll().get(0);
        assertEquals(7L, reading.getSessionId().longValue());
        // IS_THRESHOLD comes back through the upgrade, and the existing row reads as not flagged.
        assertFalse(reading.isFlagged());
        // The SENSOR table is recreated empty, and the ALARM table keeps no rows.
        assertEquals(0, session.getSensorDao().loadAll().size());
        assertEquals(0, session.getAlarmDao().loadAll().size());
        // The upgrade has to leave user_version at the current schema version, or the next open
        // would upgrade again.
        Cursor version = session.getDatabase().rawQuery("PRAGMA user_version", null);
        version.moveToFirst();
        assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        version.close();
    }

    @Test
    public void settingsKeysRoundTrip() {
        // The preferences file is named after the package; the application must read this same
        // file at start-up.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the onCreate below already sees the values.
        prefs.edit().putBoolean("isUnitCelsius", false).putInt("language", 3)
                .putBoolean("is_first_show_history", false).putBoolean("HIDE_DEBUG_INFO", true).commit();

        app.onCreate(); // the settings are read at start
        assertFalse(app.isCelsius());
        assertEquals(3, app.getSettings().getLanguage());
        assertEquals(Locale.GERMAN, app.getLocale());
        assertFalse(app.getSettings().isFirstShowHistory());

        // setCelsius must write through to the same key, because the next onCreate reads it back
        // from the file.
        app.setCelsius(true);
        assertTrue(prefs.getBoolean("isUnitCelsius", false));
        app.onCreate();
        assertTrue(app.isCelsius());
    }

    private static List<Field> storedFields() {
        List<Field> fields = new java.util.ArrayList<>();
        for (Field f : Device.class.getDeclaredFields()) {
            // Static and transient fields, and those listed in NOT_STORED, have no column, so
            // comparing them would fail for reasons unrelated to storage.
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !NOT_STORED.contains(f.getName())) {
                // Device fields are private, so reflective get and set need access turned on.
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    @Test
    public void aDayListAcrossNewYearEndsWithTheEndDay() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.DECEMBER, 30, 10, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(2025, Calendar.JANUARY, 1, 8, 0, 0);
        // The range starts on the second-to-last day of one year and ends on the first day of the
        // next, so the list holds three calendar days despite the year change.
        List<?> days = ThermoUtils.listDaysBetween(start, end);
        assertEquals(3, days.size());
        // The last entry is the end Calendar object itself, not an equal copy.
        assertTrue(days.get(2) == end);
    }
}
