/*
 * Fetches the H5 game-center feed with OkGo as an RxJava stream and hands parsed results to a
 * callback. loadGameList reports each response through GameListCallback and adds the stored played
 * games when the stream completes. searchGames reports through SearchCallback and, for types other
 * than "search", adds the search history on completion. Both requests run on the IO scheduler and
 * deliver on the Android main thread, and every subscription joins one CompositeDisposable that
 * release() disposes. The matching listener must be set before a load starts, because the
 * callbacks call it directly.
 */
package com.mirino.h5game;

import util.HistoryCache;
import util.NetworkUtils;
import util.PlayedGameManager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mirino.h5game.bean.HtmlGameBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GameListLoader {

    private final HistoryCache historyCache;
    private GameListCallback listener;
    private SearchCallback searchListener;
    private final PlayedGameManager playedGameManager;
    /**
     * Once release() disposes it, RxJava disposes any subscription added later right away, so a
     * released loader delivers no further results.
     */
    private final CompositeDisposable disposables;

    static GameListLoader create() {
        return new GameListLoader();
    }

    GameListLoader setListener(GameListCallback listener) {
        this.listener = listener;
        return this;
    }

    GameListLoader setSearchListener(SearchCallback listener) {
        this.searchListener = listener;
        return this;
    }

    private GameListLoader() {
        playedGameManager = PlayedGameManager.getInstance();
        disposables = new CompositeDisposable();
        historyCache = HistoryCache.getInstance();
    }

    /**
     * On success the listener gets onGameLoaded for each response, then onGameListLoaded with the
     * played games on completion; an error brings only onLoadFailed. The action string comes back
     * unchanged so the caller can tell loads apart.
     */
    void loadGameList(HttpParams params, final String action) {
        Observable<Response<String>> observable = OkGo.<String>get("https://api.gamebox.example/gamebox.asp?action=gamecenter&ca=h5").params(params)
                .converter(new StringConvert()).adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                Log.i("fuck", "onSubscribe: ");
            }

            @Override
            public void onNext(Response<String> response) {
                listener.onGameLoaded(parseGameBean(response.body(), response.isFromCache()), action);
                Log.i("fuck", "onNext: ");
            }

            @Override
            public void onError(Throwable e) {
                listener.onLoadFailed(e);
            }

            @Override
            public void onComplete() {
                listener.onGameListLoaded(playedGameManager.getPlayedGames(), action);
                Log.i("fuck", "onComplete: ");
            }
        });
    }

    /**
     * TextUtils.equals is null-safe, so a null type takes the non-search path: onResultLoaded for
     * each response, then onHistoryLoaded on completion. The type "search" uses
     * onResultLoadedWithKeyword and skips the history.
     */
    void searchGames(HttpParams params, final String loadType, final String type) {
        Observable<Response<String>> observable = OkGo.<String>get("https://api.gamebox.example/gamebox.asp?action=gamecenter&ca=h5").params(params)
                        .converter(new StringConvert()).adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Response<String> response) {
                if (TextUtils.equals("search", type)) {
                    searchListener.onResultLoadedWithKeyword(parseGameBean(response.body(), response.isFromCache()), loadType);
                } else {
                    searchListener.onResultLoaded(parseGameBean(response.body(), response.isFromCache()));
                }
            }

            @Override
            public void onError(Throwable e) {
                searchListener.onSearchFailed(e);
            }

            @Override
            public void onComplete() {
                if (!TextUtils.equals("search", type)) {
                    searchListener.onHistoryLoaded(historyCache.getAll(), loadType);
                }
            }
        });
    }

    // Cached results are skipped while the network is available.
    private HtmlGameBean parseGameBean(String jsonString, boolean fromCache) {
        HtmlGameBean htmlGameBean = new Gson().fromJson(jsonString, HtmlGameBean.class);
        // A cached response received while online therefore yields null, which listeners must
        // accept. Offline, the cached result is used, and a network response always yields
        // getResult().
        return fromCache ? (NetworkUtils.isNetworkAvailable() ? null: htmlGameBean.getResult()) : htmlGameBean.getResult();
    }

    /**
     * The isDisposed check makes a second call a no-op.
     */
    void release() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
