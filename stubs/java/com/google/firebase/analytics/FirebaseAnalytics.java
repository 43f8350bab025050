/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The one release a
 * registry here serves (17.0.0) runs its measurement through Google Play services and reports to
 * Google's servers. Only the members the app calls: events are kept in memory and logged, so a
 * run or a test can see what the app reported.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params == null ? new Bundle() : new Bundle(params));
        Log.i("FirebaseAnalytics", "event " + name + " " + params);
    }

    /** The names of the events logged so far, oldest first. */
    public synchronized List<String> getEventNames() {
        return new ArrayList<>(eventNames);
    }

    /** The parameters of the events logged so far, in the order of getEventNames. */
    public synchronized List<Bundle> getEventParams() {
        return new ArrayList<>(eventParams);
    }
}
