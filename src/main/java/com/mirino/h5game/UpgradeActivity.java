/*
 * Shows an update dialog for the UpgradeInfo.ResultBean passed under "UPGRADE_INFO" and downloads
 * and installs the new APK. populateViews fills the version and notes, hides the cancel button for
 * forced updates, and looks up an earlier download record by URL to pick the confirm button's
 * label. That label then acts as state: onViewClicked and startDownload branch on it to install,
 * resume the recorded task or start a new download, after a write-storage permission check.
 * UpgradeDownloadListener drives the progress bar and installs the file when the download
 * finishes, and onDestroy pauses every download.
 */
package com.mirino.h5game;

import util.ApkInstaller;
import util.FileUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mirino.h5game.bean.UpgradeInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class UpgradeActivity extends AppCompatActivity {

    private UpgradeInfo.ResultBean upgradeInfo;

    /**
     * Path checked to choose the install label and passed to the installer when the confirm button
     * shows that label.
     */
    private File apkFile;

    /**
     * Download record for the upgrade URL, or null when there is none; startDownload resumes from
     * it.
     */
    private Progress downloadProgress;

    @BindView(R.id.dialog_tv_upgrade_info)
    TextView mVersion;

    @BindView(R.id.dialog_tv_upgrade_feature)
    TextView mNewFeature;

    @BindView(R.id.dialog_btn_upgrade_confirm)
    Button mConfirmBtn;

    @BindView(R.id.dialog_tv_cancel)
    TextView mCancelBtn;

    @BindView(R.id.pbProgress)
    NumberProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        setupWindowSize();
        upgradeInfo = (UpgradeInfo.ResultBean) getIntent().getSerializableExtra("UPGRADE_INFO");
        populateViews();
    }

    private void populateViews() {
        if (upgradeInfo != null) {
            // For example, a version name of "2.1" is shown as "V2.1".
            mVersion.setText(String.format("V%s", upgradeInfo.getVerSionName()));
            Log.i("fuck", "initView: " + upgradeInfo.getUpgradeInfo());
            // Two-character "\n" sequences in the notes become <br/>, because Html.fromHtml would
            // otherwise fold them into the surrounding text.
            mNewFeature.setText(Html.fromHtml(upgradeInfo.getUpgradeInfo().replace("\\n", "<br/>")));
            // Only isForce == 1 makes the dialog ignore outside touches and hides cancel; any
            // other value allows dismissal.
            if (upgradeInfo.getIsForce() == 1) {
                setFinishOnTouchOutside(false);
                mCancelBtn.setVisibility(View.GONE);
            } else {
                setFinishOnTouchOutside(true);
                mCancelBtn.setVisibility(View.VISIBLE);
            }
        }
        apkFile = new File(OkDownload.getInstance().getFolder(), "乱世红颜.apk");
        downloadProgress = upgradeInfo == null ? null
                : DownloadManager.getInstance().get(upgradeInfo.getDownloadUrl());
        if (downloadProgress != null) {
            // A finished record with its file still present shows the install label; any other
            // record shows the resume label; no record keeps the layout's text.
            if (downloadProgress.status == Progress.FINISH && FileUtils.exists(apkFile)) {
                mConfirmBtn.setText("安装");
            } else {
                mConfirmBtn.setText("继续下载");
            }
        }
    }

    private void setupWindowSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @OnClick({R.id.dialog_btn_upgrade_confirm, R.id.dialog_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_btn_upgrade_confirm:
                // The label set in populateViews or the listener decides whether a tap installs or
                // downloads.
                if (mConfirmBtn.getText().equals("安装")) {
                    ApkInstaller.install(apkFile, "com.mirino.h5game.lshy.provider");
                } else {
                    checkPermissionThenDownload();
                }
                break;
            case R.id.dialog_tv_cancel:
                finish();
                break;
        }
    }

    // 开始下载更新
    private void startDownload() {
        if (upgradeInfo != null) {
            // Resumes the recorded task only when the resume label is showing; otherwise a new
            // request for the same URL is saved, which stores the record populateViews later finds
            // by that URL.
            if (mConfirmBtn.getText().equals("继续下载") && downloadProgress != null) {
                DownloadTask task = OkDownload.restore(downloadProgress);
                task.register(new UpgradeDownloadListener());
                task.start();
            } else {
                GetRequest<File> request = OkGo.get(upgradeInfo.getDownloadUrl());
                OkDownload.request(upgradeInfo.getDownloadUrl(), request)
                        .priority(10000)
                        .fileName(upgradeInfo.getAppName() + ".apk")
                        .save()
                        .register(new UpgradeDownloadListener())
                        .start();
            }
        }
    }

    private void checkPermissionThenDownload() {
        // Request code 1 is the one onRequestPermissionsResult checks before starting the
        // download.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A grant re-enables the button and starts at once; a denial shows a message and
            // disables the button for this dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mConfirmBtn.setEnabled(true);
                startDownload();
            } else {
                Toast.makeText(this, "权限被禁止，无法下载文件！", Toast.LENGTH_SHORT).show();
                mConfirmBtn.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll pauses every OkDownload task, so a download left running here can later be
        // resumed with the resume label.
        OkDownload.getInstance().pauseAll();
    }

    private class UpgradeDownloadListener extends DownloadListener {
        UpgradeDownloadListener() {
            super("DownloadListener");
        }

        @Override
        public void onStart(Progress progress) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // The fraction 0..1 is scaled to a 10000 scale; for example 0.375 becomes 3750.
            mProgressBar.setMax(10000);
            mProgressBar.setProgress((int) (progress.fraction * 10000));
            mConfirmBtn.setText("下载中");
        }

        @Override
        public void onFinish(File file, Progress progress) {
            ApkInstaller.install(file, "com.mirino.h5game.lshy.provider");
            mProgressBar.setProgress(10000);
            mConfirmBtn.setText("安装");
            finish();
        }
    }
}
