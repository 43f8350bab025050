/*
 * Receives the result of the widget's login request and decides what the widget shows next. A
 * failure redraws the main layout with its default texts. A success marks the account and widget
 * as logged in, copies the role, network type and payment type into the user session, saves the
 * access token, and asks the widget to refresh, which starts the traffic request.
 */
package com.drateto.asia_pacifictg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_GesLogin_RS;

import support.NullChecks;

import prefs.PreferenceUtils;

import account.AccountStore;

import model.UserSession;

public final class GesLoginCallback implements Bean_GesLogin_RS.IGesLoginRSListener {
    final Context context;
    /**
     * The provider whose private helpers are reached through its static bridge methods.
     */
    final WidgetMainPage page;

    GesLoginCallback(Context $context, WidgetMainPage $page) {
        this.context = $context;
        this.page = $page;
    }

    @Override
    public void onGesLoginFail(int i, String str) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetMainPage.class);
        // A fresh views object of the main layout is built here because the failure path has none
        // of its own; setDefaultViews then fills it and pushes it.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main_page);
        WidgetMainPage.showDefaultViews(this.page, context, remoteViews, instance, componentName);
    }

    @Override
    public void onGesLoginSuccess(Bean_GesLogin_RS.GesLoginRSData gesLoginRSData) {
        AccountStore accountStore = AccountStore.INSTANCE;
        // Both login flags are set before the null check, so an empty success payload still marks
        // the account logged in but triggers no refresh.
        accountStore.setLoggedIn(true);
        accountStore.setWidgetLoggedIn(true);
        if (gesLoginRSData != null) {
            WidgetMainPage page = this.page;
            Context context = this.context;
            UserSession userSession = accountStore.getUserSession();
            userSession.setXRole(gesLoginRSData.getIsXRole());
            String networktype = gesLoginRSData.getNetworktype();
            NullChecks.checkValue(networktype, "dataRSGesLogin.networktype");
            userSession.setNetworkType(networktype);
            String paymenttype = gesLoginRSData.getPaymenttype();
            NullChecks.checkValue(paymenttype, "dataRSGesLogin.paymenttype");
            userSession.setPaymentType(paymenttype);
            String accesstoken = gesLoginRSData.getAccesstoken();
            NullChecks.checkValue(accesstoken, "dataRSGesLogin.accesstoken");
            // The token is saved before the refresh; onUpdate later takes a non-empty Accesstoken
            // value as the cue to show the main layout instead of the login layout.
            PreferenceUtils.put("Accesstoken", accesstoken);
            WidgetMainPage.requestRefresh(page, context);
        }
    }
}
