/*
 * Acts as the process-wide Application. It holds one DAO session over the "thermo_plus.db"
 * database, in-memory caches of devices and recording sessions, and language and unit settings
 * read from SharedPreferences. onCreate creates a worker pool and then runs initData, which loads
 * settings, opens the DAOs, fills the session cache with each session's latest history time and
 * loads the device list. Reads mostly come from the caches or from synchronous queries, while many
 * writes are queued on the pool so the caller returns first. The session methods are synchronized
 * on the instance because pool tasks such as saveSessionAndNotify reach them as well as direct
 * callers.
 */
package com.fenravel.thermoplus;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import app.core.AlarmNotifier;
import app.dao.DaoSession;
import app.model.Alarm;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.model.Location;
import app.model.Remark;
import app.model.SensorThresholds;
import app.model.WidgetBind;
import startup.AppInitializer;
import app.util.AppLogger;
import app.util.ThermoUtils;
import com.fenravel.thermoplus.current.CurrentActivity;
import com.fenravel.thermoplus.db.AlarmDao;
import com.fenravel.thermoplus.db.DaoMaster;
import com.fenravel.thermoplus.db.DeviceDao;
import com.fenravel.thermoplus.db.HistoryDao;
import com.fenravel.thermoplus.db.LocationDao;
import com.fenravel.thermoplus.db.RemarkImgDao;
import com.fenravel.thermoplus.db.SensorDao;
import com.fenravel.thermoplus.db.SessionDao;
import com.fenravel.thermoplus.db.UpgradeHelper;
import com.fenravel.thermoplus.db.WidgetBindDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyApplication extends Application {
    /**
     * Set once in initDaos; saveHistory and saveHistories attach each new record to this shared
     * session before inserting it.
     */
    private static DaoSession daoSession;
    private static MyApplication instance;
    /**
     * Session id to record, filled by loadSessions, getSessionById, insertSession and
     * updateSession. It can hold records that are not in the sessions list, for example ones first
     * reached through getSessionById or updateSession.
     */
    private final HashMap<Long, DeviceRecord> sessionCache = new HashMap<>();
    private boolean inForeground = false;
    /**
     * Number of activities that are started and not yet stopped, changed only by the lifecycle
     * callbacks below.
     */
    int activityCount = 0;
    /**
     * Created in onCreate; with an unbounded queue the pool never grows past its five core
     * threads, and queued tasks may run in parallel on those threads in any order.
     */
    public ThreadPoolExecutor executor;
    public HistoryDao historyDao;
    /**
     * Cached device list, loaded ordered by Position; getDevices hands out this same list object,
     * so changes by callers change the cache.
     */
    private List<Device> devices;
    /**
     * Session records as last loaded by loadSessions, plus those added by insertSession; null
     * until the first load.
     */
    private List<DeviceRecord> sessions;
    private DeviceDao deviceDao;
    private LocationDao locationDao;
    private RemarkImgDao remarkImgDao;
    private SessionDao sessionDao;
    private AlarmDao alarmDao;
    private SensorDao sensorDao;
    private WidgetBindDao widgetBindDao;
    private Settings2 settings;

    public static MyApplication getInstance() {
        return instance;
    }

    // ================= 初始化 =================

    private void initDaos() {
        // Runs on the main thread during onCreate, so opening the database is part of app startup.
        UpgradeHelper helper = new UpgradeHelper(this, "thermo_plus.db");
        SQLiteDatabase db = helper.getWritableDatabase();

        DaoMaster daoMaster = new DaoMaster(db);

        daoSession = daoMaster.newSession();

        deviceDao = daoSession.getDeviceDao();
        locationDao = daoSession.getLocationDao();
        historyDao = daoSession.getHistoryDao();
        remarkImgDao = daoSession.getRemarkImgDao();
        sessionDao = daoSession.getSessionDao();
        alarmDao = daoSession.getAlarmDao();
        sensorDao = daoSession.getSensorDao();
        widgetBindDao = daoSession.getWidgetBindDao();
    }

    private void loadSettings() {
        // Same preferences file that setCelsius writes to, named after the package.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // With no saved value, the unit defaults to Fahrenheit only when the default locale's
        // country is "US"; en_US gives false, de_DE gives true.
        boolean isCelsius = prefs.getBoolean(
                "isUnitCelsius",
                !Locale.getDefault().getCountry().equals("US")
        );

        // 0 is the localeFor position that follows the system language.
        int language = prefs.getInt("language", 0);

        boolean firstShowHistory = prefs.getBoolean(
                "is_first_show_history",
                true
        );
        boolean hideDebugInfo = prefs.getBoolean(
                "HIDE_DEBUG_INFO",
                false
        );

        // The settings id always starts at 0 here; only setSettingsId changes it, and only in
        // memory.
        settings = new Settings2(language, isCelsius, 0L);
        settings.setFirstShowHistory(firstShowHistory);
        settings.setHideDebugInfo(hideDebugInfo);
    }

    // ================= 基础配置 =================

    public Settings2 getSettings() {
        return settings;
    }


    // ================= UI / 系统配置 =================

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public Locale getLocale() {
        // settings stays null until initData has run, so earlier callers get the position-0 locale.
        if (settings == null) return localeFor(0);
        return localeFor(settings.getLanguage());
    }

    /**
     * Maps a language position to a locale. Position 1 and any value outside 0 to 11 reach the
     * default branch and give English; 11 gives Chinese with country HK, since Locale upper-cases
     * the country.
     */
    public Locale localeFor(int position) {
        switch (position) {
            case 0:
                // follow the system language where the API allows it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Reads the system-wide list through Resources.getSystem, so a locale applied
                    // to the app's own resources does not change this result.
                    Locale current = Resources
                            .getSystem()
                            .getConfiguration()
                            .getLocales()
                            .get(0);

                    return current;
                } else {
                    return Locale.getDefault();
                }
            case 2:
                return new Locale("da", "");
            case 3:
                return Locale.GERMAN;
            case 4:
                return Locale.FRENCH;
            case 5:
                return new Locale("es", "");
            case 6:
                return new Locale("nl", "");
            case 7:
                return Locale.ITALIAN;
            case 8:
                return Locale.JAPAN;
            case 9:
                return Locale.CHINESE;
            case 10:
                return Locale.KOREA;
            case 11:
                return new Locale("zh", "hk");
            default:
                return Locale.ENGLISH;
        }
    }

    // ================= Session =================

    public synchronized void loadSessions() {
        // The list is replaced, but cache entries are only put and never cleared, so entries
        // loaded earlier stay in the cache.
        sessions = sessionDao.loadAll();
        for (int i = 0; i < sessions.size(); i++) {
            DeviceRecord session = sessions.get(i);

            // This runs one history query per session. It also sets the end time, which the other
            // lookups filter on.
            attachLastHistory(session);

            sessionCache.put(session.getSessionID(), session);
        }
    }

    /**
     * Returns the sessions of one device that have at least one non-threshold history record,
     * oldest start first.
     */
    public synchronized List<DeviceRecord> getSessionsByDevice(long deviceId) {

        if (sessions == null) {
            loadSessions();
        }

        // Empty cache means no sessions were loaded or created, so the scan is skipped.
        if (sessionCache.isEmpty()) return new ArrayList<>();

        List<DeviceRecord> result = new ArrayList<>();

        // Scans the cache rather than the list, so sessions that reached the cache through
        // getSessionById or updateSession are included too.
        for (Map.Entry<Long, DeviceRecord> e : sessionCache.entrySet()) {

            if (e.getValue().getLinkDeviceId() == deviceId) {

                // -1 means no history was found when the end time was last set; the query is
                // repeated in case records have been written since.
                if (e.getValue().getEndTime() == -1) {
                    attachLastHistory(e.getValue());
                }

                if (e.getValue().getEndTime() != -1) {
                    result.add(e.getValue());
                }
            }
        }

        // Ascending by start time: sessions starting at 300 and 100 come back as 100, then 300.
        Collections.sort(result, new Comparator<DeviceRecord>() {
            @Override
            public int compare(DeviceRecord o1, DeviceRecord o2) {
                return Long.compare(o1.getStartTime(), o2.getStartTime());
            }
        });

        return result;
    }

    public synchronized List<DeviceRecord> getValidSessions() {

        if (sessions == null) {
            loadSessions();
        }

        List<DeviceRecord> result = new ArrayList<>();

        // Unlike getSessionsByDevice, this reads the list and does not re-query sessions whose end
        // time is still -1, so they stay excluded until some other lookup refreshes them.
        for (DeviceRecord session : sessions) {
            if (session.getEndTime() != -1) {
                result.add(session);
            }
        }


        Collections.sort(result, new Comparator<DeviceRecord>() {
            @Override
            public int compare(DeviceRecord o1, DeviceRecord o2) {
                return Long.compare(o1.getStartTime(), o2.getStartTime());
            }
        });

        return result;
    }

    public synchronized DeviceRecord getSessionById(long id) {

        // A cache hit returns the stored object as is, without refreshing its end time.
        if (sessionCache.containsKey(id)) {
            return sessionCache.get(id);
        }

        List<DeviceRecord> result =
                sessionDao.queryBuilder()
                        .where(SessionDao.Properties.SessionID.eq(id))
                        .list();

        if (result.isEmpty()) {
            return null;
        } else {
            // A session loaded here gets its end time before it is cached, the same as in
            // loadSessions.
            attachLastHistory(result.get(0));
            sessionCache.put(result.get(0).getSessionID(), result.get(0));
            return result.get(0);
        }
    }

    // ================= History =================

    public HistoryRecord getLatestHistory(long sessionId) {

        // Threshold records are left out, so the result is the newest ordinary reading by Time, or
        // null when the session has none.
        List<HistoryRecord> result = historyDao.queryBuilder()
                .where(HistoryDao.Properties.SessionID.eq(sessionId))
                .where(HistoryDao.Properties.IsThreshold.eq(false))
                .orderDesc(HistoryDao.Properties.Time)
                .limit(1)
                .list();

        if (result == null || result.isEmpty()) return null;

        return result.get(0);
    }

    public HistoryRecord getHistoryById(long id) {
        // The first row is read without a check, so the id must exist.
        List<HistoryRecord> historyRecords = historyDao.queryBuilder().where(HistoryDao.Properties.HistoryID.eq(id)).list();
        return historyRecords.get(0);
    }

    public List<HistoryRecord> getHistoryBySession(long sessionId) {
        // Includes threshold records, ordered oldest first.
        return historyDao.queryBuilder().where(HistoryDao.Properties.SessionID.eq(sessionId)).orderAsc(HistoryDao.Properties.Time).list();
    }

    public List<HistoryRecord> getHistoryForSession(long id) {
        return getHistoryBySession(id);
    }

    public void saveHistory(HistoryRecord historyRecord) {
        historyRecord.attachDaoSession(daoSession);
        // insert returns the new row id, which is stored back on the record.
        historyRecord.setRecordId(historyDao.insert(historyRecord));
    }

    /**
     * Counts every record of the session, threshold records included, unlike getLatestHistory.
     */
    public long countHistory(long sessionId) {
        return historyDao.queryBuilder()
                .where(HistoryDao.Properties.SessionID.eq(sessionId))
                .buildCount()
                .count();
    }

    /**
     * Each non-null record is inserted on its own, in argument order; nulls are skipped and an
     * empty call does nothing.
     */
    public void saveHistories(HistoryRecord... historyRecords) {
        for (HistoryRecord historyRecord : historyRecords) {
            if (historyRecord != null) {
                historyRecord.attachDaoSession(daoSession);
                historyRecord.setRecordId(historyDao.insert(historyRecord));
            }
        }
    }

    public void saveHistoryAsync(HistoryRecord historyRecord) {
        // Queues an update of the existing row on the pool; the caller returns before the write
        // runs.
        executor.execute(() -> updateHistoryInternal(historyRecord));
    }

    public void deleteHistoriesForSession(long sessionId) {
        // Removes all history rows of the session with one delete query.
        historyDao.queryBuilder().where(HistoryDao.Properties.SessionID.eq(sessionId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // ================= Device =================

    public void addDevice(Device device, ResultCallback callback) {
        // The device enters the cache at once but has no id until the queued insert runs; the
        // callback then receives the id on a pool thread.
        devices.add(device);
        executor.execute(() -> addDeviceInternal(device, callback));
    }

    /**
     * Synchronous counterpart of addDevice: the id is set before the device is added to the cache.
     */
    public synchronized long insertDevice(Device device) {
        long deviceId;
        deviceId = deviceDao.insert(device);
        device.setDeviceId(deviceId);
        devices.add(device);
        return deviceId;
    }

    public Device getDeviceById(long id) {
        // An empty cache triggers a reload, so with no devices stored every call runs a query.
        if (devices == null || devices.isEmpty()) {
            devices = loadDevices();
        }
        for (Device device : devices) {
            // Boxing the argument and calling equals lets a device whose id is still null simply
            // fail to match.
            if (Long.valueOf(id).equals(device.getDeviceId())) {
                return device;
            }
        }
        return null;
    }

    public Device getDeviceBySerial(String serial) {
        if (devices == null || devices.isEmpty()) {
            devices = loadDevices();
        }
        for (Device device : devices) {
            // Exact match on the device MAC; the first device in Position order wins.
            if (device.getDeviceMac().equals(serial)) {
                return device;
            }
        }
        return null;
    }

    public List<Device> getDevices() {
        if (devices == null) {
            devices = loadDevices();
            return devices;
        }
        return devices;
    }

    public List<Device> getDevicesByLocation(long locationId) {
        // Reads the database directly, not the cache, ordered by Position.
        return deviceDao.queryBuilder()
                .where(DeviceDao.Properties.LocationID.eq(locationId))
                .orderAsc(DeviceDao.Properties.Position)
                .list();
    }

    public List<Device> loadDevices() {
        return deviceDao.queryBuilder()
                .orderAsc(DeviceDao.Properties.Position)
                .list();
    }

    public void deleteDevice(Device device) {

        List<Device> removeDevices = new ArrayList<>();
        removeDevices.add(device);
        // For a device with state bit 10, cached devices whose MAC starts with its MAC and whose
        // name is truncated are removed with it.
        if (devices != null && device.hasStateBit10()) {
            for (Device another : devices) {
                if (another.getDeviceMac().startsWith(device.getDeviceMac()) && another.isNameTruncated()) {
                    removeDevices.add(another);
                }
            }
        }

        // The cache is trimmed at once; the rows and their sessions are deleted later on the pool.
        if (devices != null) devices.removeAll(removeDevices);

        executor.execute(() -> deleteDevicesInternal(removeDevices));
        AppLogger.info("MyApplication", "deleteDevice: " + devices.size());
    }

    public void updateDeviceAsync(Device device) {
        executor.execute(() -> updateDeviceInternal(device));
    }

    public void clearDeviceCache() {
        // Empties the device table only; the in-memory device list is left as it is.
        deviceDao.deleteAll();
    }

    // ================= Location =================

    public Location getLocationById(long id) {
        List<Location> locations = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(id)).list();
        if (!locations.isEmpty()) {
            return locations.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns every location in storage order, without sorting.
     */
    public List<Location> getAllLocations() {
        return locationDao.loadAll();
    }

    public String getLocationName(long id) {
        List<Location> result = locationDao.queryBuilder().where(LocationDao.Properties.LocationID.eq(id)).list();
        if (!result.isEmpty()) {
            return result.get(0).getName();
        } else {
            // An unknown id gives an empty name rather than null.
            return "";
        }
    }

    public void updateLocation(Location location) throws Exception {
        // An empty name is rejected with a checked exception and the row is not written.
        if (location.getName().isEmpty()) {
            throw new Exception("Location can't be empty");
        } else {
            locationDao.update(location);
        }
    }

    public void deleteLocationAsync(Location location) {
        executor.execute(() -> deleteLocationInternal(location));
    }

    public void saveLocation(Location location) {
        locationDao.insert(location);
    }

    // ================= Sensor =================

    public SensorThresholds getSensorById(long id) {
        // Returns the first row with this id, or null when there is none.
        List<SensorThresholds> sensorThresholds = sensorDao.queryBuilder().where(SensorDao.Properties.Id.eq(id)).build().list();
        if (!sensorThresholds.isEmpty()) {
            return sensorThresholds.get(0);
        } else {
            return null;
        }
    }

    public long insertSensor(SensorThresholds sensor) {
        long id = sensorDao.insert(sensor);
        // The generated row id is stored back on the object as its threshold id.
        sensor.setThresholdId(id);
        return id;
    }

    // ================= Remark =================
    public void saveRemarkImg(Remark remark) {
        remarkImgDao.insert(remark);
    }

    public void insertAlarm(Alarm alarm) {
        alarmDao.insert(alarm);
    }

    // ================= Widget =================

    public WidgetBind getWidgetBind(int widgetId) {
        List<WidgetBind> binds = widgetBindDao.queryBuilder().where(WidgetBindDao.Properties.WidgetId.eq(widgetId)).list();
        return binds.isEmpty() ? null : binds.get(0);
    }

    public void insertWidgetBind(String deviceMac, int widgetId) {
        // A null key lets the database assign one; the widget id is widened to long to fit the
        // entity.
        widgetBindDao.insert(new WidgetBind(null, deviceMac, (long) widgetId));
    }

    public void deleteWidgetBind(int widgetId) {
        // Deletes every bind row for this widget id, not only the first.
        widgetBindDao.queryBuilder().where(WidgetBindDao.Properties.WidgetId.eq(widgetId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // ================= Common =================


    public synchronized void updateSession(DeviceRecord deviceRecord) {

        // Only a main-sensor record is copied into the device's extra-sensor session. That session
        // is looked up by the extra-session id the device holds in getExtraSessionId.
        if (!deviceRecord.getExtra()) {
            // The lookup uses the device cache, so it may load devices on first use.
            Device device = getDeviceById(deviceRecord.getLinkDeviceId());
            if (device != null && device.hasStateBit8000()) {
                DeviceRecord preSession = getSessionById(device.getExtraSessionId());
                if (preSession != null) {
                    preSession.sync(deviceRecord);
                    executor.execute(() -> updateSessionInternal(preSession));
                }
            }
        }

        // The cache holds the new state at once, while the database row is written later on the
        // pool.
        sessionCache.put(deviceRecord.getSessionID(), deviceRecord);

        executor.execute(() -> updateSessionRow(deviceRecord));
    }


    /**
     * Callbacks from addDevice and updateSessionAsync run on a pool thread, not on the caller's
     * thread.
     */
    public interface ResultCallback {
        void onResult(long value);
    }

    public boolean isDarkMode() {
        // Keeps only the night bits of uiMode, so only an explicit night mode counts as dark;
        // undefined or not-night gives false.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }


    // ================= APP Life =================

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels are created before any other startup work.
        AlarmNotifier.createNotificationChannels(this);

        AppInitializer.init(this);

        registerLifecycleCallbacks();

        // isDebugBuild returns a constant false, so this StrictMode block does not run.
        if (isDebugBuild()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectNetwork()
                    .detectCustomSlowCalls()
                    .detectDiskWrites()
                    .penaltyLog()
                    .penaltyDialog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .setClassInstanceLimit(CurrentActivity.class, 1)
                    .detectActivityLeaks()
                    .penaltyLog()
                    .build());
        }

        // The instance is assigned only after AppInitializer.init, so getInstance returns null to
        // code reached from that call.
        instance = this;

        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // Five core threads, an unbounded queue and a 10 second keep-alive that applies only to
        // threads above the core count, which this pool never creates.
        executor = new ThreadPoolExecutor(5, 10000, 10, TimeUnit.SECONDS, queue);
        // Settings, DAOs, sessions and devices are filled in before any activity starts, so no
        // caller sees null fields.
        initData();
    }

    // ==================== Debug Mode ====================

    public boolean isDebugBuild() {
        // Constant false, which also makes isDebugHidden always false.
        return false;
    }

    // true in debug mode unless debug info has been hidden
    public boolean isDebugHidden() {
        return isDebugBuild() && !Settings2.isHideDebugInfo(settings);
    }

    public boolean isReleaseOnly() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    private void initData() {

        // Settings are read first because getLocale uses them; before this it falls back to
        // position 0.
        loadSettings();

        // Date formats follow the saved language from here on.
        ThermoUtils.updateDateFormats(getLocale());

        // DAOs must exist before sessions and devices can be loaded.
        initDaos();

        // Loads every session and runs one history query per session, all on the main thread.
        loadSessions();

        devices = getDevices();
        for (Device device : devices) {

            // Only devices with state bit 8000 get thresholds attached, read from the sensor
            // table.
            if (device.hasStateBit8000()) {
                // This is null when no sensor row has the id held in getExtraSensorId.
                device.setSensorThresholds(getSensorById(device.getExtraSensorId()));
            }
        }

    }

    public boolean isCelsius() {
        // Reads the in-memory flag, which setCelsius keeps in step with the preferences.
        return settings.isCelsius();
    }


    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The first started activity turns the foreground flag on; for example A starts (0
                // to 1), B starts (2), A stops (1), B stops (0) turns it off.
                if (activityCount == 0) setInForeground(MyApplication.this, true);
                activityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrements first, so the flag turns off only when the last started activity
                // stops.
                if (--activityCount == 0) setInForeground(MyApplication.this, false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Inserts the record, stores the new id on it and adds it to both the cache and the list. Any
     * exception, including a failed insert, returns -1 and leaves both caches unchanged.
     */
    public synchronized long insertSession(DeviceRecord deviceRecord) {
        try {
            long id = sessionDao.insert(deviceRecord);
            deviceRecord.setSessionID(id);
            sessionCache.put(deviceRecord.getSessionID(), deviceRecord);
            sessions.add(deviceRecord);
            return id;
        } catch (Exception e) {
            return -1L;
        }
    }

    public void updateSessionAsync(DeviceRecord preSession, ResultCallback callback) {
        // The insert runs on the pool, and the callback then receives the new id or -1.
        executor.execute(() -> saveSessionAndNotify(callback, preSession));
    }

    public void deleteSensor(SensorThresholds sensor) {
        // Writes the sensor row back with update.
        sensorDao.update(sensor);
    }

    public void deleteRemarkImg(Remark remarkImg) {
        remarkImgDao.delete(remarkImg);
    }


    public void updateAlarm(Alarm alarm) {
        alarmDao.update(alarm);
    }

    /**
     * Sets the end time to the time of the newest non-threshold reading, or -1 when there is none.
     * The session lookups treat -1 as not yet valid.
     */
    public void attachLastHistory(DeviceRecord session) {
        HistoryRecord latestHistory = getLatestHistory(session.getSessionID());
        if (latestHistory == null) {
            session.setEndTime(-1L);
        } else {
            session.setEndTime(latestHistory.getTime());
        }
    }


    public void setCelsius(boolean isCelsius) {
        // Memory changes at once; apply writes the preference to disk in the background.
        this.settings.setCelsius(isCelsius);

        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("isUnitCelsius", isCelsius).apply();
    }

    public long getSettingsId() {
        return settings.getId();
    }

    /**
     * Changes only the in-memory id; nothing is persisted.
     */
    public void setSettingsId(long id) {
        settings.setId(id);
    }

    /**
     * Plain holder for the loaded preferences. firstShowHistory and hideDebugInfo stay false until
     * set.
     */
    public static class Settings2 {
        private int language;
        private boolean celsius;
        private boolean firstShowHistory;
        private boolean hideDebugInfo;
        private long id;

        public Settings2(int language, boolean celsius, long id) {
            this.language = language;
            this.celsius = celsius;
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getLanguage() {
            return language;
        }

        /**
         * Changes only the in-memory value; loadSettings reads the language from preferences on
         * the next start.
         */
        public void setLanguage(int language) {
            this.language = language;
        }

        public boolean isFirstShowHistory() {
            return firstShowHistory;
        }

        public void setFirstShowHistory(boolean firstShowHistory) {
            this.firstShowHistory = firstShowHistory;
        }

        public boolean isCelsius() {
            return celsius;
        }

        public void setCelsius(boolean celsius) {
            this.celsius = celsius;
        }

        public void setHideDebugInfo(boolean hideDebugInfo) {
            this.hideDebugInfo = hideDebugInfo;
        }

        /**
         * Static accessor that reads the field of the given instance, which must not be null.
         */
        public static boolean isHideDebugInfo(Settings2 settings2) {
            return settings2.hideDebugInfo;
        }
    }

    private void updateSessionRow(DeviceRecord deviceRecord) {
        sessionDao.update(deviceRecord);
    }

    private void updateSessionInternal(DeviceRecord preSession) {
        sessionDao.update(preSession);
    }

    private void updateDeviceInternal(Device device) {
        deviceDao.update(device);
    }

    private void updateHistoryInternal(HistoryRecord history) {
        historyDao.update(history);
    }

    private void deleteLocationInternal(Location location) {
        locationDao.delete(location);
    }

    private void deleteDevicesInternal(List<Device> removeDevices) {
        // The device rows are deleted in one transaction before any session cleanup is queued.
        deviceDao.deleteInTx(removeDevices);
        for (int i = 0; i < removeDevices.size(); i++) {
            int finalI = i;
            // Each device's sessions are deleted by a separate pool task; finalI copies the loop
            // index so each lambda keeps its own value.
            executor.execute(() -> clearSessionsForDevice(removeDevices, finalI));
        }
    }

    private void clearSessionsForDevice(List<Device> removeDevices, int i) {
        // Deletes session rows linked to the device at index i; the entries in the session cache
        // are not touched.
        sessionDao.queryBuilder().where(SessionDao.Properties.LinkDeviceId.eq(removeDevices.get(i).getDeviceId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private void saveSessionAndNotify(ResultCallback callback, DeviceRecord preSession) {
        // Runs on a pool thread and takes the instance lock through the synchronized
        // insertSession.
        long id = insertSession(preSession);

        // The callback receives -1 when the insert failed.
        callback.onResult(id);
    }

    private void addDeviceInternal(Device device, ResultCallback callback) {
        // Runs on the pool; the device was already added to the cache by addDevice.
        long deviceId = deviceDao.insert(device);
        device.setDeviceId(deviceId);
        callback.onResult(deviceId);
        AppLogger.info("MyApplication", "addDevice: " + devices.size());
    }

    static void setInForeground(MyApplication application, boolean foreground) {
        // Static so the anonymous lifecycle callbacks can set the flag through the outer instance.
        application.inForeground = foreground;
    }

}
