/*
 * Sends screen views and events to two analytics back ends at once: a Google Analytics tracker and
 * Firebase Analytics. initAnalytics sets up both shared static clients, but each send method
 * checks for null and creates whatever is missing, so sending still works if initAnalytics was
 * never called. sendScreenView and sendAnalyticsEvent each post a hit to the tracker and then pass
 * the same data to the matching Firebase method, so one call records in both places.
 * AppConfig.debug decides which tracker id a new tracker gets.
 */
package com.drateto.asia_pacifictg.util;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.drateto.asia_pacifictg.config.AppConfig;

import app.log.LogUtils;

public class AnalyticsHelper {
    /**
     * Public and static, so other classes can read or replace these shared clients that every
     * method here reuses.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;
    private static FirebaseAnalytics firebaseAnalytics;

    public static void initAnalytics(Context context) {
        // 分析資訊_firebase_s
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // 分析資訊_firebase_e

        analytics = GoogleAnalytics.getInstance(context);
        // The library queues hits locally and sends them at this interval in seconds, so 1800
        // sends about every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        // The flag is read only when a tracker is created; the send methods keep an existing
        // tracker even if the flag changes later.
        if (AppConfig.debug) {
            tracker = analytics.newTracker("UA-00000000-2");

        } else {
            tracker = analytics.newTracker("UA-00000000-1");
        }
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        // Automatic activity tracking is off, so screens are recorded only through explicit
        // sendScreenView calls.
        tracker.enableAutoActivityTracking(false);
    }

    /**
     * 分析資訊_firebase
     */
    public static void sendFirebaseScreen(Context context, String event) {
        // Lazy creation, so this works before initAnalytics or if it was never called.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        Bundle bundle = new Bundle();
        bundle.putString("screenName", event);


        // Every screen goes out under one fixed event name, with the screen itself carried in the
        // "screenName" parameter.
        firebaseAnalytics.logEvent("畫面", bundle);
        LogUtils.debug("GoogleInit", "sendFirebaseScreens");
    }

    /**
     * 分析資訊_firebase
     *
     * @param category 類別
     * @param action   動作
     */
    public static void sendFirebaseEvent(Context context, String category, String action, String values) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", values);
        // The category becomes the Firebase event name, and the value is stored under "label" to
        // match the label sent to the tracker.
        firebaseAnalytics.logEvent(category, bundle);
        LogUtils.debug("GoogleInit", "sendFirebaseEvent");
    }

    /**
     * 分析資訊_screenView
     */
    public static void sendScreenView(Context context, String event) {
        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(context);
            // A client created here, not in initAnalytics, gets a 1500-second period (25 minutes)
            // instead of 1800.
            analytics.setLocalDispatchPeriod(1500);

        }
        if (tracker == null) {
            if (AppConfig.debug) {
                tracker = analytics.newTracker("UA-00000000-2");
                LogUtils.debug("GoogleInit", "tracker_test= UA-00000000-2");
            } else {
                tracker = analytics.newTracker("UA-00000000-1");
                LogUtils.debug("GoogleInit", "tracker= UA-00000000-1");
            }
        }

        // These settings are applied again on every call, whoever created the tracker.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(false);
        // The screen name stays set on the tracker, so later hits from this tracker also carry it
        // until it is changed.
        tracker.setScreenName(event); //設定螢幕名稱

        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        sendFirebaseScreen(context, event);

    }

    /**
     * 分析資訊
     *
     * @param category 類別
     * @param action   動作
     */
    public static void sendAnalyticsEvent(Context context, String category, String action, String values) {
        if (analytics == null) {
            analytics = GoogleAnalytics.getInstance(context);
            analytics.setLocalDispatchPeriod(1500);

        }
        if (tracker == null) {
            if (AppConfig.debug) {
                tracker = analytics.newTracker("UA-00000000-2");
                LogUtils.debug("GoogleInit", "tracker_test= UA-00000000-2");
            } else {
                tracker = analytics.newTracker("UA-00000000-1");
                LogUtils.debug("GoogleInit", "tracker= UA-00000000-1");
            }
        }

        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(false);

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)  // 類別
                .setAction(action)
                .setLabel(values).build());
        LogUtils.debug("GoogleInit", "isSendTrackerEvent");

        // Passes the same three values on, so the tracker and Firebase record matching data.
        sendFirebaseEvent(context, category, action, values);

    }

}
