/*
 * Keeps one greenDAO session on the database file kycharging.db. getInstance builds the manager on
 * the application context. The USER table is read as holding at most the current user: getUser
 * reads it and clearUserDao wipes it.
 */
package com.zk.kycharging.Common;

import android.content.Context;

import com.zk.kycharging.dao.DaoMaster;
import com.zk.kycharging.dao.DaoSession;
import com.zk.kycharging.dao.User;
import com.zk.kycharging.dao.UserDao;

import java.util.List;

/**
 * 数据库管理（greenDAO），保存登录的用户
 */
public class GreenDaoManager {

    private static GreenDaoManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        // DevOpenHelper creates the USER table when the file is new; getWritableDb opens or
        // creates the file on the calling thread.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "kycharging.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Keeps the application context; a new application (e.g. a new test) gets a new manager.
     */
    public static synchronized GreenDaoManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The stored context is compared by identity, so a different application object replaces
        // the manager and its session, while repeated calls from one app return the same instance.
        if (instance == null || instance.context != application) {
            instance = new GreenDaoManager(application);
        }
        return instance;
    }

    public UserDao getUserDao() {
        return daoSession.getUserDao();
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public User getUser() {
        List<User> users = getUserDao().loadAll();
        // With several rows, only the first one loaded counts; an empty table gives null.
        return users.isEmpty() ? null : users.get(0);
    }

    public void clearUserDao() {
        getUserDao().deleteAll();
    }
}
