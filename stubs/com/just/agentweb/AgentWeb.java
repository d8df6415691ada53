// Stand-in for AgentWeb 4 (not served by any registry): a WebView with JavaScript and DOM storage,
// an optional horizontal progress bar above it, and an error layout shown when the main frame fails.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private ProgressBar bar;
    private int errorLayout;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        return this;
    }

    // The click target is not wired: the error view only shows.
    public AgentWeb setMainFrameErrorView(int layoutId, int clickId) {
        errorLayout = layoutId;
        return this;
    }

    // Steps that change nothing without a full browser.
    public AgentWeb setSecurityType(SecurityType type) { return this; }
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) { return this; }
    public AgentWeb interceptUnkownUrl() { return this; }
    public AgentWeb createAgentWeb() { return this; }
    public AgentWeb ready() { return this; }

    public AgentWeb go(String url) {
        if (bar != null) {
            parent.addView(bar, new ViewGroup.LayoutParams(-1, 6));
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        parent.addView(webView, params);
        final View error = activity.getLayoutInflater().inflate(errorLayout, parent, false);
        error.setVisibility(View.GONE);
        parent.addView(error);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int progress) {
                if (bar != null) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError e) {
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(url);
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public class WebLifeCycle {

        /**
         * Only this WebView is paused here, whereas AgentWeb's lifecycle also calls pauseTimers,
         * which halts JavaScript timers for every WebView in the process.
         */
        public void onPause() {
            webView.onPause();
        }

        /**
         * Only this WebView is resumed here, whereas AgentWeb's lifecycle also calls resumeTimers.
         */
        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(webView);
            webView.destroy();
        }
    }
}
