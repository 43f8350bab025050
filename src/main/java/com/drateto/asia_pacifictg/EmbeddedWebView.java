/*
 * Generic in-app browser screen driven by its launching Intent. The "PageUrl" extra is loaded into
 * the WebView, "PageTitle" decides whether the action bar is shown and titled, and a non-null
 * "PageType" shows an apply-online button. `setupWebView` enables pinch zoom without on-screen
 * controls, a wide viewport, JavaScript and DOM storage, and installs `EmbeddedWebViewClient` and
 * `EmbeddedChromeClient`. Button presses close the screen, return to `MainActivity`, or open
 * `WebviewUtil` with page root 901 and then close.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aptg.gtapp.R;

import app.log.LogUtils;

public class EmbeddedWebView extends ActivityBase implements View.OnClickListener {

        private WebView webView;
        private final String tag = EmbeddedWebView.class.getSimpleName();

        @Override
        protected int getLayoutResId() {
                return R.layout.embedded_webview;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Returns false without calling the superclass, so `Activity.onKeyDown` never runs
                // for this screen.
                return false;
        }

        @Override
        protected void initViews() {
                setActivity(this);

                // `getExtras()` is dereferenced directly, so callers must start this screen with
                // an extras bundle.
                Bundle extras = getIntent().getExtras();
                String PageUrl = extras.getString("PageUrl");
                String PageTitle = extras.getString("PageTitle");
                String PageType = extras.getString("PageType");

                LogUtils.debug(tag,PageUrl+"");

                RelativeLayout layout_action_bar = findViewById(R.id.layout_action_bar);
                LinearLayout layout_applyonline = findViewById(R.id.layout_applyonline);
                Button btn_applyonline = findViewById(R.id.btn_applyonline);
                webView = findViewById(R.id.webView);

                // With no title, the whole action bar is hidden, and its buttons can then never
                // reach `onClick`.
                if(PageTitle != null){
                        setupActionBar(PageTitle, this, this, true, true, false, null);
                } else {
                        layout_action_bar.setVisibility(View.GONE);
                }

                // The view is cleared before it is configured and loaded, the same order the other
                // WebView screens use.
                clearWebView(webView);
                webView = setupWebView(webView);

                webView.loadUrl(PageUrl);

                if(PageType != null){
                        // The strip stays visible in this branch; only its vertical gravity bits
                        // are set to 0 before the button is labelled and wired.
                        layout_applyonline.setVerticalGravity(0);
                        btn_applyonline.setText(this.getString(R.string.home_applyonline));
                        btn_applyonline.setOnClickListener(this);
                }else{
                        layout_applyonline.setVisibility(View.GONE);
                }

        }

        private WebView setupWebView(WebView webView) {
                webView.setWebViewClient(new EmbeddedWebViewClient());
                // Pinch zoom is enabled while the zoom buttons are hidden by the next line.
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                // Together with overview mode below, a wide viewport lets pages laid out for wider
                // screens open zoomed out to the view width.
                webView.getSettings().setUseWideViewPort(true);

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setAllowFileAccess(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setDomStorageEnabled(true);

                // The chrome client opens the suspension announcement for error titles while this
                // screen stays underneath.
                webView.setWebChromeClient(new EmbeddedChromeClient(this));

                return webView;
        }

        @Override
        public void onClick(View v) {
                int id = v.getId();

                switch (id) {
                        // After starting `WebviewUtil` with page root 901, control falls into the
                        // next case so this page finishes too.
                        case R.id.btn_applyonline:
                                Intent pageIntent = new Intent(EmbeddedWebView.this, WebviewUtil.class);
                                pageIntent.putExtra("PageRoot", 901);
                                startActivity(pageIntent);
                                // falls through: this page closes after opening the apply page

                        case R.id.action_bar_left_btn:
                                finish();
                                break;
                        case R.id.action_bar_right_btn:
                                // Brings `MainActivity` to the front and finishes this screen.
                                restartMainActivity(this);
                                break;
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();

                // Clearing after `super.onDestroy()` releases the page whichever button closed the
                // screen.
                clearWebView(webView);
        }

        private class EmbeddedWebViewClient extends WebViewClient {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps followed links inside this
                        // WebView.
                        view.loadUrl(url);
                        return true;
                }
        }
}
