/*
 * Entry point to the greenDAO schema. DevOpenHelper opens or creates the SQLite file and builds
 * the USER table. A DaoMaster on that database registers UserDao's config, so each newSession gets
 * its own UserDao.
 */
package com.zk.kycharging.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), written by hand in the form greenDAO's generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts UserDao's table config into daoConfigMap, which DaoSession looks up and
        // clones; without this step the session would find no config.
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // IdentityScopeType.None means there is no entity cache, so each load builds new User
        // objects.
        return newSession(IdentityScopeType.None);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all tables on upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Called on a brand-new database, so the table cannot exist yet and no IF NOT EXISTS
            // is needed.
            UserDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            UserDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
