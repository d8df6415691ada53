package com.mirino.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mirino.h5game.adapter.GameAdapter;
import com.mirino.h5game.bean.HtmlGameBean;
import com.mirino.h5game.bean.HtmlGameItem;
import com.lzy.okgo.OkGo;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.PlayedGameManager;

public class MainActivityTest extends AppTestBase {

    private static final String NO_NETWORK = "请检查您是否连接网络";

    private static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> games(activity).getData().size() > 0
                && games(activity).getHeaderLayout().getChildCount() == 4
                && row(activity.mHtmlGameRv, 1) != null);
        return activity;
    }

    private static GameAdapter games(MainActivity activity) {
        return (GameAdapter) activity.mHtmlGameRv.getAdapter();
    }

    private static View header(MainActivity activity, int index) {
        return games(activity).getHeaderLayout().getChildAt(index);
    }

    private static RecyclerView slide(MainActivity activity, int index, int id) {
        return header(activity, index).findViewById(id);
    }

    private static View row(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static List<?> data(RecyclerView recyclerView) {
        return ((BaseQuickAdapter<?, ?>) recyclerView.getAdapter()).getData();
    }

    private static ViewPager banner(MainActivity activity) {
        return (ViewPager) ((ViewGroup) header(activity, 0).findViewById(R.id.item_banner))
                .getChildAt(0);
    }

    private static List<String> names(List<?> games) {
        List<String> names = new ArrayList<>();
        for (Object game : games) {
            names.add(((HtmlGameItem) game).getName());
        }
        return names;
    }

    private static List<String> played(MainActivity activity) {
        return names(data(slide(activity, 1, R.id.item_rv_played_game_h_slide)));
    }

    private static String emptyText(MainActivity activity) {
        return ((TextView) games(activity).getEmptyView().findViewById(R.id.tv_empty)).getText()
                .toString();
    }

    /** Clicks the view and returns the game that the started HtmlGameWebActivity was given. */
    private static String open(MainActivity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlGameWebActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getStringExtra("HTML_GAME_URL"));
        return intent.getStringExtra("HTML_GAME_NAME");
    }

    private static void scrollToTheEnd(MainActivity activity) throws InterruptedException {
        activity.mHtmlGameRv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.mHtmlGameRv.scrollToPosition(games(activity).getItemCount() - 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertHeaders(MainActivity activity) {
        assertEquals(4, games(activity).getHeaderLayout().getChildCount());
        assertNotNull(header(activity, 0).findViewById(R.id.item_banner));
        assertNotNull(slide(activity, 1, R.id.item_rv_played_game_h_slide));
        assertNotNull(slide(activity, 2, R.id.item_rv_html_h_slide));
        assertEquals("全部游戏", ((TextView) header(activity, 3)).getText().toString());
    }

    @Test public void appStartsWithTheDaoSessionAndTheDefaultGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof HtmlGameApplication);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertNotNull(HtmlGameApplication.getInstance().getDaoSession());
        assertTrue(activity.getDatabasePath("h5_game").exists());
        assertNotNull(activity.mHtmlGameRv);
        assertEquals("乱世红颜", PlayedGameManager.getInstance().getPlayedGames().get(0).getName());
    }

    @Test public void firstLoadShowsPageOneAndTheHeadersAndTheBannerTurns() throws Exception {
        MainActivity activity = launch();
        List<String> page = names(games(activity).getData());
        assertEquals(10, page.size());
        assertEquals("热血传奇", page.get(0));
        assertEquals("战神传奇", page.get(9));
        assertHeaders(activity);
        List<?> hot = data(slide(activity, 2, R.id.item_rv_html_h_slide));
        assertEquals(8, hot.size());
        assertEquals("蓝月传奇", names(hot).get(0));
        ViewPager banner = banner(activity);
        assertEquals(4, banner.getAdapter().getCount());
        int first = banner.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first, banner.getCurrentItem());
    }

    @Test public void theDefaultGameLeadsThePlayedSlideOnEveryLaunch() throws Exception {
        MainActivity first = launch();
        assertEquals("热血传奇", open(first, row(first.mHtmlGameRv, 1)));
        Thread.sleep(5);
        MainActivity second = launch();
        assertEquals("[乱世红颜, 热血传奇]", played(second).toString());
    }

    @Test public void pagingAppendsEachNextPageUntilTheLast() throws Exception {
        MainActivity activity = launch();
        for (int pages = 2; pages <= 4; pages++) {
            int rows = pages * 10;
            activity.mHtmlGameRv.scrollToPosition(games(activity).getItemCount() - 1);
            waitFor(() -> games(activity).getData().size() == rows);
        }
        assertEquals("保卫萝卜", names(games(activity).getData()).get(39));
        int asked = calls.get();
        activity.mHtmlGameRv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.mHtmlGameRv.scrollToPosition(games(activity).getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, calls.get());
        assertEquals(40, games(activity).getData().size());
        activity.onGameLoaded(new HtmlGameBean(), "load_more");
        assertEquals(40, games(activity).getData().size());
    }

    @Test public void aPageMissedForNoNetworkOrAFailureIsAskedForAgain() throws Exception {
        MainActivity activity = launch();
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToTheEnd(activity);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        scrollToTheEnd(activity);
        waitFor(() -> calls.get() == 2);
        startServer();
        scrollToTheEnd(activity);
        waitFor(() -> games(activity).getData().size() == 20);
    }

    @Test public void pullToRefreshReloadsPageOneWithoutDuplicateHeaders() throws Exception {
        MainActivity activity = launch();
        activity.mHtmlGameRv.scrollToPosition(games(activity).getItemCount() - 1);
        waitFor(() -> games(activity).getData().size() == 20);
        activity.mHtmlGameRv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = activity.mHtmlGameSmartRefresh;
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
        assertTrue(activity.mHtmlGameSmartRefresh.isRefreshing());
        waitFor(() -> !activity.mHtmlGameSmartRefresh.isRefreshing()
                && games(activity).getData().size() == 10);
        waitFor(() -> games(activity).getHeaderLayout().getChildCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertHeaders(activity);
        assertEquals("[乱世红颜]", played(activity).toString());
    }

    @Test public void failuresShowTheNetworkMessageOnlyWithoutNetworkOrHost() throws Exception {
        ConnectivityManager connectivity =
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, calls.get());
        assertEquals(NO_NETWORK, emptyText(offline));
        assertFalse(offline.mHtmlGameSmartRefresh.isRefreshing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.stop();
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !refused.mHtmlGameSmartRefresh.isRefreshing());
        assertEquals("暂无数据", emptyText(refused));

        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().dns(host -> {
            throw new UnknownHostException(host);
        }).build());
        MainActivity unknownHost = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> NO_NETWORK.equals(emptyText(unknownHost)));
        assertFalse(unknownHost.mHtmlGameSmartRefresh.isRefreshing());
    }

    @Test public void openingAGameFromRowButtonHotSlideOrBannerRecordsItOnce() throws Exception {
        MainActivity activity = launch();
        assertEquals("热血传奇", open(activity, row(activity.mHtmlGameRv, 1)));
        assertEquals("蓝月传奇", open(activity,
                row(activity.mHtmlGameRv, 2).findViewById(R.id.item_btn_html_game_play)));
        RecyclerView hot = slide(activity, 2, R.id.item_rv_html_h_slide);
        assertEquals("蓝月传奇", open(activity, row(hot, 0)));
        assertEquals("复古传奇", open(activity,
                row(hot, 1).findViewById(R.id.item_btn_html_game_h_play)));
        assertEquals("热血传奇", open(activity, banner(activity).getChildAt(0)));
        assertEquals("[乱世红颜, 复古传奇, 蓝月传奇, 热血传奇]", played(activity).toString());
        assertEquals(4, PlayedGameManager.getInstance().getPlayedGames().size());
    }

    @Test public void playedSlideTapOpensAndLongPressOnALaterGameAsksThenRemovesIt()
            throws Exception {
        MainActivity activity = launch();
        open(activity, row(activity.mHtmlGameRv, 1));
        RecyclerView played = slide(activity, 1, R.id.item_rv_played_game_h_slide);
        waitFor(() -> row(played, 1) != null);
        assertEquals("乱世红颜", open(activity, row(played, 0)));
        row(played, 0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(row(played, 1).performLongClick());
        assertNull(shadowOf(activity).getNextStartedActivity());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认将此游戏移除列表？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("[乱世红颜, 热血传奇]", played(activity).toString());

        row(played, 1).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)
                .performClick();
        assertEquals("[乱世红颜]", played(activity).toString());
        assertEquals(1, PlayedGameManager.getInstance().getPlayedGames().size());
    }

    @Test public void playedStoreKeepsOneRowPerGameNewestFirst() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        PlayedGameManager store = PlayedGameManager.getInstance();
        HtmlGameItem game = new HtmlGameItem();
        game.setID(7);
        game.setName("三国杀");
        Thread.sleep(5);
        store.save(game);
        assertEquals("三国杀", store.getPlayedGames().get(0).getName());
        Thread.sleep(5);
        store.save(store.getPlayedGames().get(1));
        assertEquals("乱世红颜", store.getPlayedGames().get(0).getName());
        assertEquals(2, store.getPlayedGames().size());
        store.remove(game);
        assertEquals(1, store.getPlayedGames().size());
        // A release with a higher schema version keeps what is stored.
        HtmlGameApplication app = HtmlGameApplication.getInstance();
        app.getDaoSession().getDatabase().execSQL("PRAGMA user_version = 100");
        app.onCreate();
        assertEquals(1, app.getDaoSession().getHavePlayedGamesDao().count());
    }

    @Test public void searchButtonOpensSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mSearchBtn.performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
