/*
 * Runs Robolectric tests of UpgradeActivity. The tests cover how it shows a release, its cancel
 * and outside-touch rules for optional and forced updates, downloading with progress, resuming a
 * paused download, installing through a FileProvider URI, and the storage permission flow. Each
 * test builds its release from the test server's first release with its own download URL. Because
 * DownloadManager looks records up by that URL, downloads from different tests stay apart.
 * assertInstalling takes the next started intent, so each install has to be checked once after its
 * own trigger.
 */
package com.mirino.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.mirino.h5game.bean.UpgradeInfo;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UpgradeActivityTest extends AppTestBase {

    /**
     * Expected size in bytes of the served APK, compared as text against the length of the
     * downloaded file.
     */
    private static final String APK_SIZE = "307200";

    @Before public void forgetTheLastTestsStorage() {
        // Each test has external storage of its own; FileProvider keeps the roots it first saw.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The stand-in's release, with a download URL of this test's own. */
    private UpgradeInfo.ResultBean release(int isForce, String test) {
        // deepCopy keeps the edits below out of the server's shared release JSON, which other
        // tests read too.
        JsonObject release = server.releases().get(0).getAsJsonObject().deepCopy();
        release.addProperty("isForce", isForce);
        // For example, test "resume" turns the URL into the original URL followed by "?resume".
        release.addProperty("downloadUrl", release.get("downloadUrl").getAsString() + "?" + test);
        return new Gson().fromJson(release, UpgradeInfo.ResultBean.class);
    }

    private static ActivityController<UpgradeActivity> start(UpgradeInfo.ResultBean release) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("UPGRADE_INFO", release);
        return Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
    }

    /**
     * With the permission granted up front, tapping confirm downloads without a runtime permission
     * request.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File apk() {
        return new File(OkDownload.getInstance().getFolder(), "乱世红颜.apk");
    }

    /** The installer was handed the APK through the FileProvider. */
    private static void assertInstalling() {
        Application app = RuntimeEnvironment.getApplication();
        // Consumes the started intent, so a second install needs a second trigger.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mirino.h5game.lshy.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The whole file must be on disk after install, not only a started intent.
        assertEquals(APK_SIZE, String.valueOf(apk().length()));
    }

    @Test public void showsTheReleaseAndCancelUnlessForced() {
        UpgradeActivity activity = start(release(0, "shows")).get();
        assertEquals("V1.0.1", activity.mVersion.getText().toString());
        assertEquals("1. 新增游戏搜索\n2. 修复已知问题", activity.mNewFeature.getText().toString());
        assertEquals(View.VISIBLE, activity.mCancelBtn.getVisibility());
        activity.mCancelBtn.performClick();
        assertTrue(activity.isFinishing());

        UpgradeActivity forced = start(release(1, "forced")).get();
        assertEquals(View.GONE, forced.mCancelBtn.getVisibility());
        // An ACTION_OUTSIDE event at (-100, -100) with zero times and meta state stands for a
        // touch outside the dialog area.
        forced.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        assertFalse(forced.isFinishing());
        UpgradeActivity optional = start(release(0, "optional")).get();
        optional.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -100, -100, 0));
        assertTrue(optional.isFinishing());
        // Started with no UPGRADE_INFO extra, the activity still shows the cancel button.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(UpgradeActivity.class).setup().get()
                .mCancelBtn.getVisibility());
    }

    @Test public void confirmDownloadsWithProgressThenInstalls() throws Exception {
        grantStorage();
        UpgradeActivity activity = start(release(0, "download")).get();
        activity.mConfirmBtn.performClick();
        waitFor(() -> "下载中".equals(activity.mConfirmBtn.getText().toString()));
        assertEquals(View.VISIBLE, activity.mProgressBar.getVisibility());
        // The bar's maximum of 10000 must be filled completely by the time the activity finishes
        // after download.
        assertEquals(10000, activity.mProgressBar.getMax());
        waitFor(activity::isFinishing);
        assertEquals(10000, activity.mProgressBar.getProgress());
        assertEquals("安装", activity.mConfirmBtn.getText().toString());
        assertInstalling();
    }

    @Test public void reopenedItInstallsAFinishedDownloadOrResumesAPausedOne() throws Exception {
        grantStorage();
        UpgradeInfo.ResultBean release = release(0, "resume");
        ActivityController<UpgradeActivity> first = start(release);
        first.get().mConfirmBtn.performClick();
        waitFor(() -> first.get().mProgressBar.getProgress() > 0);
        // Destroying the screen mid-download is expected to leave the download record PAUSE with
        // only part of the file fetched.
        first.pause().stop().destroy();
        Progress progress = DownloadManager.getInstance().get(release.getDownloadUrl());
        waitFor(() -> progress.status == Progress.PAUSE);
        assertTrue(progress.currentSize < progress.totalSize);

        UpgradeActivity second = start(release).get();
        assertEquals("继续下载", second.mConfirmBtn.getText().toString());
        second.mConfirmBtn.performClick();
        waitFor(second::isFinishing);
        assertInstalling();

        // A finished download must install straight from the file, with no further request. Once
        // the file is deleted, the screen falls back to offering to resume.
        int asked = calls.get();
        UpgradeActivity third = start(release).get();
        assertEquals("安装", third.mConfirmBtn.getText().toString());
        third.mConfirmBtn.performClick();
        assertInstalling();
        assertEquals(asked, calls.get());

        assertTrue(apk().delete());
        assertEquals("继续下载", start(release).get().mConfirmBtn.getText().toString());
    }

    @Test public void refusedPermissionDisablesConfirmAndGrantedStartsTheDownload() throws Exception {
        UpgradeActivity activity = start(release(0, "permission")).get();
        activity.mConfirmBtn.performClick();
        // Without the permission, confirm asks for storage with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，无法下载文件！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mConfirmBtn.isEnabled());

        // A grant afterwards enables confirm again and starts the download with no further tap.
        // The final idle lets posted main-thread work run before the test ends.
        activity.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.mConfirmBtn.isEnabled());
        waitFor(activity::isFinishing);
        assertInstalling();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
