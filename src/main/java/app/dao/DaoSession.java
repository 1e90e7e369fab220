/*
 * Builds one greenDAO session over a database. For each of eight tables it clones the template
 * DaoConfig from the supplied map, gives the clone an identity scope of the requested type, builds
 * the DAO on that clone and registers the DAO against its entity class. Entities such as Device
 * and HistoryRecord keep this session through attachDaoSession and reach sibling DAOs through its
 * getters for lazy loads. Every config and DAO is final and made once in the constructor.
 */
package app.dao;

import com.fenravel.thermoplus.db.AlarmDao;
import com.fenravel.thermoplus.db.DeviceDao;
import com.fenravel.thermoplus.db.HistoryDao;
import com.fenravel.thermoplus.db.LocationDao;
import com.fenravel.thermoplus.db.RemarkImgDao;
import com.fenravel.thermoplus.db.SensorDao;
import com.fenravel.thermoplus.db.SessionDao;
import com.fenravel.thermoplus.db.WidgetBindDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.model.Alarm;
import app.model.Device;
import app.model.DeviceRecord;
import app.model.HistoryRecord;
import app.model.Location;
import app.model.Remark;
import app.model.SensorThresholds;
import app.model.WidgetBind;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Copies of the template configs from the constructor's map. The DAOs are built on these
     * copies, so initIdentityScope sets the caching behaviour on each copy and not on the shared
     * template.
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
     * daoConfigMap must hold an entry keyed by each of the eight DAO classes. A missing key makes
     * get return null, and the clone call then throws NullPointerException. A value that is not a
     * DaoConfig fails the cast with ClassCastException.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType,
                      Map daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope so the template left in the map is not changed.
        // With IdentityScopeType.Session, loading the same key twice in this session gives the
        // same object; with None, each load builds a new one.
        this.alarmDaoConfig = ((DaoConfig) daoConfigMap.get(AlarmDao.class)).clone();
        this.alarmDaoConfig.initIdentityScope(identityScopeType);

        this.deviceDaoConfig = ((DaoConfig) daoConfigMap.get(DeviceDao.class)).clone();
        this.deviceDaoConfig.initIdentityScope(identityScopeType);

        this.historyDaoConfig = ((DaoConfig) daoConfigMap.get(HistoryDao.class)).clone();
        this.historyDaoConfig.initIdentityScope(identityScopeType);

        this.locationDaoConfig = ((DaoConfig) daoConfigMap.get(LocationDao.class)).clone();
        this.locationDaoConfig.initIdentityScope(identityScopeType);

        this.remarkImgDaoConfig = ((DaoConfig) daoConfigMap.get(RemarkImgDao.class)).clone();
        this.remarkImgDaoConfig.initIdentityScope(identityScopeType);

        this.sensorDaoConfig = ((DaoConfig) daoConfigMap.get(SensorDao.class)).clone();
        this.sensorDaoConfig.initIdentityScope(identityScopeType);

        this.sessionDaoConfig = ((DaoConfig) daoConfigMap.get(SessionDao.class)).clone();
        this.sessionDaoConfig.initIdentityScope(identityScopeType);

        this.widgetBindDaoConfig = ((DaoConfig) daoConfigMap.get(WidgetBindDao.class)).clone();
        this.widgetBindDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs must be built after their configs are scoped, since each takes its config at
        // construction; each DAO also receives this session.
        this.alarmDao = new AlarmDao(this.alarmDaoConfig, this);
        this.deviceDao = new DeviceDao(this.deviceDaoConfig, this);
        this.historyDao = new HistoryDao(this.historyDaoConfig, this);
        this.locationDao = new LocationDao(this.locationDaoConfig, this);
        this.remarkImgDao = new RemarkImgDao(this.remarkImgDaoConfig, this);
        this.sensorDao = new SensorDao(this.sensorDaoConfig, this);
        this.sessionDao = new SessionDao(this.sessionDaoConfig, this);
        this.widgetBindDao = new WidgetBindDao(this.widgetBindDaoConfig, this);

        // Maps each entity class to its DAO so the generic AbstractDaoSession operations, such as
        // insert, update, delete and load, reach the right table. Some pairs have different names:
        // Remark goes to RemarkImgDao and DeviceRecord to SessionDao.
        registerDao(Alarm.class, alarmDao);
        registerDao(Device.class, deviceDao);
        registerDao(HistoryRecord.class, historyDao);
        registerDao(Location.class, locationDao);
        registerDao(Remark.class, remarkImgDao);
        registerDao(SensorThresholds.class, sensorDao);
        registerDao(DeviceRecord.class, sessionDao);
        registerDao(WidgetBind.class, widgetBindDao);
    }

    /**
     * Each getter returns the single DAO built in the constructor; no new DAO is made per call.
     */
    public AlarmDao getAlarmDao() {
        return this.alarmDao;
    }

    public DeviceDao getDeviceDao() {
        return this.deviceDao;
    }

    public HistoryDao getHistoryDao() {
        return this.historyDao;
    }

    public LocationDao getLocationDao() {
        return this.locationDao;
    }

    public RemarkImgDao getRemarkImgDao() {
        return this.remarkImgDao;
    }

    public SensorDao getSensorDao() {
        return this.sensorDao;
    }

    public SessionDao getSessionDao() {
        return this.sessionDao;
    }

    public WidgetBindDao getWidgetBindDao() {
        return this.widgetBindDao;
    }
}
