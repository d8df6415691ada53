/*
 * Shows the game catalog: a pull-to-refresh list whose header area holds a banner carousel, a
 * played-games strip, a horizontal hot-games strip and a plain heading. GameListLoader fetches
 * pages using the shared httpParams and reports back through the GameListCallback methods. A
 * refresh or first load replaces the list, and a load-more appends to it. A tap in the list,
 * banner or hot strip opens HtmlGameWebActivity and records the game through PlayedGameManager,
 * while a tap in the played strip only opens it. Back needs two presses within two seconds to
 * exit.
 */
package com.mirino.h5game;

import util.ActivityHelper;
import util.NetworkUtils;
import util.PlayedGameManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.adapter.GameAdapter;
import com.mirino.h5game.adapter.HorizontalSlideAdapter;
import com.mirino.h5game.adapter.PlayedSlideAdapter;
import com.mirino.h5game.banner.BannerView;
import com.mirino.h5game.banner.holder.BannerHolder;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.image.ImageLoader;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.UnknownHostException;
import java.util.List;

public class MainActivity extends AppCompatActivity implements GameListCallback {

    @BindView(R.id.html_game_iv_search) ImageView mSearchBtn;
    @BindView(R.id.html_game_refresh_header) MaterialHeader mHtmlGameRefreshHeader;
    @BindView(R.id.html_game_rv) RecyclerView mHtmlGameRv;
    @BindView(R.id.html_game_smart_refresh) SmartRefreshLayout mHtmlGameSmartRefresh;
    private GameAdapter gameAdapter;
    /**
     * Reads httpParams for the page number and answers through this activity's callback methods.
     */
    private GameListLoader gameManager;
    /**
     * Only the "page" entry is set here: 1 for a refresh and nextPage for a load-more.
     */
    private HttpParams httpParams;
    private Unbinder unbinder;
    /**
     * gameList backs the main list and is indexed by click position. hotGameList and
     * bannerGameList back the two header strips and are replaced on each refresh.
     */
    private List<HtmlGameItem> gameList, hotGameList, bannerGameList;
    private HorizontalSlideAdapter slideAdapter;
    private BannerView bannerView;
    /**
     * Set true when a response reports fewer pages than its total; load-more requests are only
     * sent while it is true.
     */
    private boolean hasMorePages;
    private int nextPage;
    private PlayedSlideAdapter playedAdapter;
    private View bannerHeaderView, slideHeaderView, playedHeaderView;
    /**
     * Milliseconds of the last back press that showed the exit toast; 0 until the first one.
     */
    private long lastBackPressTime;
    private PlayedGameManager playedGameStore;
    private RecyclerView playedRecyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHelper.init(this);
        // Binding happens inside initDependencies, so this call has to run before initRecyclerView
        // touches the bound views.
        initDependencies();
        initRecyclerView();
        // The default game is saved to the played store before the first load. autoRefresh then
        // fires the refresh listener, which calls refreshData.
        playedGameStore.save(createDefaultGame());
        mHtmlGameSmartRefresh.autoRefresh();
    }

    private void initDependencies() {
        httpParams = new HttpParams();
        httpParams.put("page", 1);
        unbinder = ButterKnife.bind(this);
        gameManager = GameListLoader.create().setListener(this);
        playedGameStore = PlayedGameManager.getInstance();
    }

    private void initRecyclerView() {
        mSearchBtn.setColorFilter(
                ContextCompat.getColor(this, R.color.color_black_200), PorterDuff.Mode.SRC_IN);
        mHtmlGameRefreshHeader.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.color_blue_200));
        mHtmlGameRv.setLayoutManager(new LinearLayoutManager(this));
        gameAdapter = new GameAdapter();
        mHtmlGameRv.setAdapter(gameAdapter);

        mHtmlGameSmartRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        gameAdapter.bindToRecyclerView(mHtmlGameRv);
        gameAdapter.setEmptyView(R.layout.base_empty);
        // The empty view stays hidden until a load result or failure turns it on, so the first
        // refresh does not flash it.
        gameAdapter.isUseEmpty(false);
        gameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // The adapter asks for more whenever the list end comes into view; the request is
                // skipped once no further page is known.
                if (hasMorePages) {
                    loadMoreData();
                }
            }
        }, mHtmlGameRv);

        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter passes positions that exclude header views, so they index
                // gameList directly. Item clicks and child clicks use the same open-and-record
                // action.
                if (gameList != null && gameList.size() > 0 && playedGameStore != null) {
                    HtmlGameItem htmlGame = gameList.get(position);
                    openGame(htmlGame.getUrl(), htmlGame.getName());
                    addPlayedGame(htmlGame);
                }
            }
        });
        gameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameList != null && gameList.size() > 0 && playedGameStore != null) {
                    HtmlGameItem htmlGame = gameList.get(position);
                    openGame(htmlGame.getUrl(), htmlGame.getName());
                    addPlayedGame(htmlGame);
                }
            }
        });

        initBannerView();
        initHotSlideView();
        initPlayedSlideView();
    }

    private void initBannerView() {
        // Inflated once and reused; showBanner later fills it and puts it at header index 0.
        bannerHeaderView = View.inflate(this, R.layout.item_html_game_banner_layout, null);
        bannerView = bannerHeaderView.findViewById(R.id.item_banner);
        // The page position indexes bannerGameList, the list last passed to showBanner.
        bannerView.setBannerPageClickListener((view, position) -> {
            if (bannerGameList != null && playedGameStore != null) {
                HtmlGameItem htmlGame = bannerGameList.get(position);
                openGame(htmlGame.getUrl(), htmlGame.getName());
                addPlayedGame(htmlGame);
            }
        });
    }

    private void initHotSlideView() {
        // The hot strip is a horizontal RecyclerView inside its own header view, which
        // showHotSlide inserts at header index 1.
        slideHeaderView = View.inflate(this, R.layout.item_html_game_slide_layout, null);
        RecyclerView recyclerView =
                slideHeaderView.findViewById(R.id.item_rv_html_h_slide);
        slideAdapter = new HorizontalSlideAdapter();
        recyclerView.setAdapter(slideAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        slideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (hotGameList != null && playedGameStore != null) {
                    HtmlGameItem htmlGame = hotGameList.get(position);
                    openGame(htmlGame.getUrl(), htmlGame.getName());
                    addPlayedGame(htmlGame);
                }
            }
        });
        slideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (hotGameList != null && playedGameStore != null) {
                    HtmlGameItem htmlGame = hotGameList.get(position);
                    openGame(htmlGame.getUrl(), htmlGame.getName());
                    addPlayedGame(htmlGame);
                }
            }
        });
    }

    private void initPlayedSlideView() {
        // The played header joins the main list through onGameListLoaded when stored games exist,
        // or through addPlayedGame. It is taken out again once the strip is emptied.
        playedHeaderView =
                View.inflate(this, R.layout.item_html_played_game_slide_layout, null);
        playedRecyclerView =
                playedHeaderView.findViewById(R.id.item_rv_played_game_h_slide);
        playedAdapter = new PlayedSlideAdapter();
        playedRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false));
        playedRecyclerView.setAdapter(playedAdapter);
        playedAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view,
                    final int position) {
                // Position 0 cannot be removed: a long press there does nothing, but still
                // consumes the event by returning true.
                if (position != 0) {
                    new MaterialDialog.Builder(MainActivity.this)
                            .content("确认将此游戏移除列表？")
                            .positiveText("确定")
                            .positiveColor(ContextCompat.getColor(MainActivity.this,
                                            R.color.color_blue_200))
                            .negativeText("取消")
                            .negativeColor(ContextCompat.getColor(MainActivity.this,
                                            R.color.color_grey_200))
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .onPositive((dialog, which) -> {
                                // The store entry is removed before the adapter row, because
                                // getItem(position) must still find the item. When the strip
                                // becomes empty, its header is taken out of the main list.
                                playedGameStore.remove(
                                        playedAdapter.getItem(position));
                                playedAdapter.remove(position);
                                if (playedAdapter.getData().size() == 0) {
                                    gameAdapter.removeHeaderView(playedHeaderView);
                                }
                                dialog.dismiss();
                            })
                            .build()
                            .show();
                }
                return true;
            }
        });
        playedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps in the played strip only open the game; they don't record it again or
                // reorder the strip.
                if (playedAdapter.getData().size() > 0 && playedGameStore != null) {
                    HtmlGameItem htmlGame = playedAdapter.getData().get(position);
                    openGame(htmlGame.getUrl(), htmlGame.getName());
                }
            }
        });
    }

    private void loadData(String action) {
        Log.i("fuck", "loadData: ");
        // With no network the loader is not called; the empty view shows the network message, any
        // running refresh is stopped and a next page is asked for again later.
        if (NetworkUtils.isNetworkAvailable()) {
            gameManager.loadGameList(httpParams, action);
        } else {
            gameAdapter.isUseEmpty(true);
            TextView tvEmpty = gameAdapter.getEmptyView().findViewById(R.id.tv_empty);
            tvEmpty.setText("请检查您是否连接网络");
            if (mHtmlGameSmartRefresh.isRefreshing()) {
                mHtmlGameSmartRefresh.finishRefresh();
            }
            gameAdapter.loadMoreFail();
        }
    }

    private void refreshData() {
        Log.i("fuck", "refreshData: ");
        // A refresh always restarts at page 1, while loadMoreData sends the page number taken from
        // the last response.
        httpParams.put("page", 1);
        loadData("refresh");
    }

    private void loadMoreData() {
        Log.i("fuck", "loadMoreData: ");
        httpParams.put("page", nextPage);
        loadData("load_more");
    }

    private void addPlayedGame(HtmlGameItem htmlGame) {
        LinearLayout headerLayout = gameAdapter.getHeaderLayout();
        playedGameStore.save(htmlGame);
        // After a refresh the header layout holds three views: banner at 0, hot strip at 1 and
        // heading at 2. With the played header present there are four, so any other count means it
        // is missing, and it is inserted at index 1, between banner and hot strip.
        if (headerLayout != null && headerLayout.getChildCount() != 4) {
            gameAdapter.addHeaderView(playedHeaderView, 1);
        }
        List<HtmlGameItem> allPlayedGames = playedAdapter.getData();
        // A game already in the strip, matched by getID, is not added twice. A new one goes in at
        // index 1, after the fixed first entry, and the strip scrolls back to its start.
        boolean isExisted = false;
        for (HtmlGameItem item : allPlayedGames) {
            if (htmlGame.getID() == item.getID()) {
                isExisted = true;
                break;
            }
        }
        if (!isExisted) {
            playedAdapter.addData(1, htmlGame);
            playedRecyclerView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.html_game_iv_search)
    public void onViewClicked() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override public void onGameLoaded(HtmlGameBean htmlGameBean, String action) {
        // A running pull-to-refresh spinner is stopped, whichever kind of load finished.
        if (mHtmlGameSmartRefresh.isRefreshing()) {
            mHtmlGameSmartRefresh.finishRefresh();
        }
        // A refresh or first load replaces the list and rebuilds the headers. All headers are
        // removed, then banner, hot strip and heading are set in that order. Any other action
        // appends the page and ends the load-more spinner.
        if (TextUtils.equals(action, "refresh") || TextUtils.equals(action,
                "first_load")) {
            gameAdapter.isUseEmpty(true);
            mHtmlGameRv.setAdapter(gameAdapter);
            gameList = htmlGameBean.getData();
            gameAdapter.setNewData(gameList);
            // Removing all headers also drops the played strip; it comes back only through
            // onGameListLoaded or addPlayedGame.
            gameAdapter.removeAllHeaderView();
            showBanner(htmlGameBean.getDatabanner());
            showHotSlide(htmlGameBean.getDatahot());
            showNormalHeader();
        } else {
            if (htmlGameBean.getData() != null) gameAdapter.addData(htmlGameBean.getData());
            gameAdapter.loadMoreComplete();
        }
        // With currentPage 2 and totalPage 5, hasMorePages becomes true and nextPage takes the
        // server's next page. With 5 of 5, the adapter shows its end-of-list state instead.
        if (htmlGameBean.getCurrentPage() < htmlGameBean.getTotalPage()) {
            hasMorePages = true;
            nextPage = htmlGameBean.getNextPage();
        } else {
            gameAdapter.loadMoreEnd();
        }
        Log.i("fuck", "showData: ");
    }

    @Override public void onGameListLoaded(List<HtmlGameItem> list, String action) {
        Log.i("html_game", "showPlayedGames: ");
        // Played games are shown only for actions other than load-more, and only when at least one
        // exists. Their header goes to index 1, next to the banner.
        if (!TextUtils.equals(action, "load_more")) {
            if (list.size() > 0) {
                playedAdapter.setNewData(list);
                gameAdapter.addHeaderView(playedHeaderView, 1);
            }
        }
    }

    private void showNormalHeader() {
        View normalHeader =
                View.inflate(this, R.layout.item_html_game_normal_head_layout, null);
        gameAdapter.setHeaderView(normalHeader, 2);
        Log.i("fuck", "showNormalHeader: ");
    }

    private void showHotSlide(List<HtmlGameItem> hotGameList) {
        this.hotGameList = hotGameList;
        slideAdapter.setNewData(hotGameList);
        gameAdapter.addHeaderView(slideHeaderView, 1);
        Log.i("fuck", "showHotSlide: ");
    }

    private void showBanner(List<HtmlGameItem> bannerGameList) {
        this.bannerGameList = bannerGameList;
        // Each banner page gets a new BannerViewHolder, and the carousel starts only after its
        // header is attached at index 0.
        bannerView.setPages(bannerGameList, () -> new BannerViewHolder());
        gameAdapter.setHeaderView(bannerHeaderView, 0);
        bannerView.start();
        Log.i("fuck", "showBanner: ");
    }

    /**
     * The extra keys must match the ones HtmlGameWebActivity reads; a missing value there falls
     * back to its built-in game.
     */
    private void openGame(String gameUrl, String gameName) {
        Intent intent = new Intent(MainActivity.this, HtmlGameWebActivity.class);
        intent.putExtra("HTML_GAME_URL", gameUrl);
        intent.putExtra("HTML_GAME_NAME", gameName);
        startActivity(intent);
    }

    /**
     * Seeds the played store on each start; only icon, name and URL are set on this item.
     */
    private HtmlGameItem createDefaultGame() {
        HtmlGameItem item = new HtmlGameItem();
        item.setIcon("https://pic.qunhei.com/Upload/game/20161220214352_64134.jpg");
        item.setName("乱世红颜");
        item.setUrl("http://m.qunhei.com/wxapi/wxlogin/unid/hksjzh5/gid/3251.html");
        return item;
    }

    /**
     * Any failure turns on the empty view, but its text switches to the network message only for
     * UnknownHostException; other errors keep the layout's text. Both the refresh spinner and the
     * load-more spinner are stopped.
     */
    @Override public void onLoadFailed(Throwable throwable) {
        gameAdapter.isUseEmpty(true);
        if (throwable instanceof UnknownHostException) {
            TextView tvEmpty = gameAdapter.getEmptyView().findViewById(R.id.tv_empty);
            tvEmpty.setText("请检查您是否连接网络");
        }
        if (mHtmlGameSmartRefresh.isRefreshing()) {
            mHtmlGameSmartRefresh.finishRefresh();
        }
        gameAdapter.loadMoreFail();
    }

    /**
     * Holder for one banner page. createView returns the drawee view itself rather than the
     * inflated root, and updateUI loads the item's banner image into it, resized to 360 by 180.
     */
    private class BannerViewHolder implements BannerHolder<HtmlGameItem> {

        private SimpleDraweeView imageView;

        @Override public View createView(Context context) {
            View headView = View.inflate(context, R.layout.item_banner, null);
            imageView = headView.findViewById(R.id.item_drawee_banner);
            return imageView;
        }

        @Override public void updateUI(Context context, int position, HtmlGameItem data) {
            ImageLoader.loadImageResized(imageView, data.getBanner(), 360, 180);
        }
    }

    /**
     * Bindings are released and the loader is told to release before the superclass tears down the
     * activity.
     */
    @Override protected void onDestroy() {
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
        gameManager.release();
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the toast and stores 10000,
        // and a press at 11500 comes 1500 ms later and closes. The very first press compares
        // against 0, so it shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

}
