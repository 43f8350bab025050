/*
 * Text customer-service chat screen shown in a WebView. `initViews` configures the action bar and
 * WebView. It then either redirects to `UnLockActivity` with page root 909 and finishes, when
 * history saving is off and a pattern lock is stored, or calls `requestChatClient`.
 * `requestChatClient` shows a loading indicator and sends a GET to the chatclient REST path, and
 * the reply is handled by `Bean_ChatClient_RS` with a `ChatClientListener` bound to this activity.
 * Both action-bar buttons ask for confirmation before leaving.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.conn.Bean_ChatClient_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

public class GTChat extends ActivityBase implements View.OnClickListener {

    private final String tag = GTChat.class.getSimpleName();

    /**
     * Package-private rather than private, so any class in this package can reach the view.
     */
    WebView webView;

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
        setupActionBar(this.getString(R.string.home_chat_service), this, this, true, true, false, null);

        AnalyticsHelper.sendScreenView(this , "2B 文字客服");
        UserBehaviorLogger.logUserBehavior(this,"2B 文字客服","","","");

        LinearLayout layout_applyonline = (LinearLayout) findViewById(R.id.layout_applyonline);
        webView = (WebView) findViewById(R.id.webView);
        layout_applyonline.setVisibility(View.GONE);

        // The view is cleared and configured before either branch below, even when the unlock
        // redirect finishes this screen right away.
        clearWebView(webView);
        webView = setupWebView(webView);

        // An empty "PatternLock" value means no lock, so the request goes ahead. A null value also
        // passes the check, because `"".equals(null)` is false, and so counts as a stored lock.
        if(!MainActivity.bSaveHistory && !"".equals(PrefsHelper.getString(GTChat.this, "PatternLock"))){
            Intent pageIntent = new Intent(this, UnLockActivity.class);
            pageIntent.putExtra("PageRoot", 909);
            startActivity(pageIntent);
            // Finishing right after starting the unlock screen means this instance never sends the
            // chat request on that path.
            finish();
        } else {
            requestChatClient();
        }
    }

    private WebView setupWebView(WebView webView) {
        webView.setWebViewClient(new GTChatWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new GTChatChromeClient(this));

        return webView;
    }

    //向伺服器查詢文字客服資訊，結果交由 ChatClientListener 處理
    private void requestChatClient() {

        showLoading();

        // Relative REST path handed to `HttpUtils.send` together with the GET method.
        String action = "MobileWeb/rest/chatclient/";

        // The response bean keeps both this activity and a listener bound to it, so the reply is
        // delivered back to this screen.
        Bean_ChatClient_RS rs = new Bean_ChatClient_RS(GTChat.this, new ChatClientListener(GTChat.this));
        HttpUtils.send(this, action, "GET", "", rs, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String message;
        DialogInterface.OnClickListener listener;

        // Both buttons show `msg_leave_chat`. The left one confirms through
        // `FinishOnClickListener2` and the right one through `RetryOnClickListener`, and only that
        // listener decides what happens next.
        switch (id) {
            case R.id.action_bar_left_btn:
                message = getString(R.string.msg_leave_chat);
                listener = new FinishOnClickListener2(this);
                DialogUtils.showConfirmDialog(this, this.getString(R.string.msg_normal_title), message, listener, true, null);
                break;
            case R.id.action_bar_right_btn:
                message = this.getString(R.string.msg_leave_chat);
                listener = new RetryOnClickListener(this);
                DialogUtils.showConfirmDialog(this, this.getString(R.string.msg_normal_title), message, listener, true, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing after `super.onDestroy()` also covers the path where the unlock redirect
        // finished the screen.
        clearWebView(webView);
    }

    private class GTChatWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside the chat
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }
}
