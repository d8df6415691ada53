/*
 * Entry point to the greenDAO schema for two tables, HAVE_PLAYED_GAMES and HISTORY_SEARCH_MODEL.
 * Opening a database through an OpenHelper creates both tables on first use, while DevOpenHelper
 * answers a version change by dropping and recreating them, which discards stored rows. The
 * constructor registers both DAO classes so that newSession can pass their configurations to a
 * DaoSession.
 */
package com.mirino.h5game.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster extends AbstractDaoMaster {
    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        HavePlayedGamesDao.createTable(db, ifNotExists);
        HistorySearchModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HavePlayedGamesDao.dropTable(db, ifExists);
        HistorySearchModelDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so a plain CREATE TABLE is issued and is expected to succeed on a
            // fresh database.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is absent; onCreate then rebuilds
            // both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The open helper compares this to the stored version, and a change triggers onUpgrade, which
     * wipes both tables in DevOpenHelper.
     */
    public static final int SCHEMA_VERSION = 101;

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before any
        // session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession later looks each DAO class up in daoConfigMap, so a class not registered here
        // would be missing there.
        registerDaoClass((Class) HavePlayedGamesDao.class);
        registerDaoClass((Class) HistorySearchModelDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same key twice within one session returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
