/*
 * Holds one DAO per table for a single session, built from the configurations DaoMaster
 * registered. Each configuration is cloned before its identity scope is set, so sessions made from
 * one DaoMaster keep separate entity caches. registerDao links each entity class to its DAO, so
 * the base session can route generic calls by entity type.
 */
package com.mirino.h5game.greendao;

import com.mirino.h5game.bean.HavePlayedGames;
import com.mirino.h5game.bean.HistorySearchModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig havePlayedGamesConfig;
    private final DaoConfig historySearchModelConfig;

    private final HavePlayedGamesDao havePlayedGamesDao;
    private final HistorySearchModelDao historySearchModelDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // If the DAO class was never registered in DaoMaster, get returns null and the clone call
        // throws a NullPointerException.
        havePlayedGamesConfig = daoConfigMap.get(HavePlayedGamesDao.class).clone();
        havePlayedGamesConfig.initIdentityScope(type);

        historySearchModelConfig = daoConfigMap.get(HistorySearchModelDao.class).clone();
        historySearchModelConfig.initIdentityScope(type);

        // Each DAO must be built after its configuration's identity scope is set, because it uses
        // that configuration.
        havePlayedGamesDao = new HavePlayedGamesDao(havePlayedGamesConfig, this);
        historySearchModelDao = new HistorySearchModelDao(historySearchModelConfig, this);

        registerDao(HavePlayedGames.class, havePlayedGamesDao);
        registerDao(HistorySearchModel.class, historySearchModelDao);
    }

    public HavePlayedGamesDao getHavePlayedGamesDao() {
        return havePlayedGamesDao;
    }

    public HistorySearchModelDao getHistorySearchModelDao() {
        return historySearchModelDao;
    }

}
