package com.drateto.asia_pacifictg;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.drateto.asia_pacifictg.config.AppConfig;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * What a device and a fresh process give the app, which Robolectric's one JVM for all tests
 * does not: an Android ID, mounted external storage, and the app's static state as a new process
 * starts it.
 */
public final class TestHost {
    private TestHost() {
    }

    public static void prepare(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        set("com.drateto.asia_pacifictg.util.PrefsHelper", "cachedPrefs", null);
        set("com.mm.android.pushlibrary.util.AppUtils", "preferences", null);
        set("com.drateto.asia_pacifictg.util.HttpUtils", "baseUrl", null);
        set("com.drateto.asia_pacifictg.UserBehaviorLogger", "progressDialog", null);
        // The loops of the last process (banner auto-scroll, marquee ticks) end with it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CancelableCirculatingThread) {
                ((CancelableCirculatingThread) thread).setCancelled(true);
                thread.interrupt();
            }
        }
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
