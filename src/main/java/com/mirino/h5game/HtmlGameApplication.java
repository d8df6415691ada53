/*
 * Sets up process-wide services once at startup: the OkGo HTTP client, the Fresco image pipeline
 * with a custom config, and a greenDAO session on the "h5_game" database. The application object
 * and that session are then exposed to the rest of the code.
 */
package com.mirino.h5game;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.mirino.h5game.greendao.DaoMaster;
import com.mirino.h5game.greendao.DaoSession;
import com.mirino.h5game.image.FrescoConfigFactory;
import com.lzy.okgo.OkGo;

import org.greenrobot.greendao.database.Database;

public class HtmlGameApplication extends Application {

    private static HtmlGameApplication instance;
    private DaoSession daoSession;

    @Override public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        instance = this;

        Fresco.initialize(this,
                FrescoConfigFactory.createPipelineConfig(this));
        // 通常在你app的Application的onCreate()里做；只初始化一次
        // An upgrade keeps the stored rows and creates only the tables that are missing.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "h5_game") {
            @Override public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        }.getWritableDb()).newSession();
    }

    /**
     * Returns null until onCreate has run, because the field is only assigned there.
     */
    public static HtmlGameApplication getInstance() {
        return instance;
    }

    /**
     * A single session, opened on a writable database in onCreate, is shared by every caller.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
