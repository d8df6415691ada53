/*
 * Receives search-screen output from GameListLoader.searchGames: a result bean, with or without
 * the load type, the stored search history, or a failure.
 */
package com.mirino.h5game;

import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.bean.HtmlGameBean;

import java.util.List;

interface SearchCallback {
    void onResultLoaded(HtmlGameBean htmlGameBean);
    void onResultLoadedWithKeyword(HtmlGameBean htmlGameBean, String loadType);
    void onHistoryLoaded(List<HistorySearchModel> historySearchModelList, String loadType);
    void onSearchFailed(Throwable e);
}
