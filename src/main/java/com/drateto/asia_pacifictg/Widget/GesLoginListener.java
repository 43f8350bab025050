/*
 * Receives the result of the widget's login request from WidgetMainPage.requestLogin. On failure,
 * it redraws every placed widget in its placeholder state. Usage and rate show dashes, the
 * progress bar is hidden, and a visible button broadcasts getResultFromActivity. On success, it
 * clears AppConfig.unlockRequired. With a non-null reply it also sets offline mode, stores the new
 * access token and asks the page to fetch traffic.
 */
package com.drateto.asia_pacifictg.Widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.log.LogUtils;

final class GesLoginListener implements Bean_GesLogin_RS.IGesLoginRSListener {

	final WidgetMainPage	page;
	final Context			context;

	GesLoginListener(WidgetMainPage page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onGesLoginFail(int actionID, String message) {
		LogUtils.debug("WidgetMainPage", "@@!!!!!!!!!!!!!!!!onLoginFail= " + message);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, WidgetMainPage.class);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
		remoteViews.setTextViewText(R.id.tv_action_online_usage, "--GB");
		remoteViews.setTextViewText(R.id.tv_use_rate, "--%");
		remoteViews.setViewVisibility(R.id.tv_use_rate, View.VISIBLE);
		remoteViews.setViewVisibility(R.id.img_use_rate, View.GONE);
		remoteViews.setViewVisibility(R.id.button, View.VISIBLE);
		// The bar is set to full and then hidden, so a later redraw that shows it again starts
		// from full unless it is reset.
		remoteViews.setProgressBar(R.id.widget_progressBar, 100, 100, true);
		remoteViews.setViewVisibility(R.id.widget_progressBar, View.GONE);
		remoteViews.setOnClickPendingIntent(R.id.button, page.buildActionIntent(context, "getResultFromActivity"));
		// Updating by ComponentName applies these views to every placed instance of this provider.
		appWidgetManager.updateAppWidget(thisWidget, remoteViews);
	}

	@Override
	public void onGesLoginSuccess(Bean_GesLogin_RS.GesLoginRSData data) {
		// Cleared even when data is null; the remaining steps need a reply.
		AppConfig.unlockRequired=false;
		if (data != null) {
			// Offline mode is on only for exactly "Y". TextUtils.equals returns false for a null
			// flag instead of throwing.
			AppConfig.offlineMode=TextUtils.equals("Y", data.getIsXRole());
			LogUtils.debug("WidgetMainPage", "@@!!!!!!!!!!!!!!!onLoginSuccess");
			PrefsHelper.putString(context, "Accesstoken", data.getAccesstoken());
			// Runs after the token is stored, so the traffic request made from here comes after
			// the new login.
			page.refreshTraffic(context);
		}
	}

}
