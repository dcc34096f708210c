/*
 * Builds and holds one DAO per entity for a single greenDAO session, and all of them share the
 * session's database. For each entity, the constructor takes the master's config, clones it, gives
 * the copy an identity scope of the requested type, creates the DAO against this session and
 * registers it under the entity class. The base session's generic methods that take an entity or a
 * class then find the right DAO. Each DAO sits in a final public field and its getter returns it
 * unchanged, so both reach the same instance for the whole life of the session.
 */
package com.obvitro.wish.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.bean.UMGHeartRate;
import com.obvitro.wish.bean.UMGRealtimeMonitor;
import com.obvitro.wish.bean.UMGBloodGlucose;
import com.obvitro.wish.bean.UMGCholesterol;
import com.obvitro.wish.bean.UMGBloodPressure;
import com.obvitro.wish.bean.UMGBloodOxygen;
import com.obvitro.wish.bean.UMGTemp;
import com.obvitro.wish.bean.UMGSleep;
import com.obvitro.wish.bean.UMStepInfo;
import com.obvitro.wish.bean.UMStepHourInfo;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.bean.UMGSedentary;
import com.obvitro.wish.bean.UMGConnectHistory;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    // Public as well as behind their getters: Kotlin reads a DAO both as daoSession.uMGUserDao (this field)
    // and as daoSession.umgUserDao (the getter).
    public final UMGUserDao uMGUserDao;
    /**
     * Each field holds the DAO built for this session in the constructor; every session made by
     * newSession gets its own new instances.
     */
    public final UMGHeartRateDao uMGHeartRateDao;
    public final UMGRealtimeMonitorDao uMGRealtimeMonitorDao;
    public final UMGBloodGlucoseDao uMGBloodGlucoseDao;
    public final UMGCholesterolDao uMGCholesterolDao;
    public final UMGBloodPressureDao uMGBloodPressureDao;
    public final UMGBloodOxygenDao uMGBloodOxygenDao;
    public final UMGTempDao uMGTempDao;
    public final UMGSleepDao uMGSleepDao;
    public final UMStepInfoDao uMStepInfoDao;
    public final UMStepHourInfoDao uMStepHourInfoDao;
    public final UMGTimeAlarmDao uMGTimeAlarmDao;
    public final UMGSedentaryDao uMGSedentaryDao;
    public final UMGConnectHistoryDao uMGConnectHistoryDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, and DaoMaster's constructor
     * supplies them. A missing class makes get return null and the clone call throw
     * NullPointerException, so the session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // super keeps db, which the base session's transaction helpers such as runInTx use.
        super(db);

        // The clone receives this session's identity scope, so the master's entry stays free of it
        // and can serve the next session too.
        DaoConfig uMGUserDaoConfig = daoConfigMap.get(UMGUserDao.class).clone();
        // Session sets up an entity cache keyed by id that belongs to this DAO in this session;
        // None leaves the DAO without a cache, so each load builds a new object.
        uMGUserDaoConfig.initIdentityScope(type);
        // Every DAO field is final, so each one has to be assigned exactly once in this
        // constructor.
        uMGUserDao = new UMGUserDao(uMGUserDaoConfig, this);
        // Links the entity class to its DAO in the base session, where calls such as insert or
        // delete on an entity object look it up.
        registerDao(UMGUser.class, uMGUserDao);

        // Each block from here to the end of the constructor repeats the same clone, scope,
        // construct and register steps for one entity. Adding an entity needs one more such block
        // plus its field, its getter and its registration in DaoMaster.
        DaoConfig uMGHeartRateDaoConfig = daoConfigMap.get(UMGHeartRateDao.class).clone();
        uMGHeartRateDaoConfig.initIdentityScope(type);
        uMGHeartRateDao = new UMGHeartRateDao(uMGHeartRateDaoConfig, this);
        registerDao(UMGHeartRate.class, uMGHeartRateDao);

        DaoConfig uMGRealtimeMonitorDaoConfig = daoConfigMap.get(UMGRealtimeMonitorDao.class).clone();
        uMGRealtimeMonitorDaoConfig.initIdentityScope(type);
        uMGRealtimeMonitorDao = new UMGRealtimeMonitorDao(uMGRealtimeMonitorDaoConfig, this);
        registerDao(UMGRealtimeMonitor.class, uMGRealtimeMonitorDao);

        DaoConfig uMGBloodGlucoseDaoConfig = daoConfigMap.get(UMGBloodGlucoseDao.class).clone();
        uMGBloodGlucoseDaoConfig.initIdentityScope(type);
        uMGBloodGlucoseDao = new UMGBloodGlucoseDao(uMGBloodGlucoseDaoConfig, this);
        registerDao(UMGBloodGlucose.class, uMGBloodGlucoseDao);

        DaoConfig uMGCholesterolDaoConfig = daoConfigMap.get(UMGCholesterolDao.class).clone();
        uMGCholesterolDaoConfig.initIdentityScope(type);
        uMGCholesterolDao = new UMGCholesterolDao(uMGCholesterolDaoConfig, this);
        registerDao(UMGCholesterol.class, uMGCholesterolDao);

        DaoConfig uMGBloodPressureDaoConfig = daoConfigMap.get(UMGBloodPressureDao.class).clone();
        uMGBloodPressureDaoConfig.initIdentityScope(type);
        uMGBloodPressureDao = new UMGBloodPressureDao(uMGBloodPressureDaoConfig, this);
        registerDao(UMGBloodPressure.class, uMGBloodPressureDao);

        DaoConfig uMGBloodOxygenDaoConfig = daoConfigMap.get(UMGBloodOxygenDao.class).clone();
        uMGBloodOxygenDaoConfig.initIdentityScope(type);
        uMGBloodOxygenDao = new UMGBloodOxygenDao(uMGBloodOxygenDaoConfig, this);
        registerDao(UMGBloodOxygen.class, uMGBloodOxygenDao);

        DaoConfig uMGTempDaoConfig = daoConfigMap.get(UMGTempDao.class).clone();
        uMGTempDaoConfig.initIdentityScope(type);
        uMGTempDao = new UMGTempDao(uMGTempDaoConfig, this);
        registerDao(UMGTemp.class, uMGTempDao);

        DaoConfig uMGSleepDaoConfig = daoConfigMap.get(UMGSleepDao.class).clone();
        uMGSleepDaoConfig.initIdentityScope(type);
        uMGSleepDao = new UMGSleepDao(uMGSleepDaoConfig, this);
        registerDao(UMGSleep.class, uMGSleepDao);

        DaoConfig uMStepInfoDaoConfig = daoConfigMap.get(UMStepInfoDao.class).clone();
        uMStepInfoDaoConfig.initIdentityScope(type);
        uMStepInfoDao = new UMStepInfoDao(uMStepInfoDaoConfig, this);
        registerDao(UMStepInfo.class, uMStepInfoDao);

        DaoConfig uMStepHourInfoDaoConfig = daoConfigMap.get(UMStepHourInfoDao.class).clone();
        uMStepHourInfoDaoConfig.initIdentityScope(type);
        uMStepHourInfoDao = new UMStepHourInfoDao(uMStepHourInfoDaoConfig, this);
        registerDao(UMStepHourInfo.class, uMStepHourInfoDao);

        DaoConfig uMGTimeAlarmDaoConfig = daoConfigMap.get(UMGTimeAlarmDao.class).clone();
        uMGTimeAlarmDaoConfig.initIdentityScope(type);
        uMGTimeAlarmDao = new UMGTimeAlarmDao(uMGTimeAlarmDaoConfig, this);
        registerDao(UMGTimeAlarm.class, uMGTimeAlarmDao);

        DaoConfig uMGSedentaryDaoConfig = daoConfigMap.get(UMGSedentaryDao.class).clone();
        uMGSedentaryDaoConfig.initIdentityScope(type);
        uMGSedentaryDao = new UMGSedentaryDao(uMGSedentaryDaoConfig, this);
        registerDao(UMGSedentary.class, uMGSedentaryDao);

        DaoConfig uMGConnectHistoryDaoConfig = daoConfigMap.get(UMGConnectHistoryDao.class).clone();
        uMGConnectHistoryDaoConfig.initIdentityScope(type);
        uMGConnectHistoryDao = new UMGConnectHistoryDao(uMGConnectHistoryDaoConfig, this);
        registerDao(UMGConnectHistory.class, uMGConnectHistoryDao);
    }

    /**
     * Like each getter below, returns the final field set in the constructor, so every call gives
     * the same object.
     */
    public UMGUserDao getUMGUserDao() {
        return uMGUserDao;
    }

    public UMGHeartRateDao getUMGHeartRateDao() {
        return uMGHeartRateDao;
    }

    public UMGRealtimeMonitorDao getUMGRealtimeMonitorDao() {
        return uMGRealtimeMonitorDao;
    }

    public UMGBloodGlucoseDao getUMGBloodGlucoseDao() {
        return uMGBloodGlucoseDao;
    }

    public UMGCholesterolDao getUMGCholesterolDao() {
        return uMGCholesterolDao;
    }

    public UMGBloodPressureDao getUMGBloodPressureDao() {
        return uMGBloodPressureDao;
    }

    public UMGBloodOxygenDao getUMGBloodOxygenDao() {
        return uMGBloodOxygenDao;
    }

    public UMGTempDao getUMGTempDao() {
        return uMGTempDao;
    }

    public UMGSleepDao getUMGSleepDao() {
        return uMGSleepDao;
    }

    public UMStepInfoDao getUMStepInfoDao() {
        return uMStepInfoDao;
    }

    public UMStepHourInfoDao getUMStepHourInfoDao() {
        return uMStepHourInfoDao;
    }

    public UMGTimeAlarmDao getUMGTimeAlarmDao() {
        return uMGTimeAlarmDao;
    }

    public UMGSedentaryDao getUMGSedentaryDao() {
        return uMGSedentaryDao;
    }

    public UMGConnectHistoryDao getUMGConnectHistoryDao() {
        return uMGConnectHistoryDao;
    }

}
