/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics), whose
 * implementation (play-services-analytics-impl) no registry here serves and whose hits go to
 * Google's servers. Only the members the app calls. Hits are kept in memory and logged instead of
 * being dispatched, so a run or a test can see what the app reported.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> hits = new ArrayList<>();
    private int localDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Seconds between dispatches; kept only, as nothing is dispatched. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void record(Map<String, String> hit) {
        hits.add(hit);
        Log.i("GoogleAnalytics", "hit " + hit);
    }

    /** The hits sent so far through every tracker, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
