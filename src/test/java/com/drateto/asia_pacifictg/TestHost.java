package com.drateto.asia_pacifictg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowEnvironment;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executor;

import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * What a device and a fresh process give the app, which Robolectric's one JVM for all tests
 * does not: an Android ID, mounted external storage, Android's own HttpURLConnection, the answer to
 * a permission request, and the app's static state as a new process starts it (no threads of an
 * earlier test's screens either).
 */
public final class TestHost {
    private TestHost() {
    }

    public static void prepare(Context context) {
        endThreads();
        // A new process's AsyncTasks queue on their own, not behind one an earlier test left running.
        AsyncTask.setDefaultExecutor(new SerialExecutor());
        // FileProvider keeps each authority's roots for the process; this test's files lie elsewhere.
        ((Map<?, ?>) get("androidx.core.content.FileProvider", "sCache")).clear();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        set("com.drateto.asia_pacifictg.util.PrefsHelper", "cachedPrefs", null);
        set("com.mm.android.pushlibrary.util.AppUtils", "preferences", null);
        set("com.drateto.asia_pacifictg.util.HttpUtils", "baseUrl", null);
        set("com.drateto.asia_pacifictg.UserBehaviorLogger", "progressDialog", null);
        set("com.mm.android.pushlibrary.MMPush", "instance", null);
        // its own queue: not behind a request an earlier test left waiting on a stopped server
        set("com.mm.android.pushlibrary.MMPush", "SINGLE_TASK_EXECUTOR", java.util.concurrent.Executors.newSingleThreadExecutor());
        ShakingMenuIconUtil.clearMenus(true);
        ShakingMenuIconUtil.clearMenus(false);
        ShakingMenuIconUtil.setFolderOpened(false);
        MyApplication.sessionState = -1;
        MainActivity.bShouldCheckVersion = true;
        MainActivity.bSaveHistory = false;
        MainActivity.sActionUrl = null;
        MainActivity.sMsg = null;
        Coupon.couponImage = "";
        AppConfig.statusText = "";
        AppConfig.versionText = "";
        AppConfig.offlineMode = false;
        AppConfig.pendingRequests.clear();
        AppConfig.hasNetwork = false;
        AppConfig.unlockRequired = false;
        AppConfig.serverHost = null;
        GCMOverviewQ3.pageState = "";
        GCMOverviewQ3.messages = null;
        set("app.galnetec.GpsLocator", "instance", null);
        set("app.galnetec.GpsLocator", "dialogShowing", false);
        set("com.drateto.asia_pacifictg.SignalReturn.SignalReturnConfirm", "cityNames", new ArrayList<String>());
        set("com.drateto.asia_pacifictg.SignalReturn.InternetSpeedConfirm", "cityNames", new ArrayList<String>());
        set("com.drateto.asia_pacifictg.util.DialogUtils", "loadingDialog", null);
        try {
            // A device's http URLs open Android's HttpURLConnection (com.android.okhttp), which,
            // unlike the JVM's, sends a POST body without setDoOutput. Once per JVM.
            URL.setURLStreamHandlerFactory(p -> "http".equals(p) ? new com.android.okhttp.HttpHandler() : null);
        } catch (Error alreadySet) {
            // set by an earlier test
        }
    }

    /** The app has run here before: slides seen, push consent given. */
    public static void ranBefore(Context context) {
        context.getSharedPreferences("ScreenSlide", 0).edit().putBoolean("isEndSlide", true).commit();
        PrefsHelper.putString(context, "mFristOpenFlag", "No");
    }

    /** The alert showing now with that title or message (progress dialogs may have shown after it). */
    public static AlertDialog shownAlert(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
                    || text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
                return (AlertDialog) d;
            }
        }
        return null;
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

    /**
     * Ends the circulating threads the screens start (the banner's auto-scroll, the marquee), as
     * the end of a process does, and drops what they posted to their views' handlers: left running,
     * they post into the next test's main looper, where a page turn starts a fling that an idling
     * looper never ends. Call it also in the teardown of a test that opens the home screen.
     */
    public static void endThreads() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CancelableCirculatingThread) {
                ((CancelableCirculatingThread) thread).setCancelled(true);
                thread.interrupt();
                try {
                    thread.join(1000);
                    for (Field view : thread.getClass().getDeclaredFields()) {
                        view.setAccessible(true);
                        for (Field handler : view.getType().getDeclaredFields()) {
                            if (Handler.class.isAssignableFrom(handler.getType()) && view.get(thread) != null) {
                                handler.setAccessible(true);
                                Handler posted = (Handler) handler.get(view.get(thread));
                                if (posted != null) posted.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                } catch (InterruptedException | ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** AsyncTask's serial executor: one task at a time, in order, on the thread pool. */
    private static final class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        @Override
        public synchronized void execute(Runnable task) {
            tasks.offer(() -> {
                try {
                    task.run();
                } finally {
                    next();
                }
            });
            if (active == null) {
                next();
            }
        }

        private synchronized void next() {
            if ((active = tasks.poll()) != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    private static Object get(String type, String name) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * The system's widget service, for tests that name it in @Config(shadows): an update by
     * provider goes to every placed widget of that provider (Robolectric's AppWidgetManager drops it).
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetService extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
