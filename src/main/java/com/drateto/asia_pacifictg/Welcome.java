/*
 * Launch screen that prepares app-wide services and decides where to go next. onCreate drops a
 * duplicate launcher start and applies tablet or phone density. It then either runs
 * initAndNavigate directly or, with touch exploration on, shows a yes/no dialog first and leaves
 * initialization to that dialog's handlers. initAndNavigate sets up push and the HTTP base URL. It
 * then sends users who have not finished the slides to them, or starts analytics and a task
 * delayed by 2000 ms.
 */
package com.drateto.asia_pacifictg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.GCM.GCMTelegraph;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.slide.ScreenSlideActivity;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DensityUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.mm.android.pushlibrary.MMPush;

public class Welcome extends Activity {

    protected String tag = Welcome.class.getSimpleName();

    /**
     * Shows accessibility dialog if TalkBack is enabled.
     * @return true if dialog was shown (caller should wait for button click), false otherwise
     */
    private boolean showAccessibilityDialog() {
        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When this returns true, onCreate does not call initAndNavigate.
        if (am.isTouchExplorationEnabled()) {
            DialogUtils.createAlertBuilderWithNegative(Welcome.this,
                    getString(R.string.msg_title),
                    getString(R.string.accessibility_message),
                    getString(R.string.btn_text_yes),
                    new WelcomeFirstListener(this),
                    getString(R.string.btn_text_no),
                   new WelcomeSecondListener(this)).show();
            return true;
        }
        return false;
    }

    /** Step 2: GCM, HttpUtils, debug toggles, then route to the slides or continue after a delay. */
    final void initAndNavigate() {
        GCMTelegraph.init(Welcome.this);
        HttpUtils.init(AppConfig.getBaseUrl());

        // Debug configuration enables both app logging and push library logging.
        if (AppConfig.debug) {
            LogUtils.enableLogging();
            MMPush.getInstance().setLoggable(true);
        }

        SharedPreferences isShowPrefs = getSharedPreferences("ScreenSlide", 0);
        // The "isEndSlide" flag in the private "ScreenSlide" preferences defaults to false. So
        // until it is stored as true, the slides open and this activity finishes.
        if (!isShowPrefs.getBoolean("isEndSlide", false)) {
            Intent goToScreenSlide = new Intent(Welcome.this, ScreenSlideActivity.class);
            goToScreenSlide.putExtra("from", "Welcome");
            startActivity(goToScreenSlide);
            finish();
        } else {
            AnalyticsHelper.initAnalytics(Welcome.this);
            // Analytics is started only on the path that stays on this screen, and
            // WelcomeDelayedTask runs after 2000 ms.
            new Handler().postDelayed(new WelcomeDelayedTask(this), 2000);
        }

        Window locateDefaultWin = getWindow();
        // The status bar color is applied on both branches, even after finish() was requested on
        // the slides path.
        locateDefaultWin.setStatusBarColor(Color.rgb(128, 187, 63));
    }

    /** Opens the lite app via its deep link, falling back to its store page. */
    final void openGtLiteApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the deep link, startActivity throws ActivityNotFoundException and the
        // store page is opened instead. The NEW_TASK flag, set once, applies to both attempts.
        try {
            intent.setData(Uri.parse("gtapplite://open"));
            startActivity(intent);
        }
        catch (Exception e) {
            intent.setData(Uri.parse("market://details?id=com.aptg.gtaccessibility"));
            startActivity(intent);
        }
        // The welcome screen closes after either launch attempt.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sessionState is reset on every creation, before the duplicate-launch check.
        MyApplication.sessionState = 0;

        // A launcher MAIN intent arriving while this activity is not the task root means the app's
        // task already exists. This extra copy therefore finishes, and the existing stack is shown
        // instead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_welcome);

        // 統一 tablet & phone 的 UI 密度
        if (AppInfoUtil.checkTablet(this)) {
            DensityUtil.clampToMaxWidth(getApplication());
        } else {
            DensityUtil.applyDefaultScale(getApplication());
        }

        // Step 1 of init: if TalkBack is enabled the dialog gates further initialization.
        if (!showAccessibilityDialog()) {
            initAndNavigate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so it does not reach the default key
        // handling while this screen is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
