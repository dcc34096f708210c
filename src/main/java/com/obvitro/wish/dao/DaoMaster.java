/*
 * Ties greenDAO's entity DAOs to one database. The constructor registers each DAO class so the
 * base class fills daoConfigMap, newSession hands that map to a new DaoSession, and the nested
 * OpenHelper calls createAllTables when SQLite first creates the file. The DAO classes listed in
 * createAllTables and in the constructor have to match, because a session looks up each DAO's
 * config by class and each DAO needs its table.
 */
package com.obvitro.wish.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * OpenHelper passes this to SQLite as the file's version; a file stored with a lower version
     * goes to the upgrade callback instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw, and the later
        // tables in the list are not created.
        UMGUserDao.createTable(db, ifNotExists);
        UMGHeartRateDao.createTable(db, ifNotExists);
        UMGRealtimeMonitorDao.createTable(db, ifNotExists);
        UMGBloodGlucoseDao.createTable(db, ifNotExists);
        UMGCholesterolDao.createTable(db, ifNotExists);
        UMGBloodPressureDao.createTable(db, ifNotExists);
        UMGBloodOxygenDao.createTable(db, ifNotExists);
        UMGTempDao.createTable(db, ifNotExists);
        UMGSleepDao.createTable(db, ifNotExists);
        UMStepInfoDao.createTable(db, ifNotExists);
        UMStepHourInfoDao.createTable(db, ifNotExists);
        UMGTimeAlarmDao.createTable(db, ifNotExists);
        UMGSedentaryDao.createTable(db, ifNotExists);
        UMGConnectHistoryDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the class and stores it in daoConfigMap under
        // that class.
        registerDaoClass(UMGUserDao.class);
        registerDaoClass(UMGHeartRateDao.class);
        registerDaoClass(UMGRealtimeMonitorDao.class);
        registerDaoClass(UMGBloodGlucoseDao.class);
        registerDaoClass(UMGCholesterolDao.class);
        registerDaoClass(UMGBloodPressureDao.class);
        registerDaoClass(UMGBloodOxygenDao.class);
        registerDaoClass(UMGTempDao.class);
        registerDaoClass(UMGSleepDao.class);
        registerDaoClass(UMStepInfoDao.class);
        registerDaoClass(UMStepHourInfoDao.class);
        registerDaoClass(UMGTimeAlarmDao.class);
        registerDaoClass(UMGSedentaryDao.class);
        registerDaoClass(UMGConnectHistoryDao.class);
    }

    public DaoSession newSession() {
        // Session scope gives the new session its own entity cache, so loading one key twice
        // within it returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema when the database is first opened.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only for a new, empty database.
            createAllTables(db, false);
        }
    }
}
