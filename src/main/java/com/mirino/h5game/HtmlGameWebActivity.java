/*
 * Plays one web game full screen. The game URL and display name come from intent extras, each
 * replaced by a built-in default when empty, and load into an AgentWeb view inside the bound root
 * layout. Meanwhile an upgrade query runs on the IO scheduler and may open UpgradeActivity on the
 * main thread. Back shows an exit confirmation instead of closing the screen, and pause, resume
 * and destroy are forwarded to the web view.
 */
package com.mirino.h5game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirino.h5game.bean.UpgradeInfo;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.lzy.okgo.OkGo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HtmlGameWebActivity extends AppCompatActivity {

    private AgentWeb agentWeb;
    private String url;
    @BindView(R.id.html_game_web_root) LinearLayout mLinearLayout;
    private Unbinder unbinder;
    private String gameName;
    private Disposable upgradeCheck;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_html_game_web);
        unbinder = ButterKnife.bind(this);
        url = getIntent().getStringExtra("HTML_GAME_URL");
        gameName = getIntent().getStringExtra("HTML_GAME_NAME");
        if (TextUtils.isEmpty(url)) {
            url = "http://m.qunhei.com/wxapi/wxlogin/unid/hksjzh5/gid/3251.html";
        }
        if (TextUtils.isEmpty(gameName)) {
            gameName = "乱世红颜";
        }
        // initAgentWeb reads url, so both extras and their defaults must be settled before this
        // call.
        initAgentWeb();
        checkUpgrade();
    }

    private void checkUpgrade() {
        // The subscription is kept so onDestroy can dispose it, which stops a late response from
        // starting UpgradeActivity after this screen is gone. Failures are only logged and the
        // game keeps running.
        upgradeCheck = OkGo.<UpgradeInfo>get("https://api.example/gamebox.asp?action=gamecenter&ca=update")
                .params("pack", "com.mirino.h5game.lshy")
                .converter(new UpgradeConverter())
                .adapt(new ObservableResponse<UpgradeInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UpgradeInfo upgradeInfo = response.body();
                    UpgradeInfo.ResultBean result = upgradeInfo.getResult();
                    // A body without a result carries no upgrade data and is ignored.
                    if (result != null) {
                        int versionCode = result.getVersionCode();
                        String appName = result.getAppName();
                        String packageName = result.getPackageName();
                        // All three checks must hold: app name and package must equal this build's
                        // values, and the server's version code must exceed 100. For example, 101
                        // opens UpgradeActivity, while 100 or less does nothing.
                        if (TextUtils.equals(appName, "乱世红颜") &&
                                TextUtils.equals("com.mirino.h5game.lshy", packageName) &&
                                versionCode > 100) {
                            Intent intent = new Intent(HtmlGameWebActivity.this, UpgradeActivity.class);
                            // The result bean travels as an intent extra, so its type has to be
                            // Parcelable or Serializable for this call to compile.
                            intent.putExtra("UPGRADE_INFO", result);
                            startActivity(intent);
                        }
                    }
                }, throwable -> Log.i("HtmlGameWebActivity", "accept: sth wrong"));
    }

    /**
     * The web view fills mLinearLayout on both sides, so this must run after ButterKnife.bind.
     */
    private void initAgentWeb() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//也可以自定义View
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                        .createAgentWeb()
                        .ready()
                        .go(url);
    }

    private void showExitDialog() {
        new MaterialDialog.Builder(HtmlGameWebActivity.this)
                           .content("确认退出" + gameName + "?")
                           .positiveText("确定")
                           .positiveColor(ContextCompat.getColor(this, R.color.color_blue_200))
                           .negativeText("继续玩")
                           .negativeColor(ContextCompat.getColor(this, R.color.color_grey_200))
                           .onNegative((dialog, which) -> dialog.dismiss())
                           .onPositive((dialog, which) -> {
                               // A fresh MainActivity is started before this screen finishes, so
                               // confirming the exit returns to the game list.
                               goToMainActivity();
                               finish();
                               dialog.dismiss();
                           })
                           .build()
                           .show();
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Back never closes the game directly; it only opens the confirmation dialog.
     */
    @Override public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The web view is paused before the activity's own onPause, and resumed before its onResume,
     * through AgentWeb's lifecycle wrapper.
     */
    @Override protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * The web view is destroyed first, then the pending upgrade request is disposed, then the view
     * bindings are released. The EMPTY check skips unbinding when ButterKnife handed back its
     * no-op binder.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
        upgradeCheck.dispose();
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }

}
