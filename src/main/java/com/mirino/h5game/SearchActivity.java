/*
 * Runs a search screen with three parts: a four-column grid of up to eight hot games, a saved
 * search history shown in the grid's footer, and a paged list of keyword results. onCreate binds
 * views and then calls initData, initViews and bindListeners in that order, because the listeners
 * reach into the header, footer and adapters that initViews creates. Every request goes through
 * the GameListLoader with a load-type string ("first_load", "refresh" or "load_more"), and the
 * SearchCallback methods branch on that string to replace or append results. The hot grid and the
 * result list take turns being visible in the same place. The keyword field and the paging fields
 * carry state between search, the load-more listener and the result callback.
 */
package com.mirino.h5game;

import util.ActivityHelper;
import util.HistoryCache;
import util.NetworkUtils;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mirino.h5game.adapter.SearchResultAdapter;
import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.image.ImageLoader;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends AppCompatActivity implements SearchCallback {

    /**
     * Created in initData with this activity as its listener, so loaded results come back through
     * the SearchCallback methods below.
     */
    private GameListLoader presenter;

    /**
     * Holds only "page" for hot-list requests and is never cleared, so each put replaces the
     * previous page number.
     */
    private HttpParams pageParams;

    /**
     * Shared by search and loadNextPage; each clears it first, so a request carries only the key
     * and, when paging, the page.
     */
    private HttpParams keywordParams;

    /**
     * Backs hotAdapter; the item click handler indexes into it by position and returns early while
     * it is still null.
     */
    private List<HtmlGameItem> hotGames;

    private HotSearchAdapter hotAdapter;

    private HistorySearchAdapter historyAdapter;

    private SearchResultAdapter resultAdapter;

    private View hotHeaderView;

    private View historyFooterView;

    /**
     * Last non-empty keyword searched; null until the first search, compared in search to skip
     * repeats and reused by loadNextPage.
     */
    private String keyword;

    /**
     * Same instance is handed to historyAdapter and is cleared and refilled in place, so the click
     * handlers' positions match what the adapter shows.
     */
    private List<HistorySearchModel> historyList = new ArrayList<>();

    private HistoryCache historyCache;

    private int nextPage;

    /**
     * Set in onResultLoadedWithKeyword together with nextPage; the load-more listener asks for
     * another page only while this is true.
     */
    private boolean hasMorePages = false;

    @BindView(R.id.search_iv_back)
    ImageView mSearchIvBack;

    @BindView(R.id.search_iv_confirm)
    ImageView mSearchIvConfirm;

    @BindView(R.id.search_et)
    EditText mSearchEt;

    @BindView(R.id.search_rv_hot)
    RecyclerView mHotSearchRv;

    @BindView(R.id.search_rv_result)
    RecyclerView mSearchResultRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initData();
        initViews();
        bindListeners();
        // With no network nothing is requested, and the hot grid's empty view shows a message in
        // place of games.
        if (NetworkUtils.isNetworkAvailable()) {
            loadData("first_load");
        }
        else {
            hotAdapter.setEmptyView(R.layout.base_empty);
            hotAdapter.isUseEmpty(true);
            ((TextView) hotAdapter.getEmptyView().findViewById(R.id.tv_empty)).setText("请检查您是否连接网络");
        }
    }

    private void initData() {
        keywordParams = new HttpParams();
        pageParams = new HttpParams();
        presenter = GameListLoader.create().setSearchListener(this);
        historyCache = HistoryCache.getInstance();
    }

    private void initViews() {
        ActivityHelper.init(this);
        mSearchIvBack.setColorFilter(ContextCompat.getColor(this, R.color.color_black_80), PorterDuff.Mode.SRC_IN);
        hotAdapter = new HotSearchAdapter();
        historyAdapter = new HistorySearchAdapter();
        resultAdapter = new SearchResultAdapter();
        // Load-more asks for nextPage only when the last keyword result reported more pages.
        resultAdapter.setOnLoadMoreListener(() -> {
            if (hasMorePages) {
                loadNextPage(nextPage);
            }
        }, mSearchResultRv);
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter.setEmptyView(R.layout.base_empty);
        // The empty view stays hidden until the first keyword result arrives, so a blank list
        // shows no "no results" message before any search.
        resultAdapter.isUseEmpty(false);
        mHotSearchRv.setLayoutManager(new GridLayoutManager(this, 4));
        hotAdapter.bindToRecyclerView(mHotSearchRv);
        hotHeaderView = View.inflate(this, R.layout.item_hot_search_head, null);
        historyFooterView = View.inflate(this, R.layout.item_hot_search_foot, null);
        // Hidden until there is history to show; refreshHistory, onHistoryLoaded and the delete
        // handlers switch it.
        historyFooterView.setVisibility(View.GONE);
        hotAdapter.addHeaderView(hotHeaderView);
        hotAdapter.addFooterView(historyFooterView);
        // The history list sits inside the hot grid's footer, so it scrolls together with the hot
        // games.
        RecyclerView rvHistory = historyFooterView.findViewById(R.id.item_rv_history_search);
        rvHistory.setLayoutManager(new GridLayoutManager(this, 4));
        rvHistory.setAdapter(historyAdapter);
    }

    // 加载下一页数据
    private void loadNextPage(int nextPage) {
        keywordParams.clear();
        keywordParams.put("key", keyword);
        keywordParams.put("page", nextPage);
        // The "load_more" type makes onResultLoadedWithKeyword append the page and finish the
        // load-more state instead of replacing the list.
        presenter.searchGames(keywordParams, "load_more", "search");
    }

    /**
     * nextInt(20) gives 0 to 19, so a first load or a header "exchange" tap asks for a random
     * page; for example, a draw of 7 requests page 7.
     */
    public void loadData(String type) {
        Random random = new Random();
        int page = random.nextInt(20);
        pageParams.put("page", page);
        presenter.searchGames(pageParams, type, "");
    }

    /**
     * An empty keyword does nothing visible. The same keyword while results are visible returns at
     * once; the same keyword while the hot grid shows (for example after tapping the field) only
     * swaps the result list back without a new request. A new keyword is saved to history,
     * requested with "refresh" and the history list reloaded before the views are swapped.
     */
    public void search(String keyword) {
        keywordParams.clear();
        keywordParams.put("key", keyword);
        if (!keyword.isEmpty()) {
            if (TextUtils.equals(keyword, this.keyword) && mSearchResultRv.getVisibility() == View.VISIBLE) return;
            if (!TextUtils.equals(keyword, this.keyword)) {
                historyCache.save(keyword);
                presenter.searchGames(keywordParams, "refresh", "search");
                refreshHistory();
            }
            mSearchResultRv.setVisibility(View.VISIBLE);
            mHotSearchRv.setVisibility(View.INVISIBLE);
            this.keyword = keyword;
        }
    }

    /**
     * Rebuilds the list from the cache and shows the footer, since a keyword has just been saved.
     */
    private void refreshHistory() {
        historyFooterView.setVisibility(View.VISIBLE);
        historyList.clear();
        historyList.addAll(historyCache.getAll());
        historyAdapter.setNewData(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        // Only the IME search action runs a search; the text is trimmed first, so whitespace alone
        // counts as empty.
        RxTextView.editorActions(mSearchEt, action -> action == EditorInfo.IME_ACTION_SEARCH)
                .subscribe(action -> search(mSearchEt.getText().toString().trim()));
        // Tapping the field returns to the hot grid but keeps keyword, so searching the same word
        // again just shows the old results.
        RxView.clicks(mSearchEt).subscribe(o -> {
            mSearchResultRv.setVisibility(View.INVISIBLE);
            mHotSearchRv.setVisibility(View.VISIBLE);
        });
        // Clearing the text while results are visible returns to the hot grid; empty text while
        // the grid already shows is filtered out.
        RxTextView.textChanges(mSearchEt)
                .filter(text -> TextUtils.isEmpty(text) && mSearchResultRv.getVisibility() == View.VISIBLE)
                .subscribe(text -> {
                    mSearchResultRv.setVisibility(View.INVISIBLE);
                    mHotSearchRv.setVisibility(View.VISIBLE);
                });
        RxView.clicks(hotHeaderView.findViewById(R.id.item_ll_hot_search_exchange))
                .subscribe(o -> loadData("refresh"));
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (hotGames == null || hotGames.size() <= 0) return;
            HtmlGameItem game = hotGames.get(position);
            openGame(game.getUrl(), game.getName());
        });
        // Clears the stored history, the shared list and the adapter together, then hides the
        // footer.
        RxView.clicks(historyFooterView.findViewById(R.id.item_ll_history_search_delete)).subscribe(o -> {
            historyCache.clear();
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            historyFooterView.setVisibility(View.GONE);
        });
        // Fills the field with the keyword and puts the cursor at its end before searching, so the
        // field matches what was searched.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            HistorySearchModel historySearchModel = historyList.get(position);
            mSearchEt.setText(historySearchModel.getKeyword());
            mSearchEt.setSelection(historySearchModel.getKeyword().length());
            search(historySearchModel.getKeyword());
        });
        // Deletes one entry from both the cache and the list and hides the footer after the last
        // is removed; returning true consumes the long click.
        historyAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            HistorySearchModel historySearchModel = historyList.get(position);
            historyCache.delete(historySearchModel);
            historyList.remove(position);
            historyAdapter.notifyItemRemoved(position);
            if (historyList.size() == 0) historyFooterView.setVisibility(View.GONE);
            return true;
        });
    }

    @OnClick({R.id.search_iv_back, R.id.search_iv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv_back:
                finish();
                break;
            case R.id.search_iv_confirm:
                search(mSearchEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onResultLoaded(HtmlGameBean htmlGameBean) {
        // Keeps at most the first eight games: the loop breaks after index 7, so 20 games give
        // indices 0 to 7 and 5 games give all 5. A null list leaves the grid unchanged.
        List<HtmlGameItem> games = htmlGameBean.getData();
        if (games == null) return;
        hotGames = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            hotGames.add(games.get(i));
            if (i == 7) break;
        }
        hotAdapter.setNewData(hotGames);
    }

    @Override
    public void onHistoryLoaded(List<HistorySearchModel> modelResults, String loadType) {
        // Only "first_load" results are used, and they are appended to historyList; other load
        // types are ignored.
        if (TextUtils.equals(loadType, "first_load")) {
            if (modelResults.size() <= 0) {
                historyFooterView.setVisibility(View.GONE);
            }
            else {
                historyFooterView.setVisibility(View.VISIBLE);
                historyList.addAll(modelResults);
                historyAdapter.setNewData(historyList);
            }
        }
    }

    @Override
    public void onResultLoadedWithKeyword(HtmlGameBean gameBean, String loadType) {
        List<HtmlGameItem> games = gameBean.getData();
        // "refresh" and "first_load" enable the empty view, attach the adapter to the result list
        // and replace its data, with null for an empty page so the message shows; any other type
        // appends and completes load-more.
        if (TextUtils.equals(loadType, "refresh")
                || TextUtils.equals(loadType, "first_load")) {
            resultAdapter.isUseEmpty(true);
            ((TextView) resultAdapter.getEmptyView().findViewById(R.id.tv_empty)).setText("没有搜索到相关游戏哦~");
            mSearchResultRv.setAdapter(resultAdapter);
            if (games != null && games.size() > 0) {
                resultAdapter.setNewData(games);
            }
            else {
                resultAdapter.setNewData(null);
            }
        } else {
            if (games != null) resultAdapter.addData(games);
            resultAdapter.loadMoreComplete();
        }
        // For example, current page 1 of total 3 sets hasMorePages and takes nextPage from the
        // bean; page 3 of 3 ends load-more.
        if (gameBean.getCurrentPage() < gameBean.getTotalPage()) {
            hasMorePages = true;
            nextPage = gameBean.getNextPage();
        }
        else {
            resultAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onSearchFailed(Throwable t) {
        // Turns on both empty views and marks any pending load-more as failed.
        if (hotAdapter != null) {
            hotAdapter.isUseEmpty(true);
        }
        if (resultAdapter != null) {
            resultAdapter.isUseEmpty(true);
            resultAdapter.loadMoreFail();
        }
    }

    /**
     * Passes the game's URL and name under the extra keys HtmlGameWebActivity reads.
     */
    private void openGame(String url, String title) {
        Intent intent = new Intent(this, HtmlGameWebActivity.class);
        intent.putExtra("HTML_GAME_URL", url);
        intent.putExtra("HTML_GAME_NAME", title);
        startActivity(intent);
    }

    public static class HotSearchAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {

        public HotSearchAdapter() {
            super(R.layout.item_hot_search);
        }

        @Override
        protected void convert(BaseViewHolder helper, HtmlGameItem item) {
            bindHotItem(helper, item);
        }

        protected void bindHotItem(BaseViewHolder holder, HtmlGameItem model) {
            ImageLoader.loadImage(holder.getView(R.id.item_drawee_hot_search_game_icon), model.getIcon());
            holder.setText(R.id.item_tv_hot_search_game_name, model.getName());
        }
    }

    /**
     * Each history chip gets a tinted background; setBackground exists from API 16, so older
     * devices keep the layout's default background.
     */
    public static class HistorySearchAdapter extends BaseQuickAdapter<HistorySearchModel, BaseViewHolder> {

        public HistorySearchAdapter() {
            super(R.layout.item_history_search);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistorySearchModel item) {
            bindHistoryItem(helper, item);
        }

        protected void bindHistoryItem(BaseViewHolder holder, HistorySearchModel model) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_shape_corner);
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.color_white_50), PorterDuff.Mode.SRC);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemView.setBackground(drawable);
            }
            holder.setText(R.id.item_tv_history_search_key, model.getKeyword());
        }
    }
}
