/*
 * Holds one history reading: its session, temperature, humidity, time, a note, and flagged and
 * synced flags. Its readings list is loaded lazily from RemarkImgDao by recordId, through the
 * DaoSession set with attachDaoSession, the same way Device loads its alarms.
 */
package app.model;

import app.dao.DaoSession;

import com.fenravel.thermoplus.db.HistoryDao;
import com.fenravel.thermoplus.db.RemarkImgDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class HistoryRecord {
    private  Long recordId;
    private  long sessionId;
    private  float temperature;
    private  float humidity;
    private  long time;
    private  String note;
    private  boolean flagged;
    private  boolean synced;
    /**
     * Cache for getReadings; null means not yet loaded.
     */
    private  List readings;
    public  Long getRecordId() {
        return this.recordId;
    }
    /**
     * Boxes the primitive sessionId, so this never returns null.
     */
    public  Long getSessionId() {
        return this.sessionId;
    }
    public  float getTemperature() {
        return this.temperature;
    }
    public  float getHumidity() {
        return this.humidity;
    }
    public  long getTime() {
        return this.time;
    }
    public  String getNote() {
        return this.note;
    }
    public boolean isFlagged() {
        return this.flagged;
    }
    public boolean isSynced() {
        return this.synced;
    }

    /**
     * On the first call, queries RemarkImgDao.findByHistoryId with recordId and caches the result;
     * later calls skip the query. Throws DaoException when no session is attached and nothing is
     * cached yet.
     */
    public List getReadings() {
        if (this.readings == null) {
            if (this.daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RemarkImgDao targetDao = this.daoSession.getRemarkImgDao();
            List readingsNew = targetDao.findByHistoryId(this.recordId);
            // The query runs outside the lock. If two threads race, the first list stored wins and
            // the other is dropped.
            synchronized (this) {
                if (this.readings == null) {
                    this.readings = readingsNew;
                }
            }
        }

        return this.readings;
    }


    public HistoryRecord() {
        this.synced = false;
    }


    /**
     * Passing null detaches the record, so a readings list that is not yet loaded can no longer be
     * fetched.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.historyDao = daoSession != null ? daoSession.getHistoryDao() : null;
    }


    private  transient DaoSession daoSession;
    private  transient HistoryDao historyDao;

    /**
     * synced is not a parameter, so every constructor leaves it false; setSynced changes it.
     */
    public HistoryRecord(Long recordId, long sessionId, float temperature, float humidity, long time, String note, boolean flagged) {
        this.synced = false;
        this.recordId = recordId;
        this.sessionId = sessionId;
        this.temperature = temperature;
        this.humidity = humidity;
        this.time = time;
        this.note = note;
        this.flagged = flagged;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * recordId stays null, humidity 0, note null and flagged false.
     */
    public HistoryRecord(long sessionId, float temperature, long time) {
        this.synced = false;
        this.sessionId = sessionId;
        this.temperature = temperature;
        this.time = time;
    }
}
