/*
 * Hosts the app's main screen: a WebView that loads a fixed portal page, a bottom navigation bar,
 * and the routing for tapped push notifications. A push payload arrives as a serializable intent
 * extra, either at launch through onCreate or later through onNewIntent. handleIntent then sends
 * it to a message detail fragment when the account is logged in, or to the login fragment
 * otherwise. Page JavaScript can call back through the bridge object registered as android to open
 * links in an external browser. Back presses walk the WebView history before leaving the activity.
 */
package com.drateto.asia_pacifictg.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aptg.gtapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

import account.AccountStore;

import analytics.AnalyticsTracker;

import base.BaseActivity;

import contract.ContractTabHandler;

import login.LoginFragment;

import message.MessageDetailFragment;

import messagetype.MessageType;

import model.PushMessageData;

import network.NetworkGeneration;

import support.ConstructorMarker;
import support.NullChecks;

import views.ViewIds;

public final class MainActivity extends BaseActivity implements ContractTabHandler {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Null until setupWebView runs in onCreate, which is why onBackPressed checks it.
     */
    private WebView webView;

    public MainActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Views keyed by resource id, filled lazily by findCachedView; it is created in the
     * constructor so it exists before any lookup.
     */
    public Map<Integer, View> viewCache;

    // Reads the push message passed with the intent and removes it so it is handled once.
    private final PushMessageData getRemoteMessageData(Intent intent) {
        // The cast yields null when the extra is absent, and handleIntent treats that as no push
        // to handle.
        PushMessageData messageData = (PushMessageData) intent.getSerializableExtra("EXTRA_KEY_REMOTE_MESSAGE_DATA");
        intent.removeExtra("EXTRA_KEY_REMOTE_MESSAGE_DATA");
        return messageData;
    }

    /**
     * Routes a tapped push. A null intent or missing payload does nothing; a logged-in user gets
     * the message detail added on top, and a logged-out user gets the login fragment, which is
     * handed the whole payload.
     */
    private final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        PushMessageData remoteMessageData = getRemoteMessageData(intent);
        if (remoteMessageData == null) {
            return;
        }
        // The analytics event is logged for every payload before the login check, so taps from
        // logged-out users are counted too.
        AnalyticsTracker.INSTANCE.logEvent("推播列表", "點擊推播", "");
        if (AccountStore.INSTANCE.isLoggedIn()) {
            String trId = remoteMessageData.getTrId();
            // A logged-in payload without a trId is dropped silently, and the login fragment is
            // not shown either.
            if (trId == null) {
                return;
            }
            MessageDetailFragment.Companion detailCompanion = MessageDetailFragment.Companion;

            String type = remoteMessageData.getType();
            // A null type is mapped to an empty string before lookup; only a type that maps to
            // MessageType.Public opens the detail as public, and any other or missing type opens
            // it as non-public.
            boolean isPublic = MessageType.Companion.fromValue(type != null ? type : "") == MessageType.Public;
            String simpleName = MessageDetailFragment.class.getSimpleName();
            // The fragment's simple class name is the tag passed to addFragment.
            addFragment(detailCompanion.newInstance(trId, isPublic), simpleName);
            return;
        }
        LoginFragment.Companion loginCompanion = LoginFragment.Companion;

        showFragment(loginCompanion.newInstance(remoteMessageData));
    }

    /**
     * Applies all settings, the client and the bridge before loadUrl, so the first page already
     * runs with JavaScript and DOM storage available.
     */
    private final void setupWebView() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        this.webView = webView;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // 設置瀏覽器
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            settings.setSaveFormData(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Fixed at 100 so the system font-size setting does not scale page text.
        settings.setTextZoom(100);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // Page scripts reach the bridge as window.android.openExternalBrowser(url); only methods
        // marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new ExternalBrowserBridge(this), "android");


        webView.loadUrl("https://portal.example/index.html");
    }

    /**
     * Bridge object for page JavaScript; it keeps the Context it is given and uses it to start the
     * browser and show the fallback toast.
     */
    public static final class ExternalBrowserBridge {
        private final Context context;

        public ExternalBrowserBridge(Context context) {
            NullChecks.checkParameter(context, "context");
            this.context = context;
        }

        // Opens the http(s) URL in Chrome, falling back to any browser.
        @JavascriptInterface
        public final void openExternalBrowser(String url) {
            if (url == null) return;
            // Schemes other than http and https, such as intent: or file:, are logged and ignored.
            if (!isWebUrl(url)) {
                Log.w("TAG", "Unsupported URL scheme for external browser");
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The first attempt pins the intent to the Chrome package; without Chrome,
                // startActivity throws ActivityNotFoundException, and the catch retries with no
                // package so the system picks any handler.
                intent.setPackage("com.android.chrome");
                // NEW_TASK lets startActivity succeed even when the stored Context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e("TAG", "No Browser Installed", e);
                    Toast.makeText(context, "沒有可支援的應用程式", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * A relative or scheme-less string parses to a null scheme, and equalsIgnoreCase(null) is
         * false, so it is rejected; HTTPS in any letter case passes.
         */
        private static boolean isWebUrl(String url) {
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }

    /**
     * Returns the cached view for an id, or falls back to findViewById and caches the result; an
     * id with no view yields null and is not stored, so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void selectContractTab() {
        // Only an account whose generation is FIVE_GENERATION has its bottom bar switched to the
        // contract item; for any other generation the call does nothing.
        NetworkGeneration generation = AccountStore.INSTANCE.getNetworkGeneration();
        NetworkGeneration fiveGeneration = NetworkGeneration.FIVE_GENERATION;
        if (generation == fiveGeneration) {
            ((BottomNavigationView) findCachedView(ViewIds.bottomNavigationView)).setSelectedItemId(R.id.contract);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first; the activity's own back handling runs only
        // when there is no page to return to.
        if (webView != null && webView.canGoBack()) {
            if (webView != null) {
                webView.goBack();
            }
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setupWebView();
        // A non-null bundle means the activity is being recreated from saved state, so the launch
        // intent's push is not handled a second time.
        if (bundle == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pushes delivered to an already running instance arrive here and take the same route as
        // at launch.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountStore accountStore = AccountStore.INSTANCE;
        // Each resume runs the account store's pending task, if there is one, with this activity
        // as host.
        if (accountStore.hasPendingTask())
            accountStore.runPendingTask(this, accountStore.getPendingTask());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the launch intent for a push tap; its extra key must match the one
         * getRemoteMessageData reads, or the payload is never found.
         */
        public final Intent createIntent(Context context, PushMessageData messageData) {
            NullChecks.checkParameter(context, "context");
            Intent putExtra = new Intent(context, MainActivity.class).putExtra("EXTRA_KEY_REMOTE_MESSAGE_DATA", messageData);
            NullChecks.checkValue(putExtra, "Intent(context, MainActi…ESSAGE_DATA, messageData)");
            return putExtra;
        }
    }
}
