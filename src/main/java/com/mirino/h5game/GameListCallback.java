/*
 * Receives results of a game-center load: the parsed game bean, then the played-games list, or a
 * failure.
 */
package com.mirino.h5game;

import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;

import java.util.List;

public interface GameListCallback {
    void onGameLoaded(HtmlGameBean htmlGameBean, String action);
    void onGameListLoaded(List<HtmlGameItem> htmlGameItemList, String action);
    void onLoadFailed(Throwable e);
}
