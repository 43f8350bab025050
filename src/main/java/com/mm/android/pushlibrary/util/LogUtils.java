/*
 * Builds prefixed log tags and forwards messages to android.util.Log at info, error and verbose
 * level. The static logSwitch decides output: each log method writes only when the message is
 * non-null and logSwitch equals BuildConfig.LOG_ENABLE. setLogEnabled(true) sets logSwitch to that
 * value, and setLogEnabled(false) sets it back to "FALSE".
 */
package com.mm.android.pushlibrary.util;

import android.util.Log;

import com.mm.android.pushlibrary.BuildConfig;

public class LogUtils {

    // Android log tags are limited to 23 characters, including the 7-character prefix
    private static final int maxTagLength = 23 - 7;
    private static String logSwitch = "FALSE";

    public static String getTag(Class<?> clazz) {
        return buildTag(clazz.getSimpleName());
    }

    /**
     * Names over 16 characters keep only their first 15; e.g. "RequestCallbackAdapter" becomes
     * "MMPush_RequestCallback", while the 15-character "HttpRequestTask" is kept whole.
     */
    public static String buildTag(String name) {
        if (name.length() > maxTagLength) {
            name = "MMPush_" + name.substring(0, maxTagLength - 1);
        } else {
            name = "MMPush_" + name;
        }
        return name;
    }

    /**
     * Null messages are dropped, which matters because callers often pass Exception.getMessage().
     */
    public static void logInfo(String tag, String message) {
        if (null != message && BuildConfig.LOG_ENABLE.equals(logSwitch)) {
            Log.i(tag, message);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logSwitch = enabled ? BuildConfig.LOG_ENABLE : "FALSE";
    }

    public static void logError(String tag, String message) {
        if (null != message && BuildConfig.LOG_ENABLE.equals(logSwitch)) {
            Log.e(tag, message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (null != message && BuildConfig.LOG_ENABLE.equals(logSwitch)) {
            Log.v(tag, message);
        }
    }

}
