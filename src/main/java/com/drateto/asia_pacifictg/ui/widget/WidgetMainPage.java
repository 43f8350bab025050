/*
 * Drives a home-screen widget that shows a masked phone number, a timestamp and data-usage figures
 * for the stored account. onUpdate shows the login layout when no access token is stored;
 * otherwise it draws the main layout in a loading state and starts a login request. onReceive
 * handles the widget's own broadcast actions, which are set as button pending intents, for
 * refresh, login, logout and reset. A successful login runs GesLoginCallback, which calls
 * refreshWidget, and its traffic request ends in NetworkTrafficCallback updating the views;
 * failures in either step fall back to setDefaultViews. The static bridge methods give those
 * separate callback classes access to the provider's private helpers.
 */
package com.drateto.asia_pacifictg.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.data.request.GesLoginRequest;
import com.drateto.asia_pacifictg.legacy.api.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.legacy.api.Bean_NetworkTraffic_RS;
import com.drateto.asia_pacifictg.legacy.api.HttpUtils;
import com.drateto.asia_pacifictg.ui.WelcomeActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import support.ConstructorMarker;
import support.NullChecks;
import support.StringCompanion;

import config.ApiConfig;

import prefs.PreferenceUtils;

import account.AccountStore;

import log.LogUtils;

public final class WidgetMainPage extends AppWidgetProvider {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = WidgetMainPage.class.getSimpleName();

    // Static bridges used by the widget callbacks.
    public static final PendingIntent actionPendingIntent(WidgetMainPage widgetMainPage, Context context, String str) {
        return widgetMainPage.createActionPendingIntent(context, str);
    }

    public static final String getTag() {
        return TAG;
    }

    public static final String maskedPhone(WidgetMainPage widgetMainPage, String str) {
        return widgetMainPage.maskPhone(str);
    }

    public static final void showDefaultViews(WidgetMainPage widgetMainPage, Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, ComponentName componentName) {
        widgetMainPage.setDefaultViews(context, remoteViews, appWidgetManager, componentName);
    }

    public static final void requestRefresh(WidgetMainPage widgetMainPage, Context context) {
        widgetMainPage.refreshWidget(context);
    }

    /**
     * Starts the traffic request. The callback receives the caller's views, manager and component
     * so it can finish the same update. The base URL is set on HttpUtils before every send, which
     * here is a GET with an empty body.
     */
    private final void fetchNetworkTraffic(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, ComponentName componentName) {
        Bean_NetworkTraffic_RS bean_NetworkTraffic_RS = new Bean_NetworkTraffic_RS(context, new NetworkTrafficCallback(remoteViews, this, context, appWidgetManager, componentName));
        HttpUtils.init(ApiConfig.INSTANCE.getBaseUrl());
        HttpUtils.send(context, "APTGMobileWeb/rest/networktraffic", "GET", "", bean_NetworkTraffic_RS, "");
    }

    // On API 31+ the pending intent is also marked immutable.
    private final PendingIntent createActionPendingIntent(Context context, String str) {
        Intent intent = new Intent(context, WidgetMainPage.class);
        // The action is the only part that differs between these intents; it counts toward Intent
        // equality, so each action gets its own PendingIntent even though all of them share
        // request code 0.
        intent.setAction(str);
        return PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 201326592 : 134217728);
    }

    /**
     * Sends the login request as a POST whose JSON body holds the login name that AccountStore
     * derives from the stored phone number; the reply goes to GesLoginCallback.
     */
    private final void fetchGesLogin(Context context) {
        Bean_GesLogin_RS bean_GesLogin_RS = new Bean_GesLogin_RS(context, new GesLoginCallback(context, this));
        AccountStore accountStore = AccountStore.INSTANCE;
        String loginName = accountStore.getLoginName(accountStore.getPhoneNumber());
        String json = new Gson().toJson(new GesLoginRequest(loginName));
        HttpUtils.init(ApiConfig.INSTANCE.getBaseUrl());
        HttpUtils.send(context, "APTGMobileWeb/rest/geslogin/", "POST", json, bean_GesLogin_RS, "");
    }

    // '#' copies the next digit, '*' hides one digit.
    private final String maskPhone(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Each of the ten mask characters consumes one input character, so the phone needs at
        // least ten; for example 0123456789 becomes 0123*5*7*9.
        for (int i2 = 0; i2 < 10; i2++) {
            char charAt = "####*#*#*#".charAt(i2);
            if (charAt == '#') {
                sb.append(str.charAt(i));
            } else {
                sb.append(charAt);
                // A mask character other than '#' or '*' would be copied without consuming input;
                // the mask used here has none.
                if (charAt != '*') {
                    continue;
                }
            }
            // Reached after both '#' and '*', and moves to the next input character.
            i++;
        }
        String sb2 = sb.toString();
        NullChecks.checkValue(sb2, "masked.toString()");
        return sb2;
    }

    /**
     * Resets the main layout to its default texts with the progress bar hidden. The refresh button
     * is wired to getResultFromActivity, so after a failure the first tap only resets the views
     * and re-arms RefreshButtonClick, and the next tap refreshes.
     */
    private final void setDefaultViews(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, ComponentName componentName) {
        remoteViews.setTextViewText(R.id.tvInternetUsage, context.getString(R.string.widget_internet_usage_default));
        remoteViews.setTextViewText(R.id.tvInternetUsagePercentage, context.getString(R.string.widget_internet_usage_percentage_default));
        remoteViews.setViewVisibility(R.id.tvInternetUsagePercentage, 0);
        remoteViews.setViewVisibility(R.id.imgInternetUsagePercentage, 8);
        remoteViews.setViewVisibility(R.id.btnRefresh, 0);
        // Unlike the other paths, this one marks the progress bar indeterminate.
        remoteViews.setProgressBar(R.id.widgetProgressBar, 100, 100, true);
        remoteViews.setViewVisibility(R.id.widgetProgressBar, 8);
        remoteViews.setOnClickPendingIntent(R.id.btnRefresh, createActionPendingIntent(context, "getResultFromActivity"));
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(componentName, remoteViews);
        }
    }

    /**
     * Builds a fresh main-layout views object for each refresh, so NetworkTrafficCallback starts
     * from the layout's own values and not from the last pushed state.
     */
    private final void refreshWidget(Context context) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetMainPage.class);
        fetchNetworkTraffic(context, new RemoteViews(context.getPackageName(), R.layout.widget_main_page), instance, componentName);
    }

    /**
     * Swaps the widget to the login layout, whose button opens WelcomeActivity through a pending
     * activity intent.
     */
    private final void showLoginWidget(Context context, AppWidgetManager appWidgetManager, ComponentName componentName) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_login);
        try {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.addFlags(268435456);
            remoteViews.setOnClickPendingIntent(R.id.btnOpenApp, PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= 31 ? 201326592 : 134217728));
            if (appWidgetManager != null) {
                appWidgetManager.updateAppWidget(componentName, remoteViews);
            }
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context.getApplicationContext(), "There was a problem loading the application: ", 0).show();
        }
    }

    /**
     * super.onReceive dispatches the standard widget broadcasts, such as updates that reach
     * onUpdate; those actions then fall to the default case and return.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LogUtils.debug(TAG, "onReceive");
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        if (context != null) {
            ComponentName componentName = new ComponentName(context, WidgetMainPage.class);
            String phone = AccountStore.INSTANCE.getPhoneNumber();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main_page);
            LogUtils.debug(TAG, "action:" + (intent != null ? intent.getAction() : null));
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                switch (action) {
                    // After login, the phone and time are redrawn and the button is armed for
                    // refresh without the loading state, before the shared update and login
                    // request below.
                    case "getResultFromLogin":
                        remoteViews.setTextViewText(R.id.tvPhone, maskPhone(phone));
                        StringCompanion stringCompanion = StringCompanion.INSTANCE;
                        String string = context.getString(R.string.widget_date_format);
                        NullChecks.checkValue(string, "context.getString(R.string.widget_date_format)");
                        String format = String.format(string, Arrays.copyOf(new Object[]{new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(new Date())}, 1));
                        NullChecks.checkValue(format, "format(format, *args)");
                        remoteViews.setTextViewText(R.id.tvDate, format);
                        remoteViews.setOnClickPendingIntent(R.id.btnRefresh, createActionPendingIntent(context, "RefreshButtonClick"));
                        break;
                    // Logout replaces the layout with the login one and sends no request.
                    case "getResultFromLogout":
                        showLoginWidget(context, instance, componentName);
                        return;
                    // Resets the views to their defaults and re-arms the refresh button without
                    // any request.
                    case "getResultFromActivity":
                        remoteViews.setTextViewText(R.id.tvInternetUsage, context.getString(R.string.widget_internet_usage_default));
                        remoteViews.setTextViewText(R.id.tvInternetUsagePercentage, context.getString(R.string.widget_internet_usage_percentage_default));
                        remoteViews.setViewVisibility(R.id.tvInternetUsagePercentage, 0);
                        remoteViews.setViewVisibility(R.id.imgInternetUsagePercentage, 8);
                        remoteViews.setViewVisibility(R.id.btnRefresh, 0);
                        remoteViews.setProgressBar(R.id.widgetProgressBar, 100, 100, false);
                        remoteViews.setViewVisibility(R.id.widgetProgressBar, 8);
                        remoteViews.setOnClickPendingIntent(R.id.btnRefresh, createActionPendingIntent(context, "RefreshButtonClick"));
                        instance.updateAppWidget(componentName, remoteViews);
                        return;
                    // A tap redraws the phone and time and shows the progress bar at 0. The button
                    // is pointed at RunTelegraph, which has no case here, so any tap before the
                    // reply arrives does nothing.
                    case "RefreshButtonClick":
                        remoteViews.setTextViewText(R.id.tvPhone, maskPhone(phone));
                        StringCompanion stringCompanion2 = StringCompanion.INSTANCE;
                        String string2 = context.getString(R.string.widget_date_format);
                        NullChecks.checkValue(string2, "context.getString(R.string.widget_date_format)");
                        String format2 = String.format(string2, Arrays.copyOf(new Object[]{new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(new Date())}, 1));
                        NullChecks.checkValue(format2, "format(format, *args)");
                        remoteViews.setTextViewText(R.id.tvDate, format2);
                        remoteViews.setOnClickPendingIntent(R.id.btnRefresh, createActionPendingIntent(context, "RunTelegraph"));
                        remoteViews.setViewVisibility(R.id.btnRefresh, 4);
                        remoteViews.setViewVisibility(R.id.widgetProgressBar, 0);
                        remoteViews.setProgressBar(R.id.widgetProgressBar, 100, 0, false);
                        break;
                    // Unknown actions, including the standard update broadcast, return without
                    // touching the widget.
                    default:
                        return;
                }
                // Reached only by the login and refresh cases: the interim views are pushed first,
                // then the login request starts the chain that fills in the usage figures.
                instance.updateAppWidget(componentName, remoteViews);
                fetchGesLogin(context);
            }
        }
    }

    /**
     * Ignores the given widget ids and updates by component name, which reaches every instance of
     * this provider.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        LogUtils.debug(TAG, "onUpdate");
        if (context != null) {
            ComponentName componentName = new ComponentName(context, WidgetMainPage.class);
            String phone = AccountStore.INSTANCE.getPhoneNumber();
            // A stored non-empty Accesstoken counts as signed in; an empty or absent value falls
            // through to the login layout.
            if (((String) PreferenceUtils.get("Accesstoken", "")).length() > 0) {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main_page);
                remoteViews.setTextViewText(R.id.tvPhone, maskPhone(phone));
                StringCompanion stringCompanion = StringCompanion.INSTANCE;
                String string = context.getString(R.string.widget_date_format);
                NullChecks.checkValue(string, "context.getString(R.string.widget_date_format)");
                String format = String.format(string, Arrays.copyOf(new Object[]{new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(new Date())}, 1));
                NullChecks.checkValue(format, "format(format, *args)");
                remoteViews.setTextViewText(R.id.tvDate, format);
                remoteViews.setOnClickPendingIntent(R.id.btnRefresh, createActionPendingIntent(context, "RefreshButtonClick"));
                remoteViews.setViewVisibility(R.id.btnRefresh, 4);
                remoteViews.setViewVisibility(R.id.widgetProgressBar, 0);
                remoteViews.setProgressBar(R.id.widgetProgressBar, 100, 0, false);
                if (appWidgetManager != null) {
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                }
                // The loading views go out first; the login request then drives the refresh
                // through GesLoginCallback.
                fetchGesLogin(context);
                return;
            }
            showLoginWidget(context, appWidgetManager, componentName);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
