/*
 * Creates and holds one DAO for each of eight entity classes over a shared greenDAO database. The
 * constructor copies each DAO's configuration from the passed map and gives the copy an identity
 * scope of the requested type. It then builds the DAO on that copy and registers it under its
 * entity class, so the base session's generic entity methods can find it. The getters return those
 * same instances for the session's lifetime, and clear empties every identity scope at once.
 */
package com.fenravel.thermoplus.db;

import com.fenravel.thermoplus.entity.Alarm;
import com.fenravel.thermoplus.entity.Device;
import com.fenravel.thermoplus.entity.History;
import com.fenravel.thermoplus.entity.Location;
import com.fenravel.thermoplus.entity.RemarkImg;
import com.fenravel.thermoplus.entity.Sensor;
import com.fenravel.thermoplus.entity.Session;
import com.fenravel.thermoplus.entity.WidgetBind;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These per-session copies hold the identity scopes the DAOs use, which is why clear works on
     * the configs rather than the DAOs.
     */
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig remarkImgDaoConfig;
    private final DaoConfig sensorDaoConfig;
    private final DaoConfig sessionDaoConfig;
    private final DaoConfig widgetBindDaoConfig;

    private final AlarmDao alarmDao;
    private final DeviceDao deviceDao;
    private final HistoryDao historyDao;
    private final LocationDao locationDao;
    private final RemarkImgDao remarkImgDao;
    private final SensorDao sensorDao;
    private final SessionDao sessionDao;
    private final WidgetBindDao widgetBindDao;

    /**
     * daoConfigMap must contain an entry for every DAO class below. A missing entry makes get
     * return null and clone throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super stores db, which the DAOs reach through this session.
        super(db);

        // Cloning gives this session its own config, so its identity scope is not shared with
        // other sessions built from the same map.
        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        remarkImgDaoConfig = daoConfigMap.get(RemarkImgDao.class).clone();
        remarkImgDaoConfig.initIdentityScope(type);

        sensorDaoConfig = daoConfigMap.get(SensorDao.class).clone();
        sensorDaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        widgetBindDaoConfig = daoConfigMap.get(WidgetBindDao.class).clone();
        widgetBindDaoConfig.initIdentityScope(type);

        // Configs must be set up first, because each DAO is built from its cloned, scoped config
        // plus a reference to this session.
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        remarkImgDao = new RemarkImgDao(remarkImgDaoConfig, this);
        sensorDao = new SensorDao(sensorDaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);
        widgetBindDao = new WidgetBindDao(widgetBindDaoConfig, this);

        // Registration maps each entity class to its DAO, so AbstractDaoSession methods such as
        // insert(entity) or load(Class, key) can dispatch by the object's class.
        registerDao(Alarm.class, alarmDao);
        registerDao(Device.class, deviceDao);
        registerDao(History.class, historyDao);
        registerDao(Location.class, locationDao);
        registerDao(RemarkImg.class, remarkImgDao);
        registerDao(Sensor.class, sensorDao);
        registerDao(Session.class, sessionDao);
        registerDao(WidgetBind.class, widgetBindDao);
    }

    /**
     * Drops cached entities from the identity scopes without touching database rows. Later loads
     * then build fresh objects instead of returning instances loaded before.
     */
    public void clear() {
        alarmDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        historyDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        remarkImgDaoConfig.clearIdentityScope();
        sensorDaoConfig.clearIdentityScope();
        sessionDaoConfig.clearIdentityScope();
        widgetBindDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single instance created in the constructor.
     */
    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public RemarkImgDao getRemarkImgDao() {
        return remarkImgDao;
    }

    public SensorDao getSensorDao() {
        return sensorDao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public WidgetBindDao getWidgetBindDao() {
        return widgetBindDao;
    }

}
