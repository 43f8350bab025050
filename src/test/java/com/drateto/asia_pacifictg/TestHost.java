package com.drateto.asia_pacifictg;

import android.content.Context;
import android.provider.Settings;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.config.AppConfig;

import java.lang.reflect.Field;

import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * What a device and a fresh process give the app, which Robolectric's one JVM for all tests
 * does not: an Android ID, and the app's static state as a new process starts it.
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
        Coupon.couponImage = "";
        AppConfig.statusText = "";
        AppConfig.versionText = "";
        AppConfig.offlineMode = false;
        AppConfig.pendingRequests.clear();
        AppConfig.hasNetwork = false;
        AppConfig.sessionActive = false;
        AppConfig.serverHost = null;
        // A new process runs no banner or marquee thread of an earlier test's home screen.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CancelableCirculatingThread) {
                ((CancelableCirculatingThread) thread).setCancelled(true);
                thread.interrupt();
            }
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
}
