/*
 * Receives the result of a network-traffic query and redraws the home-screen widget with it. On
 * success it fills the RemoteViews passed in at construction with used data in GB, then either a
 * usage percentage or an image, then the phone number and the query time, and pushes them to the
 * stored widget component. On failure it builds new views from the widget layout that show
 * placeholder values. Both paths hide the progress bar and show the button again, which is wired
 * to an action intent from the owning WidgetMainPage, so the widget leaves its loading state
 * either way.
 */
package com.drateto.asia_pacifictg.Widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_NetworkTraffic_RS;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.log.LogUtils;

class WidgetTrafficListener implements Bean_NetworkTraffic_RS.INetworkTrafficRSListener {

	final WidgetMainPage widgetPage;

	final RemoteViews views;

	final String phoneNumber;

	final Context context;

	final AppWidgetManager widgetManager;

	final ComponentName widgetName;

	/**
	 * Keeps what the callbacks need later: the views to fill, the number to display, and the
	 * manager and component that receive the update.
	 */
	WidgetTrafficListener(final WidgetMainPage widgetmainpage,
			final RemoteViews remoteviews, final String s,
			final Context context, final AppWidgetManager appwidgetmanager,
			final ComponentName componentname) {

		widgetPage = widgetmainpage;

		views = remoteviews;

		phoneNumber = s;

		this.context = context;

		widgetManager = appwidgetmanager;

		widgetName = componentname;
	}

	@Override
	public void onNetworkTrafficFail(final int code, final String message) {

		LogUtils.debug("WidgetMainPage",
				"@@!!!!!!!!!!!!!!!!onNetworkTrafficFail= " + message);

		// The failure path does not use the stored manager, component or views. It looks up the
		// manager again, targets the WidgetMainPage component and starts from a fresh RemoteViews,
		// so only the settings made below are sent.
		final AppWidgetManager manager = AppWidgetManager
				.getInstance(context);
		final ComponentName componentName = new ComponentName(context,
				WidgetMainPage.class);

		final RemoteViews views = new RemoteViews(
				this.context.getPackageName(), R.layout.widget_main);

		views.setTextViewText(R.id.tv_action_online_usage, "--GB");
		views.setTextViewText(R.id.tv_use_rate, "--%");
		views.setViewVisibility(R.id.tv_use_rate, View.VISIBLE);
		views.setViewVisibility(R.id.img_use_rate, View.GONE);

		views.setViewVisibility(R.id.button, View.VISIBLE);
		views.setProgressBar(R.id.widget_progressBar, 100, 100, true);
		views.setViewVisibility(R.id.widget_progressBar, View.GONE);

		// On failure the button carries the "getResultFromActivity" action, not the refresh action
		// that the success path sets.
		views.setOnClickPendingIntent(R.id.button,
				widgetPage.buildActionIntent(context,
						"getResultFromActivity"));

		manager.updateAppWidget(componentName, views);

	}

	@Override
	public void onNetworkTrafficSuccess(
			final Bean_NetworkTraffic_RS.NetworkTrafficRSData data) {

		LogUtils.debug("WidgetMainPage",
				"@@!!!!!!!!!!!!!!!onNetworkTrafficSuccess= "
						+ data.getNetworktraffic());

		if (data.getNetworktraffic() != null) {

			LogUtils.debug(
					"WidgetMainPage",
					"@@!!!!!!!!!!!!!!!onNetworkTrafficSuccess= "
							+ data.getNetworktraffic().getTginitialamount());

			// Both values arrive as strings. parseDouble throws on a null or non-numeric value,
			// which ends the callback before any update is pushed.
			final double totalquota = Double.parseDouble(data
					.getNetworktraffic().getTotalquota());

			final double totalamount = Double.parseDouble(data
					.getNetworktraffic().getTotalamount());

			LogUtils.debug("WidgetMainPage", "totalquota = " + totalquota);

			LogUtils.debug("WidgetMainPage", "totalamount = " + totalamount);

			// Used data is quota minus remaining amount. For example, a quota of 10 and an amount
			// of 3.5 show "6.50GB".
			final double onlineUsage = totalquota - totalamount;

			LogUtils.debug("WidgetMainPage", "onlineUsage = "
					+ String.format("%.2f", onlineUsage));

			views.setTextViewText(R.id.tv_action_online_usage,
					String.format("%.2f", onlineUsage) + "GB");

			// Above 9000 the image replaces the percentage text, and no rate is computed. The host
			// reapplies these views onto the shown ones, so each branch sets both visibilities.
			if (9000 < Double.parseDouble(data.getNetworktraffic()
					.getTginitialamount())) {

				views.setViewVisibility(R.id.tv_use_rate, View.GONE);
				views.setViewVisibility(R.id.img_use_rate, View.VISIBLE);

			} else {

				views.setViewVisibility(R.id.tv_use_rate, View.VISIBLE);
				views.setViewVisibility(R.id.img_use_rate, View.GONE);

				// Rate is the used share of the quota. For example, 6.5 of 10 gives "65.00%". A
				// zero quota yields a non-finite double here, not an exception.
				final double rate = (onlineUsage / totalquota) * 100;

				views.setTextViewText(R.id.tv_use_rate,
						String.format("%.2f", rate) + "%");

				LogUtils.debug("WidgetMainPage", "rate = " + rate);
			}

		} else {

			views.setTextViewText(R.id.tv_action_online_usage, "--GB");
			views.setTextViewText(R.id.tv_use_rate, "--%");
			views.setViewVisibility(R.id.tv_use_rate, View.VISIBLE);
			views.setViewVisibility(R.id.img_use_rate, View.GONE);

		}

		views.setTextViewText(R.id.tv_user_phone_number,
				phoneNumber);

		// The pattern is read from widgetPage on every call, and the current time is shown after a
		// fixed label.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				widgetPage.dateFormatPattern);

		views.setTextViewText(R.id.tv_date, "查詢時間："
				+ dateFormat.format(new Date()));

		// Success wires the button to the refresh action.
		views.setOnClickPendingIntent(R.id.button,
				widgetPage.buildActionIntent(context,
						"RefreshButtonClick"));
		views.setViewVisibility(R.id.button, View.VISIBLE);

		// Hiding the bar and turning off its indeterminate mode return the widget from its loading
		// state.
		views.setViewVisibility(R.id.widget_progressBar, View.GONE);
		views.setProgressBar(R.id.widget_progressBar, 100, 100, false);

		// The update goes to the component given at construction.
		widgetManager
				.updateAppWidget(widgetName, views);
	}
}
