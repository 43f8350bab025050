/*
 * Static Android helpers that take a Context: they read and cache the app's version name, start
 * call and view intents, inspect the top running task, build a device-id UUID from Build fields
 * plus a serial or android_id, check connectivity, and record whether the screen size class is
 * xlarge. The only shared state is the static fields cachedVersionName and isTablet, and no method
 * depends on another having run first. The class extends Activity, but every member is static and
 * is used without an instance.
 */
package com.drateto.asia_pacifictg.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.log.LogUtils;

import java.util.List;
import java.util.UUID;

public class AppInfoUtil extends Activity {
    public static final String logTag = "m";
    /**
     * Stays false until checkTablet runs, and each checkTablet call overwrites it.
     */
    public static boolean isTablet = false;
    public static String cachedVersionName;

    /**
     * The first successful lookup is cached for the life of the process; if the package lookup
     * fails, the cache stays null, null is returned, and the next call tries again.
     */
    public static final String getVersionName(Context context) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        try {
            String packageName = context.getPackageName();
            PackageManager manager = context.getPackageManager();
            cachedVersionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debug(Log.getStackTraceString(e));
        }
        LogUtils.debug(logTag, cachedVersionName);
        return cachedVersionName;
    }

    /**
     * sPhoneNumber must be non-null; only ActivityNotFoundException is caught and logged, so any
     * other exception from startActivity reaches the caller.
     */
    public static void dialNumber(Context context, String sPhoneNumber) {
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            LogUtils.debug("@@!!!!!!!!!!!!!!", "sPhoneNumber=" + sPhoneNumber);
            // The prefix is added unless "tel:" appears anywhere in the string, so "12345" becomes
            // "tel:12345".
            if (!sPhoneNumber.contains("tel:")) {
                sPhoneNumber = "tel:" + sPhoneNumber;
            }
            intent.setData(Uri.parse(sPhoneNumber));
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from
            // a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.debug(Log.getStackTraceString(e));
        }
    }

    public static String getBaseActivityClassName(Context context) {
        // This reads the base (root) activity of the top task; with no task (the app is not running)
        // the name is "".
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return runningTaskInfos.isEmpty() ? "" : runningTaskInfos.get(0).baseActivity.getClassName();
    }

    /**
     * Returns true only when the top task holds exactly one activity and that activity's full
     * class name equals the argument.
     */
    public static boolean isTopActivity(Context context, String typePackageName) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTaskInfos.isEmpty() && runningTaskInfos.get(0).numActivities == 1 && runningTaskInfos.get(0).topActivity.getClassName().equals(typePackageName)) {
            return true;
        }
        return false;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        // "35" followed by eight digits, each the last decimal digit of one Build string's length
        // (a length of 12 contributes 2), so devices with the same build strings get the same
        // prefix.
        String constId = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        try {
            String serial = Build.SERIAL;
            // Falls back to android_id when the serial is null, empty or "unknown" in any letter
            // case.
            if (serial == null || serial.length() == 0 || serial.toLowerCase().equals("unknown")) {
                serial = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            // Each half of the UUID is a 32-bit String hashCode widened to long, so the id carries
            // at most 64 bits of hash.
            return new UUID((long) constId.hashCode(), (long) serial.hashCode()).toString();
        } catch (Exception ex) {
            // Any exception while reading the serial falls back to android_id for the second half.
            String serial2 = Settings.Secure.getString(context.getContentResolver(), "android_id");
            return new UUID((long) constId.hashCode(), (long) serial2.hashCode()).toString();
        }
    }

    public static void openUrl(Context context, String szUrl) {
        // A null or empty URL is ignored silently; a failure inside startActivity is not caught.
        if (szUrl != null && szUrl.length() > 0) {
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(szUrl));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false; true also needs
        // isAvailable.
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.isAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean checkTablet(Context ctx) {
        boolean z = true;
        // The size values small 1, normal 2 and large 3 lack the bit with value 4, so only xlarge
        // (4) sets true.
        if ((ctx.getResources().getConfiguration().screenLayout & 4) != 4) {
            z = false;
        }
        isTablet = z;
        return isTablet;
    }
}
