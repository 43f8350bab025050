/*
 * Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics in this folder): it adds the
 * tracking id and the current screen name to each hit and hands the hit to its GoogleAnalytics.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        params.put("advertisingIdCollection", String.valueOf(enabled));
    }

    public void enableAutoActivityTracking(boolean enabled) {
        params.put("autoActivityTracking", String.valueOf(enabled));
    }

    public void enableExceptionReporting(boolean enabled) {
        params.put("exceptionReporting", String.valueOf(enabled));
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        analytics.record(all);
    }
}
