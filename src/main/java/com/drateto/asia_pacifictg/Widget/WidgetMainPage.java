/*
 * Home-screen widget provider showing a masked value decoded from the stored domainKey, a query
 * time and data usage. Without an access token, it shows a layout whose button opens Welcome. With
 * a token, it shows the usage layout with an empty progress bar and sends a login request. On
 * success, GesLoginListener stores a fresh token and calls refreshTraffic. Button clicks and other
 * screens reach onReceive as broadcasts with custom actions. Every redraw targets all instances
 * through the provider's ComponentName.
 */
package com.drateto.asia_pacifictg.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.conn.Bean_NetworkTraffic_RS;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.log.LogUtils;
import app.codec.Base64Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetMainPage extends AppWidgetProvider {
	private final String	actionRefresh		= "RefreshButtonClick";
	/**
	 * Click action set while a refresh runs. onReceive has no branch for it, so it ends in the
	 * final else.
	 */
	private final String	actionTelegraph		= "RunTelegraph";
	/**
	 * SimpleDateFormat formats the query time in the default locale and time zone.
	 */
	String					dateFormatPattern	= "yyyy/MM/dd HH:mm";
	private final String	actionActivityResult = "getResultFromActivity"; 
	private final String	actionLoggedIn = "getResultFromLogined"; 
	private final String	actionLoggedOut = "getResultFromLogout"; 

	private int				retryCount			= 0;

	private Handler	handler				= new Handler();
	/**
	 * Walks the mask one character at a time. A '#' copies the next input character. A '*' is
	 * emitted as-is and skips one input character. Any other mask character is copied without
	 * consuming input. Example: mask ####*#*#*# on input ABCDEFGHIJ copies ABCD, skips E, copies
	 * F, skips G, copies H, skips I, copies J, giving ABCD*F*H*J. For this mask the input needs at
	 * least 10 characters, or charAt throws StringIndexOutOfBoundsException. Input beyond that is
	 * dropped.
	 */
	public static String applyMask(String input, String mask) {
		StringBuilder output = new StringBuilder();
		int i = 0;
		for (int ii = 0; ii < mask.length(); ii++) {
			char m = mask.charAt(ii);
			if (m == '#') m = input.charAt(i);
			else if (m != '*') {
				output.append(m);
				continue;
			}
			output.append(m);
			i++;
		}
		return output.toString();
	}
	
	private void requestLogin(Context context) {
		// Posts the stored UserToken, wrapped as a one-field JSON object, to geslogin.
		// GesLoginListener gets the reply and calls refreshTraffic on success.
		Bean_GesLogin_RS rs = new Bean_GesLogin_RS(context, new GesLoginListener(this, context));
		String mUserToken = PrefsHelper.getString(context, "UserToken");
		mUserToken = "{" + "\"usertoken\":" + "\"" + mUserToken + "\"" + "}"; 
		LogUtils.debug("WidgetMainPage", "@@!!!!!!!!!!!!!!!!mUserToken");
		// The base URL is set before each send, as refreshTraffic also does.
		HttpUtils.init(AppConfig.getBaseUrl());
		HttpUtils.send(context, "APTGMobileWeb/rest/geslogin/", "POST", mUserToken, rs, "");
	}

	/**
	 * A stored "domainKey" must decode to enough chars for the mask; without one the number shows
	 * empty, as in onUpdate. The traffic reply fills remoteViews through WidgetTrafficListener.
	 */
	final void refreshTraffic(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, WidgetMainPage.class);
		final String mKey = PrefsHelper.getString(context, "domainKey").trim();
		String domain = Base64Util.decode(mKey);

		// Only a non-empty decode is masked, since applyMask would throw on empty input at the
		// first '#'.
		if (domain.length() > 0) {
			domain = applyMask(domain, "####*#*#*#");
		}
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
		// The listener gets the views, the masked value and the widget target, and fills in and
		// pushes the result itself. This method does not update the widget.
		Bean_NetworkTraffic_RS rs = new Bean_NetworkTraffic_RS(context, new WidgetTrafficListener(this, remoteViews, domain, context, appWidgetManager, thisWidget));
		HttpUtils.init(AppConfig.getBaseUrl());
		HttpUtils.send(context, "APTGMobileWeb/rest/networktraffic", "GET", "", rs, "");
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Updates go to all instances through this ComponentName, not to the passed ids.
		final ComponentName thisWidget = new ComponentName(context, WidgetMainPage.class);
		final String mKey = Base64Util.decode(PrefsHelper.getString(context, "domainKey").trim());
		final String token = PrefsHelper.getString(context, "Accesstoken").trim();
		String domain = "";
		if (mKey != null && mKey.length() > 0) {
			domain = applyMask(mKey, "####*#*#*#");
		}

		// The stored access token picks the layout. If present, the usage layout is shown and a
		// new login starts. If absent, the sign-in prompt is shown.
		if ((token.length() > 0)) {
			final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
			remoteViews.setTextViewText(R.id.tv_user_phone_number, domain);
			String currentDate = new SimpleDateFormat(dateFormatPattern).format(new Date());
			remoteViews.setTextViewText(R.id.tv_date, "查詢時間：" + currentDate);

			// A later tap sends RefreshButtonClick back to onReceive.
			remoteViews.setOnClickPendingIntent(R.id.button, buildActionIntent(context, actionRefresh));

			remoteViews.setViewVisibility(R.id.button, View.VISIBLE);

			remoteViews.setViewVisibility(R.id.widget_progressBar, View.VISIBLE);
			// Max 100, progress 0, not indeterminate: an empty bar until traffic arrives.
			remoteViews.setProgressBar(R.id.widget_progressBar, 100, 0, false);
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
			// Usage is fetched only from the success path of this login, after the new token is
			// stored.
			startLogin(context);
		}
		else {
			final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_on_login);
			try {
				Intent intent = new Intent(context, Welcome.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent and
				// request code 0.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				remoteViews.setOnClickPendingIntent(R.id.btn_widget_open_app, pendingIntent);
				appWidgetManager.updateAppWidget(thisWidget, remoteViews);
			}
			catch (ActivityNotFoundException e) {
				Toast.makeText(context.getApplicationContext(), "There was a problem loading the application: ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Every action uses request code 0, but the action strings differ, so each action gets its own
	 * PendingIntent. Protected access also lets GesLoginListener, in the same package, attach the
	 * activity-result action.
	 */
	protected PendingIntent buildActionIntent(Context context, String action) {
		Intent intent = new Intent(context, WidgetMainPage.class);
		intent.setAction(action);
		
		
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
	protected void startLogin(Context context){
		requestLogin(context);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// when the user deletes one or more widget of your provider
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		// when the very last widget for this provider was deleted
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		// when this provider's very first widget is created
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For every broadcast, including interactions on the widget - see below - this method will be called
		super.onReceive(context, intent);
		// super.onReceive has already passed standard widget broadcasts, such as update, to
		// onUpdate. Those match no branch below and return through the final else.
		LogUtils.debug("WidgetMainPage", "onReceive()" + intent.getAction());
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context, WidgetMainPage.class);
		// Masked the same way as in onUpdate; an empty decode becomes an empty string.
		String domain = Base64Util.decode(PrefsHelper.getString(context, "domainKey").trim());
		if (domain != null && domain.length() > 0) {
			domain = applyMask(domain, "####*#*#*#");
		}
		else {
			domain = "";
		}
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);
		// Refresh: hides the button, shows an empty progress bar, points the hidden button at
		// RunTelegraph, then falls through to the login at the end.
		if (actionRefresh.equals(intent.getAction())) {
			remoteViews.setTextViewText(R.id.tv_user_phone_number, domain);
			String currentDate = new SimpleDateFormat(dateFormatPattern).format(new Date());
			remoteViews.setTextViewText(R.id.tv_date, "查詢時間：" + currentDate);
			remoteViews.setOnClickPendingIntent(R.id.button, buildActionIntent(context, actionTelegraph));
			remoteViews.setViewVisibility(R.id.button, View.GONE);

			remoteViews.setViewVisibility(R.id.widget_progressBar, View.VISIBLE);
			remoteViews.setProgressBar(R.id.widget_progressBar, 100, 0, false);
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
			LogUtils.debug("WidgetMainPage", actionRefresh);
		}
		else if (actionActivityResult.equals(intent.getAction())) {			
			remoteViews.setTextViewText(R.id.tv_action_online_usage, "--GB");
			remoteViews.setTextViewText(R.id.tv_use_rate, "--%");
			remoteViews.setViewVisibility(R.id.tv_use_rate, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.img_use_rate, View.GONE);
			remoteViews.setViewVisibility(R.id.button, View.VISIBLE);
			remoteViews.setProgressBar(R.id.widget_progressBar, 100, 100, false);
			remoteViews.setViewVisibility(R.id.widget_progressBar, View.GONE);
			remoteViews.setOnClickPendingIntent(R.id.button, buildActionIntent(context, actionRefresh));
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
			return;
		}else if (actionLoggedIn.equals(intent.getAction())) {
			// Logged in: redraws the value and the time with a refresh click, then also reaches
			// the login at the end.
			remoteViews.setTextViewText(R.id.tv_user_phone_number, domain);
			String currentDate = new SimpleDateFormat(dateFormatPattern).format(new Date());
			remoteViews.setTextViewText(R.id.tv_date, "查詢時間：" + currentDate);
			remoteViews.setOnClickPendingIntent(R.id.button, buildActionIntent(context, actionRefresh));
			appWidgetManager.updateAppWidget(thisWidget, remoteViews);
		}
		else if(actionLoggedOut.equals(intent.getAction())){
			// Logged out: switches to the sign-in layout and returns without a login.
			final RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.widget_on_login);
			try {
				Intent intent2 = new Intent(context, Welcome.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				remoteViews2.setOnClickPendingIntent(R.id.btn_widget_open_app, pendingIntent);
				appWidgetManager.updateAppWidget(thisWidget, remoteViews2);
				return;
			}
			catch (ActivityNotFoundException e) {
				Toast.makeText(context.getApplicationContext(), "There was a problem loading the application: ", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		else {
			// Any other action, including standard ones already handled by super, stops here.
			return;
		}
		// Reached only from the refresh and logged-in branches.
		startLogin(context);
	}

}
