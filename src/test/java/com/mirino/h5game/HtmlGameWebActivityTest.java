package com.mirino.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.mirino.h5game.bean.UpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class HtmlGameWebActivityTest extends AppTestBase {

    private static final String URL = "https://h5.gamebox.example/play/19.html";

    private static ActivityController<HtmlGameWebActivity> start(String url, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlGameWebActivity.class)
                .putExtra("HTML_GAME_URL", url).putExtra("HTML_GAME_NAME", name);
        return Robolectric.buildActivity(HtmlGameWebActivity.class, intent).setup();
    }

    private static ShadowWebView web(HtmlGameWebActivity activity) {
        for (int i = 0; i < activity.mLinearLayout.getChildCount(); i++) {
            if (activity.mLinearLayout.getChildAt(i) instanceof WebView) {
                return shadowOf((WebView) activity.mLinearLayout.getChildAt(i));
            }
        }
        throw new AssertionError("no web view in html_game_web_root");
    }

    /** Opens the game screen and returns what it started once its upgrade check has ended. */
    private Intent upgradeOpened() throws Exception {
        int asked = calls.get();
        HtmlGameWebActivity activity = start(URL, "三国杀").get();
        waitFor(() -> calls.get() == asked + 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test public void fullScreenWebViewLoadsTheGameAndFollowsTheLifeCycle() {
        ActivityController<HtmlGameWebActivity> controller = start(URL, "三国杀");
        HtmlGameWebActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowWebView web = web(activity);
        assertEquals(URL, web.getLastLoadedUrl());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.resume();
        assertTrue(web.wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());

        HtmlGameWebActivity plain =
                Robolectric.buildActivity(HtmlGameWebActivity.class).setup().get();
        assertEquals("http://m.qunhei.com/wxapi/wxlogin/unid/hksjzh5/gid/3251.html",
                web(plain).getLastLoadedUrl());
    }

    @Test public void backAsksBeforeLeavingForTheHomeScreen() {
        HtmlGameWebActivity activity = start(URL, "三国杀").get();
        activity.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出三国杀?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)
                .performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test public void upgradeOpensOnlyForANewerReleaseOfThisApp() throws Exception {
        Intent upgrade = upgradeOpened();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        UpgradeInfo.ResultBean result =
                (UpgradeInfo.ResultBean) upgrade.getSerializableExtra("UPGRADE_INFO");
        assertEquals(101, result.getVersionCode());
        assertEquals("1.0.1", result.getVerSionName());

        JsonObject release = server.releases().get(0).getAsJsonObject();
        release.addProperty("versionCode", 100);
        assertNull(upgradeOpened());
        release.addProperty("versionCode", 102);
        release.addProperty("appName", "三国杀");
        assertNull(upgradeOpened());
        release.addProperty("appName", "乱世红颜");
        release.addProperty("packageName", "com.mirino.h5game.other");
        assertNull(upgradeOpened());
        server.stop();
        assertNull(upgradeOpened());
    }
}
