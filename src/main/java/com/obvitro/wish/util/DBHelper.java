package com.obvitro.wish.util;

import com.obvitro.wish.dao.DaoMaster;
import com.obvitro.wish.dao.DaoSession;
import com.umg.library.utils.APPContextHelper;

/**
 * Opens the app's greenDAO database ("wish.db") and hands out its one session.
 */
public class DBHelper {
    private static DBHelper instance;
    private DaoSession daoSession;

    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    /**
     * Called by App at start, after APPContextHelper has the application context.
     */
    public void initDB() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(APPContextHelper.getApplicationContext(), "wish.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
