package com.mirino.h5game;

import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;

import java.util.List;

public interface GameListCallback {
    void onGameLoaded(HtmlGameBean htmlGameBean, String category);
    void onGameListLoaded(List<HtmlGameItem> htmlGameItemList, String category);
    void onLoadFailed(Throwable e);
}
