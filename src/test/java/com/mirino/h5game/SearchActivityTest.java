/*
 * Runs Robolectric tests of SearchActivity against the test server and counters inherited from
 * AppTestBase: opening the screen, loading hot games, history listed newest first, a missing
 * network, paged search results with a failed load-more that later succeeds, the exchange control,
 * opening a game, tapping, long-pressing and clearing history, and the back arrow. The helpers
 * below wrap the common steps. launch and search type and submit, then poll with waitFor until the
 * adapters hold the expected counts. data and row read the adapters and their laid-out rows.
 * opened taps a view and takes the game intent that the tap started.
 */
package com.mirino.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.HistoryCache;

public class SearchActivityTest extends AppTestBase {

    /**
     * setup() drives the activity through create, start and resume. The wait then needs eight hot
     * items and a laid-out row 1, so tests that tap rows right after launch find views to tap.
     */
    private static SearchActivity launch() throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> data(activity.mHotSearchRv).size() == 8 && row(activity.mHotSearchRv, 1) != null);
        return activity;
    }

    /**
     * Gives the adapter's own list, or an empty list while no adapter is set, so waitFor
     * conditions can poll safely before setup attaches one.
     */
    private static List<?> data(RecyclerView recyclerView) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recyclerView.getAdapter();
        return adapter == null ? Collections.emptyList() : adapter.getData();
    }

    /**
     * Gives null while the position is not laid out, which is why callers poll for a non-null row
     * before they tap it.
     */
    private static View row(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView history(SearchActivity activity) {
        return activity.findViewById(R.id.item_rv_history_search);
    }

    /**
     * Every element must be a HistorySearchModel; any other element type throws
     * ClassCastException.
     */
    private static List<String> keywords(List<?> models) {
        List<String> keywords = new ArrayList<>();
        for (Object model : models) {
            keywords.add(((HistorySearchModel) model).getKeyword());
        }
        return keywords;
    }

    /**
     * The history section counts as shown when the history list's parent view is VISIBLE, not the
     * list itself.
     */
    private static boolean footerShown(SearchActivity activity) {
        return ((View) history(activity).getParent()).getVisibility() == View.VISIBLE;
    }

    private static boolean resultsShown(SearchActivity activity) {
        return activity.mSearchResultRv.getVisibility() == View.VISIBLE
                && activity.mHotSearchRv.getVisibility() != View.VISIBLE;
    }

    /**
     * Submits through the keyboard's search action rather than the confirm button. It then waits
     * for both the result view and the expected count; with this test's server, "传奇" gives 10 on
     * the first page and "三国" gives 8.
     */
    private void search(SearchActivity activity, String keyword, int found) throws Exception {
        activity.mSearchEt.setText(keyword);
        activity.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> resultsShown(activity) && data(activity.mSearchResultRv).size() == found);
    }

    private static String opened(SearchActivity activity, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call of opened checks the
        // intent from its own tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlGameWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("HTML_GAME_URL").startsWith("https://h5.gamebox.example/"));
        return intent.getStringExtra("HTML_GAME_NAME");
    }

    /**
     * The first launch must make exactly one request, and with empty history the history section
     * stays hidden.
     */
    @Test public void openingShowsEightHotGamesAndTheHistoryNewestFirst() throws Exception {
        SearchActivity first = launch();
        assertEquals(1, calls.get());
        assertEquals(false, footerShown(first));

        HistoryCache.getInstance().save("传奇");
        // The pause keeps the two saves apart in time, because the assertion below expects the
        // later keyword first.
        Thread.sleep(5);
        HistoryCache.getInstance().save("三国");
        SearchActivity second = launch();
        waitFor(() -> footerShown(second));
        assertEquals("[三国, 传奇]", keywords(data(history(second))).toString());
    }

    @Test public void openingWithoutNetworkAsksForIt() throws Exception {
        // With no active network info, the activity is expected to make no request and to show its
        // no-network text in the hot list's empty view.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, calls.get());
        BaseQuickAdapter<?, ?> hot = (BaseQuickAdapter<?, ?>) activity.mHotSearchRv.getAdapter();
        assertEquals("请检查您是否连接网络",
                ((TextView) hot.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());
    }

    /**
     * Trace of calls: launch gives 1, the first search gives 2, and scrolling to row 9 while the
     * server is stopped gives the failed third request. The adapter only asks for more when the
     * last row is attached, so the list scrolls to the top and idles to detach row 9, and
     * scrolling back to row 9 asks again. That request brings the list from 10 to 12 rows.
     */
    @Test public void searchShowsThePagedResultsAndSavesTheKeyword() throws Exception {
        SearchActivity activity = launch();
        search(activity, "传奇", 10);
        server.stop();
        activity.mSearchResultRv.scrollToPosition(9);
        waitFor(() -> calls.get() == 3);
        startServer();
        activity.mSearchResultRv.scrollToPosition(0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.mSearchResultRv.scrollToPosition(9);
        waitFor(() -> data(activity.mSearchResultRv).size() == 12);
        assertEquals("[传奇]", keywords(HistoryCache.getInstance().getAll()).toString());
        // Neither the confirm tap nor the search with an empty box may change calls within the
        // idled second.
        int asked = calls.get();
        activity.mSearchIvConfirm.performClick();
        activity.mSearchEt.setText("");
        activity.mSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked, calls.get());

        activity.mSearchEt.setText("三国");
        activity.mSearchIvConfirm.performClick();
        waitFor(() -> resultsShown(activity) && data(activity.mSearchResultRv).size() == 8);
        search(activity, "不存在的游戏", 0);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) activity.mSearchResultRv.getAdapter();
        assertEquals("没有搜索到相关游戏哦~",
                ((TextView) results.getEmptyView().findViewById(R.id.tv_empty)).getText().toString());
        // History holds each searched keyword once, newest first, including the one that found
        // nothing.
        assertEquals("[不存在的游戏, 三国, 传奇]", keywords(HistoryCache.getInstance().getAll()).toString());
        // A load-more result with an empty bean must leave the zero-row result list unchanged.
        activity.onResultLoadedWithKeyword(new HtmlGameBean(), "load_more");
        assertEquals(0, data(activity.mSearchResultRv).size());
    }

    /**
     * The exchange control sits in row 0 of the hot list. The wait compares list identity, so it
     * passes only once the adapter holds a different list object and a second request has been
     * made.
     */
    @Test public void exchangeLoadsAnotherHotPage() throws Exception {
        SearchActivity activity = launch();
        List<?> before = data(activity.mHotSearchRv);
        row(activity.mHotSearchRv, 0).findViewById(R.id.item_ll_hot_search_exchange).performClick();
        waitFor(() -> calls.get() == 2 && data(activity.mHotSearchRv) != before);
        assertEquals(8, data(activity.mHotSearchRv).size());
    }

    @Test public void hotGamesAndResultsOpenTheGame() throws Exception {
        SearchActivity activity = launch();
        // Hot data item 0 is tapped through row 1, because row 0 is taken by the row holding the
        // exchange control: adapter position 1 minus one header row gives data position 0.
        HtmlGameItem hot = (HtmlGameItem) data(activity.mHotSearchRv).get(0);
        assertEquals(hot.getName(), opened(activity, row(activity.mHotSearchRv, 1)));
        search(activity, "三国", 8);
        waitFor(() -> row(activity.mSearchResultRv, 1) != null);
        assertEquals("三国志战略版", opened(activity, row(activity.mSearchResultRv, 0)));
        // The play button inside a result row opens its game through the child-click path,
        // separate from the whole-row tap above.
        assertEquals("放置三国", opened(activity,
                row(activity.mSearchResultRv, 1).findViewById(R.id.item_btn_html_game_play)));
    }

    @Test public void historyTapSearchesLongPressDeletesAndDeleteClearsAll() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HistoryCache.getInstance().save("三国");
        Thread.sleep(5);
        // After these saves, history row 0 is "传奇" and row 1 is "三国".
        HistoryCache.getInstance().save("传奇");
        SearchActivity activity = launch();
        RecyclerView history = history(activity);
        waitFor(() -> row(history, 1) != null);
        row(history, 0).performClick();
        assertEquals("传奇", activity.mSearchEt.getText().toString());
        waitFor(() -> resultsShown(activity) && data(activity.mSearchResultRv).size() == 10);

        // Tapping the search box must bring back the hot and history view in place of the results.
        activity.mSearchEt.performClick();
        assertTrue(!resultsShown(activity));
        // A long press deletes that keyword from both the stored history and the list on screen.
        // Deleting the last keyword hides the history section.
        row(history, 1).performLongClick();
        assertEquals("[传奇]", keywords(HistoryCache.getInstance().getAll()).toString());
        assertEquals("[传奇]", keywords(data(history)).toString());
        row(history, 0).performLongClick();
        assertEquals(false, footerShown(activity));

        search(activity, "三国", 8);
        // Clearing the box alone must switch back from results and show the history that the
        // search just saved.
        activity.mSearchEt.setText("");
        assertTrue(!resultsShown(activity));
        assertEquals(true, footerShown(activity));
        activity.findViewById(R.id.item_ll_history_search_delete).performClick();
        assertEquals(0, HistoryCache.getInstance().getAll().size());
        assertEquals(false, footerShown(activity));
    }

    /**
     * Saving a keyword again keeps one row and moves it to the front, so "传奇, 三国, 传奇" yields [传奇,
     * 三国]. Deleting takes the model object at index 1, which is "三国".
     */
    @Test public void historyStoreKeepsOneRowPerKeywordNewestFirst() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HistoryCache store = HistoryCache.getInstance();
        store.save("传奇");
        Thread.sleep(5);
        store.save("三国");
        Thread.sleep(5);
        store.save("传奇");
        assertEquals("[传奇, 三国]", keywords(store.getAll()).toString());
        store.delete(store.getAll().get(1));
        assertEquals("[传奇]", keywords(store.getAll()).toString());
    }

    @Test public void backArrowClosesTheScreen() {
        // No waitFor is used here: the back arrow has to finish the activity straight away.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.mSearchIvBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
