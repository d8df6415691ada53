package util;

import com.mirino.h5game.HtmlGameApplication;
import com.mirino.h5game.bean.HavePlayedGames;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.greendao.HavePlayedGamesDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The played games, one row per game ID, newest first.
 */
public class PlayedGameManager {

    private static final PlayedGameManager INSTANCE = new PlayedGameManager();

    public static PlayedGameManager getInstance() {
        return INSTANCE;
    }

    private HavePlayedGamesDao dao() {
        return HtmlGameApplication.getInstance().getDaoSession().getHavePlayedGamesDao();
    }

    public void save(HtmlGameItem game) {
        dao().insertOrReplace(new HavePlayedGames((long) game.getID(), game.getType(),
                game.getName(), game.getUrl(), game.getTime(), game.getIcon(), game.getIntro(),
                game.getBanner(), System.currentTimeMillis()));
    }

    public void remove(HtmlGameItem game) {
        dao().deleteByKey((long) game.getID());
    }

    public List<HtmlGameItem> getPlayedGames() {
        List<HtmlGameItem> games = new ArrayList<>();
        List<HavePlayedGames> playedGames =
                dao().queryBuilder().orderDesc(HavePlayedGamesDao.Properties.InsertTime).list();
        for (HavePlayedGames played : playedGames) {
            HtmlGameItem game = new HtmlGameItem();
            game.setID(played.getID().intValue());
            game.setType(played.getType());
            game.setName(played.getName());
            game.setUrl(played.getUrl());
            game.setTime(played.getTime());
            game.setIcon(played.getIcon());
            game.setIntro(played.getIntro());
            game.setBanner(played.getBanner());
            games.add(game);
        }
        return games;
    }
}
