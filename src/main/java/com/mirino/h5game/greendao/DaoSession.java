package com.mirino.h5game.greendao;

import com.mirino.h5game.bean.HavePlayedGames;
import com.mirino.h5game.bean.HistorySearchModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig havePlayedGamesConfig;
    private final org.greenrobot.greendao.internal.DaoConfig historySearchModelConfig;

    private final HavePlayedGamesDao havePlayedGamesDao;
    private final HistorySearchModelDao historySearchModelDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        havePlayedGamesConfig = daoConfigMap.get(HavePlayedGamesDao.class).clone();
        havePlayedGamesConfig.initIdentityScope(type);

        historySearchModelConfig = daoConfigMap.get(HistorySearchModelDao.class).clone();
        historySearchModelConfig.initIdentityScope(type);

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
