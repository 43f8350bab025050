/*
 * Shows a satisfaction-survey web page in a WebView. `initViews` reads the stored "domainKey"
 * preference, Base64-encodes it and sends it as the phoneNo query parameter of the page URL.
 * `setupWebView` installs `SatisfyWebViewClient`, which keeps link navigation in the same view,
 * and `SatisfyChromeClient`, which marks console messages as handled. Both action-bar buttons ask
 * for confirmation: the left one finishes through `SatisfyFinishListener` and the right one
 * returns to `MainActivity` through `SatisfyReturnListener`.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.log.LogUtils;
import app.codec.Base64Util;

public class ChatAppSatisfy extends ActivityBase implements View.OnClickListener {
    private WebView webView;
    private final String tag = ChatAppSatisfy.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.embedded_webview;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        LinearLayout layout_applyonline = findViewById(R.id.layout_applyonline);
        webView = findViewById(R.id.webView);

        setupActionBar(this.getString(R.string.home_chat_app_satisfy), this, this, true, true, false, null);
        AnalyticsHelper.sendScreenView(this , "2D 滿意度調查");

        UserBehaviorLogger.logUserBehavior(this,"2D 滿意度調查","","","");


        // `trim()` is called directly on the stored value, so `PrefsHelper` must return a non-null
        // string for "domainKey" here.
        String phoneNo = PrefsHelper.getString(ChatAppSatisfy.this, "domainKey").trim();
        phoneNo= Base64Util.encode(phoneNo);
        // The view is cleared first, then configured, then loaded. This order makes the survey
        // load into a freshly configured view.
        clearWebView(webView);
        webView = setupWebView(webView);

        // The encoded value goes into the query string as is, with no URL encoding applied by
        // `String.format`.
        String Url = String.format("https://service.example/ChatAPPSatisfy.aspx?phoneNo=%s&AoSid=1",phoneNo);
        LogUtils.debug(tag,"Url=  "+ Url);
        webView.loadUrl(Url);

        // The apply-online strip of the shared `embedded_webview` layout has no role on this page.
        layout_applyonline.setVisibility(View.GONE);
    }

    /**
     * Configures the given view in place and returns the same instance; `initViews` reassigns the
     * field with it.
     */
    private WebView setupWebView(WebView webView) {
        webView.setWebViewClient(new SatisfyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new SatisfyChromeClient(this));

        return webView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String message;
        DialogInterface.OnClickListener listener;

        // Both buttons show the same leave message; only the listener that runs after confirmation
        // differs. Other view ids fall through the switch with no action.
        switch (id) {
            case R.id.action_bar_left_btn:
                message = getString(R.string.msg_leave_chat_app_satisfy);
                listener = new SatisfyFinishListener(this);
                DialogUtils.showConfirmDialog(this, this.getString(R.string.msg_normal_title), message, listener, true, null);
                break;
            case R.id.action_bar_right_btn:
                message = getString(R.string.msg_leave_chat_app_satisfy);
                listener = new SatisfyReturnListener(this);
                DialogUtils.showConfirmDialog(this, this.getString(R.string.msg_normal_title), message, listener, true, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing after `super.onDestroy()` releases the page even when the screen closes through
        // its own listeners.
        clearWebView(webView);
    }

    private class SatisfyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
