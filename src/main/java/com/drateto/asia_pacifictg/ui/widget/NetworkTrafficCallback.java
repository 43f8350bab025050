package com.drateto.asia_pacifictg.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_NetworkTraffic_RS;

import values.UnitValue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import support.NullChecks;
import support.StringCompanion;

import account.AccountStore;

import log.LogUtils;

/**
 * Turns the traffic response into widget text and pushes it. With data, it shows quota minus
 * amount and, unless the initial amount passes the threshold, that difference as a percentage of
 * the quota; without data it shows the default texts. Both paths then write the masked phone
 * number and the current time, re-arm the refresh button, settle the progress bar and update every
 * widget instance of the provider. A failed request falls back to the provider's default views
 * instead.
 */
public final class NetworkTrafficCallback implements Bean_NetworkTraffic_RS.INetworkTrafficRSListener {
    /**
     * Views object created by refreshWidget for this request; every setter here edits it, and the
     * final updateAppWidget sends it.
     */
    final RemoteViews views;
    final WidgetMainPage page;
    final Context context;
    final AppWidgetManager manager;
    final ComponentName name;

    NetworkTrafficCallback(RemoteViews $views, WidgetMainPage $page, Context $context, AppWidgetManager $manager, ComponentName $name) {
        this.views = $views;
        this.page = $page;
        this.context = $context;
        this.manager = $manager;
        this.name = $name;
    }

    @Override
    public void onNetworkTrafficFail(int i, String str) {
        // The failure path reuses this request's views object for the default texts.
        WidgetMainPage.showDefaultViews(page, context, views, manager, name);
    }

    @Override
    public void onNetworkTrafficSuccess(Bean_NetworkTraffic_RS.NetworkTrafficRSData networkTrafficRSData) {
        // Set to UnitValue.INSTANCE only when data is present; null selects the default texts
        // further down.
        UnitValue result;
        if (networkTrafficRSData != null) {
            RemoteViews views = this.views;
            Context context = this.context;
            String totalquota = networkTrafficRSData.getNetworktraffic().getTotalquota();
            NullChecks.checkValue(totalquota, "it.networktraffic.totalquota");
            // Double.parseDouble throws NumberFormatException on a non-numeric quota or amount,
            // which leaves this callback before any view is changed.
            double parseDouble = Double.parseDouble(totalquota);
            String totalamount = networkTrafficRSData.getNetworktraffic().getTotalamount();
            NullChecks.checkValue(totalamount, "it.networktraffic.totalamount");
            double parseDouble2 = Double.parseDouble(totalamount);
            // Worked example: a totalquota of 10240 and a totalamount of 2560 give d = 7680, shown
            // as 7680.00 in the usage text.
            double d = parseDouble - parseDouble2;
            LogUtils.debug(WidgetMainPage.getTag(), "totalQuota = " + parseDouble);
            LogUtils.debug(WidgetMainPage.getTag(), "totalAmount = " + parseDouble2);
            LogUtils.debug(WidgetMainPage.getTag(), "onlineUsage = " + d);
            StringCompanion stringCompanion = StringCompanion.INSTANCE;
            String string = context.getString(R.string.widget_internet_usage_format);
            NullChecks.checkValue(string, "context.getString(R.stri…et_internet_usage_format)");
            // The number is first formatted to two decimals with the default locale, then inserted
            // as a string into the resource format.
            Object valueOf = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
            NullChecks.checkValue(valueOf, "format(format, *args)");
            String format = String.format(string, Arrays.copyOf(new Object[]{valueOf}, 1));
            NullChecks.checkValue(format, "format(format, *args)");
            views.setTextViewText(R.id.tvInternetUsage, format);
            String tginitialamount = networkTrafficRSData.getNetworktraffic().getTginitialamount();
            NullChecks.checkValue(tginitialamount, "it.networktraffic.tginitialamount");
            // Above this initial amount the percentage text is replaced by an image.
            if (9000.0d < Double.parseDouble(tginitialamount)) {
                views.setViewVisibility(R.id.tvInternetUsagePercentage, 8);
                views.setViewVisibility(R.id.imgInternetUsagePercentage, 0);
            } else {
                // Continuing the example, 7680 / 10240 * 100 = 75.00. A quota of 0 gives Infinity
                // or NaN, and %.2f prints these as they are.
                double d2 = (d / parseDouble) * ((double) 100);
                LogUtils.debug(WidgetMainPage.getTag(), "rate = " + d2);
                String string2 = context.getString(R.string.widget_internet_usage_percentage_format);
                NullChecks.checkValue(string2, "context.getString(R.stri…_usage_percentage_format)");
                Object valueOf2 = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d2)}, 1));
                NullChecks.checkValue(valueOf2, "format(format, *args)");
                String format2 = String.format(string2, Arrays.copyOf(new Object[]{valueOf2}, 1));
                NullChecks.checkValue(format2, "format(format, *args)");
                views.setTextViewText(R.id.tvInternetUsagePercentage, format2);
            }
            result = UnitValue.INSTANCE;
        } else {
            result = null;
        }
        // Without data, both usage texts go back to their defaults and the percentage image is
        // hidden, but the shared steps below still run.
        if (result == null) {
            RemoteViews views2 = this.views;
            Context context2 = this.context;
            views2.setTextViewText(R.id.tvInternetUsage, context2.getString(R.string.widget_internet_usage_default));
            views2.setTextViewText(R.id.tvInternetUsagePercentage, context2.getString(R.string.widget_internet_usage_percentage_default));
            views2.setViewVisibility(R.id.imgInternetUsagePercentage, 8);
        }
        // maskedPhone reads ten characters of the stored phone number, so a shorter value throws
        // StringIndexOutOfBoundsException here.
        this.views.setTextViewText(R.id.tvPhone, WidgetMainPage.maskedPhone(this.page, AccountStore.INSTANCE.getPhoneNumber()));
        RemoteViews views3 = this.views;
        StringCompanion stringCompanion2 = StringCompanion.INSTANCE;
        String string3 = this.context.getString(R.string.widget_date_format);
        NullChecks.checkValue(string3, "context.getString(R.string.widget_date_format)");
        // The current time is formatted as yyyy/MM/dd HH:mm with Locale.TAIWAN and placed into the
        // widget_date_format string.
        String format3 = String.format(string3, Arrays.copyOf(new Object[]{new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN).format(new Date())}, 1));
        NullChecks.checkValue(format3, "format(format, *args)");
        views3.setTextViewText(R.id.tvDate, format3);
        // The refresh button is re-armed with RefreshButtonClick, so the next tap starts a new
        // refresh through onReceive.
        this.views.setOnClickPendingIntent(R.id.btnRefresh, WidgetMainPage.actionPendingIntent(this.page, this.context, "RefreshButtonClick"));
        this.views.setViewVisibility(R.id.btnRefresh, 0);
        this.views.setViewVisibility(R.id.widgetProgressBar, 8);
        // The progress bar is left full and non-indeterminate.
        this.views.setProgressBar(R.id.widgetProgressBar, 100, 100, false);
        AppWidgetManager appWidgetManager = this.manager;
        // With a null manager nothing is pushed, and the widget keeps its previous content.
        if (appWidgetManager != null) {
            appWidgetManager.updateAppWidget(this.name, this.views);
        }
    }
}
