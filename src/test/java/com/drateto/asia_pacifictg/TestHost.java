package com.drateto.asia_pacifictg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.drateto.asia_pacifictg.config.AppConfig;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.shadows.ShadowActivity;

import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * What a device and a fresh process give the app, which Robolectric's one JVM for all tests
 * does not: an Android ID, Android's own HttpURLConnection, the answer to a permission request,
 * and the app's static state as a new process starts it.
 */
public final class TestHost {
    private TestHost() {
    }

    public static void prepare(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        set("com.drateto.asia_pacifictg.util.PrefsHelper", "cachedPrefs", null);
        set("com.mm.android.pushlibrary.util.AppUtils", "preferences", null);
        set("com.drateto.asia_pacifictg.util.HttpUtils", "baseUrl", null);
        ShakingMenuIconUtil.clearMenus(true);
        ShakingMenuIconUtil.clearMenus(false);
        ShakingMenuIconUtil.setFolderOpened(false);
        MyApplication.sessionState = -1;
        MainActivity.bShouldCheckVersion = true;
        MainActivity.bSaveHistory = false;
        MainActivity.sActionUrl = null;
        MainActivity.sMsg = null;
        AppConfig.statusText = "";
        AppConfig.versionText = "";
        AppConfig.offlineMode = false;
        AppConfig.pendingRequests.clear();
        AppConfig.hasNetwork = false;
        AppConfig.sessionActive = false;
        AppConfig.serverHost = null;
        set("app.galnetec.GpsLocator", "instance", null);
        set("app.galnetec.GpsLocator", "dialogShowing", false);
        set("com.drateto.asia_pacifictg.SignalReturn.SignalReturnConfirm", "cityNames", new ArrayList<String>());
        set("com.drateto.asia_pacifictg.SignalReturn.InternetSpeedConfirm", "cityNames", new ArrayList<String>());
        set("com.drateto.asia_pacifictg.util.DialogUtils", "loadingDialog", null);
        // An earlier test's circulating threads (the home screen's banner and marquee, which the
        // app never stops) would post into this test's looper: a new process has none.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CancelableCirculatingThread) {
                ((CancelableCirculatingThread) thread).setCancelled(true);
                thread.interrupt();
            }
        }
        try {
            // A device's http URLs open Android's HttpURLConnection (com.android.okhttp), which,
            // unlike the JVM's, sends a POST body without setDoOutput. Once per JVM.
            URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new com.android.okhttp.HttpHandler() : null);
        } catch (Error alreadySet) {
            // set by an earlier test
        }
    }

    /** Answers the activity's pending permission request as the user would on a device. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static void set(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
