/*
 * Opens one push message straight from its intent extras cId, messageType and messageBoxId rather
 * than from a list. An empty messageBoxId leaves at once through onBackPressed. A private type
 * goes through routeToUnlockOrTelegraph, and any other type shows the date and requests the
 * content publicly. Content requests reply to connectionListener, a PH003ContentListener, and
 * renderHtml loads the returned HTML into the WebView. When the private path needs unlocking, the
 * three extras are handed to UnLockActivity and this screen finishes.
 */
package com.drateto.asia_pacifictg.GCM;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import app.log.LogUtils;
import app.codec.Base64Util;

import java.nio.charset.StandardCharsets;

public class GCMPageDirection extends ActivityBase {
    private TextView dateView;
    private String messageBoxId = "";
    protected final String TAG = GCMPageDirection.class.getSimpleName();
    private String contentId;
    private String messageType;
    WebView webView;

    /**
     * Applies the WebView settings, then loads data as UTF-8 HTML with empty base and history
     * URLs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    final void renderHtml(String data) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);
        LogUtils.debug("setWebview!!!!!!!!", data);
        webView.loadDataWithBaseURL("", data, "text/html", StandardCharsets.UTF_8.name(), "");
        webView.setWebViewClient(new PageWebViewClient(this));

    }

    ConnectionRSListener connectionListener = new PH003ContentListener(this);

    private void routeToUnlockOrTelegraph() {
        // A stored WrongPattern of "5" or no stored PatternLock ends this screen through
        // onBackPressed without requesting anything.
        if ("5".equals(PrefsHelper.getString(this, "WrongPattern")) ||
                "".equals(PrefsHelper.getString(this, "PatternLock"))) {
            onBackPressed();
        }else {
            Intent intent;
            // Every path except the direct fetch reaches the unlock intent below.
            if (AppConfig.hasNetwork) {
                if (AppConfig.unlockRequired) {
                    intent = new Intent(this, UnLockActivity.class);
                }else{
                    // With network, no unlock required and a stored domain key, the message is
                    // fetched directly. The return skips the unlock intent below.
                    if (!"".equalsIgnoreCase(PrefsHelper.getString(this, "domainKey").trim())) {
                        GCMPageDirection.this.showDate();
                        showLoading();

                        GCMTelegraph.init(GCMPageDirection.this);
                        GCMTelegraph.doPrivatePH003(Base64Util.encode(PrefsHelper.getString(this, "domainKey").trim()),messageBoxId, connectionListener);
                        return;
                    }else{
                        intent = new Intent(this, UnLockActivity.class);
                    }
                }
            }else{
                intent = new Intent(this, UnLockActivity.class);
            }
            // The unlock screen receives the same content id, type and box id this screen was
            // opened with, and finish keeps this screen from staying behind it.
            intent.putExtra("PageRoot", 9041);
            intent.putExtra("cId", contentId);
            intent.putExtra("messageType", messageType);
            intent.putExtra("messageBoxId", messageBoxId);
            startActivity(intent);
            finish();
        }
    }

    private void bindViews() {
        dateView = (TextView) findViewById(R.id.tv_date);
        webView = (WebView) findViewById(R.id.webViewContent);
    }

    /**
     * Reads the date extra each time; both callers run it only after bindViews has set dateView.
     */
    private void showDate(){
        final Bundle extras = getIntent().getExtras();
        dateView.setText(extras.getString("date"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gcm_detail;
    }

    @Override
    protected void initViews() {
        final Bundle extras = getIntent().getExtras();
        contentId = extras.getString("cId");
        messageType = extras.getString("messageType");
        messageBoxId = extras.getString("messageBoxId");
        LogUtils.debug(TAG, "cId= " + contentId);
        LogUtils.debug(TAG, "messageBoxId= " + extras.getString("messageBoxId"));
        if(!"".equals(messageBoxId)) {
            setActivity(this);
            final String title = getString(R.string.home_gcm_detail);
            setupActionBar(title, backClickListener, backClickListener, true, true, false, null);
            bindViews();
            // GCMTelegraph and HttpUtils are set up before either branch sends a request.
            GCMTelegraph.init(GCMPageDirection.this);
            HttpUtils.init(AppConfig.getBaseUrl());
            if ("private".equalsIgnoreCase(messageType)){
                routeToUnlockOrTelegraph();
            }else{
                showDate();
                showLoading();
                GCMTelegraph.doPublicPH003(messageBoxId, connectionListener);
            }
        }else{
            onBackPressed();
        }
    }

    /**
     * Starts Welcome first when AppInfoUtil.isTopActivity reports this class, then always
     * finishes; each early exit in this class goes through here.
     */
    @Override
    public void onBackPressed() {
        // 如果App沒有開啟，先開啟app
        if (AppInfoUtil.isTopActivity(getApplicationContext(), GCMPageDirection.class.getName())) {
            startActivity(new Intent(GCMPageDirection.this, Welcome.class));
        }
        finish();
    }
    /**
     * Initialized at construction, so it exists when initViews hands it to the action bar.
     */
    View.OnClickListener backClickListener = new BackClickListener(this);

}
