/*
 * Shows a payment barcode page in a WebView. initViews reads barcode1, barcode2, barcode3 and mdn
 * from the launching intent's extras, builds the BarcodeServlet URL from them and loads it. It
 * then attaches BarcodeWebViewClient, so each page load shows and hides the shared progress
 * dialog, and a load error hides the WebView and shows an info dialog. While the screen is resumed
 * the window runs at full brightness, and pausing returns brightness to the system setting. The
 * back key is swallowed, so leaving goes through the action bar or return button listener.
 */
package com.drateto.asia_pacifictg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;

import app.log.LogUtils;

import java.net.URLEncoder;

public class BarcodePayment extends ActivityBase {
    WebView barcodeWebView;
    private String barcode1 = "";
    private String barcode2 = "";
    private String barcode3 = "";
    /**
     * One PaymentActionClickListener instance serves both action bar buttons and the return
     * button.
     */
    View.OnClickListener backClickListener = new PaymentActionClickListener(this);
    private Button returnButton;
    protected final String tag = BarcodePayment.class.getSimpleName();
    private final String servletPath = "APTGMobileWeb/BarcodeServlet?";
    private String mobileNumber = "";

    public class BarcodeWebViewClient extends WebViewClient {
        final BarcodePayment payment = BarcodePayment.this;
        /**
         * On a load error the WebView is made INVISIBLE and an info dialog is shown.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            webView.setVisibility(View.INVISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("errorCode= ");
            sb.append(errorCode);
            sb.append(", ");
            sb.append(description);
            LogUtils.debug("onReceivedError", sb.toString());
            DialogUtils.showInfoDialog(webView.getContext(), webView.getContext().getString(R.string.msg_title), webView.getContext().getString(R.string.msg_no_error), new DialogFinishListener(this));
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            BarcodePayment.this.showLoading();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // onPageFinished runs on the UI thread, so this Handler is bound to its looper.
            // WebViewResizeTask therefore runs there one second after each page finishes.
            new Handler().postDelayed(new WebViewResizeTask(this), 1000);
            BarcodePayment.this.dismissProgress();
        }
    }

    /**
     * JavaScript and DOM storage are on for the servlet page, and file access is off. Wide
     * viewport with overview mode fits the page to the screen width, while every zoom control
     * stays disabled.
     */
    private WebView configureWebView(WebView webView) {
        webView.setWebViewClient(new BarcodeWebViewClient());
        webView.setWebChromeClient(new PaymentWebChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        return webView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.barcode_payment;
    }

    @Override
    protected void initViews() {
        // Stores this screen as the context the base-class dialogs and progress helpers use.
        setActivity(this);
        setupActionBar(getString(R.string.home_barcode_payment), this.backClickListener, this.backClickListener, true, true, false, null);
        AnalyticsHelper.sendScreenView(this, "1323 BarCode \u689d\u78bc\u7e73\u8cbb");
        UserBehaviorLogger.logUserBehavior(this, "1323 BarCode \u689d\u78bc\u7e73\u8cbb", "", "", "");
        this.barcodeWebView = (WebView) findViewById(R.id.wv_barcode);
        // The WebView is sized to the full screen width in pixels by 567 dp converted with the
        // display density. At density 2.0 the height is 1134 px.
        this.barcodeWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().density * 567.0f)));
        this.returnButton = (Button) findViewById(R.id.btn_return_fastPayment);
        this.returnButton.setOnClickListener(this.backClickListener);
        // The launching intent must carry extras; these four keys are read from them.
        Bundle extras = getIntent().getExtras();
        this.barcode1 = extras.getString("barcode1");
        this.barcode2 = extras.getString("barcode2");
        this.barcode3 = extras.getString("barcode3");
        this.mobileNumber = extras.getString("mdn");
        StringBuilder sb = new StringBuilder();
        sb.append("barcode1: ");
        sb.append(this.barcode1);
        LogUtils.debug(this.tag, sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("barcode2: ");
        sb2.append(this.barcode2);
        LogUtils.debug(this.tag, sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("barcode3: ");
        sb3.append(this.barcode3);
        LogUtils.debug(this.tag, sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append("mdn: ");
        sb4.append(this.mobileNumber);
        LogUtils.debug(this.tag, sb4.toString());
        // The whole query, separators included, is URL-encoded as one string, so '=' reaches the
        // server as %3D and '&' as %26.
        this.barcodeWebView.loadUrl(AppConfig.getFullApiUrl() + "APTGMobileWeb/BarcodeServlet?" + URLEncoder.encode("barcode1=" + this.barcode1 + "&barcode2=" + this.barcode2 + "&barcode3=" + this.barcode3 + "&mdn=" + this.mobileNumber));
        this.barcodeWebView = configureWebView(this.barcodeWebView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is ignored on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the default finish.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A value of -1 removes the override, handing brightness back to the system setting when
        // the screen leaves the foreground.
        attributes.screenBrightness = -1.0f;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full brightness so the barcode can be scanned
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 1.0f;
        getWindow().setAttributes(attributes);
    }
}
