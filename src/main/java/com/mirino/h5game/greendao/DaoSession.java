package com.mirino.h5game.greendao;

import com.mirino.h5game.bean.HavePlayedGames;
import com.mirino.h5game.bean.HistorySearchModel;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {

    private final org.greenrobot.greendao.b.a_2 havePlayedGamesConfig;
    private final org.greenrobot.greendao.b.a_2 historySearchModelConfig;

    private final HavePlayedGamesDao havePlayedGamesDao;
    private final HistorySearchModelDao historySearchModelDao;

    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.b.a_2> daoConfigMap) {
        super(db);

        havePlayedGamesConfig = daoConfigMap.get(HavePlayedGamesDao.class).a();
        havePlayedGamesConfig.a(type);

        historySearchModelConfig = daoConfigMap.get(HistorySearchModelDao.class).a();
        historySearchModelConfig.a(type);

        havePlayedGamesDao = new HavePlayedGamesDao(havePlayedGamesConfig, this);
        historySearchModelDao = new HistorySearchModelDao(historySearchModelConfig, this);

        a(HavePlayedGames.class, havePlayedGamesDao);
        a(HistorySearchModel.class, historySearchModelDao);
    }

    public HavePlayedGamesDao getHavePlayedGamesDao() {
        return havePlayedGamesDao;
    }

    public HistorySearchModelDao getHistorySearchModelDao() {
        return historySearchModelDao;
    }

}
