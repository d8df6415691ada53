package com.mirino.h5game.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.a.a_2;
import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends b_2 {
    /** Creates the tables of all DAOs. */
    public static void createAllTables(a_2 db, boolean ifNotExists) {
        HavePlayedGamesDao.createTable(db, ifNotExists);
        HistorySearchModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(a_2 db, boolean ifExists) {
        HavePlayedGamesDao.dropTable(db, ifExists);
        HistorySearchModelDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.a.b {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void a(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void a(a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    public static final int SCHEMA_VERSION = 101;

    public static DaoSession newDevSession(Context context, String name) {
        a_2 db = new DevOpenHelper(context, name).a();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.a();
    }

    public DaoMaster(a_2 db) {
        super(db, SCHEMA_VERSION);
        a(HavePlayedGamesDao.class);
        a(HistorySearchModelDao.class);
    }

    public DaoSession a() {
        return new DaoSession(a, IdentityScopeType.Session, c);
    }

}
