/*
 * Small device helpers: formatting the current time, reading the app's version name, inserting a
 * calendar event and holding one shared SecurePreferences instance. addCalendarEvent parses two
 * text times, writes an event row through the calendar ContentResolver and shows a toast.
 * getPreferences keeps its instance in a static field, so every caller gets the same object after
 * the first call.
 */
package com.mm.android.pushlibrary.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.widget.Toast;

import com.mm.android.pushlibrary.StringIds;
import com.securepreferences.SecurePreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    private static final String logTag = LogUtils.getTag(AppUtils.class);

    private static SharedPreferences preferences;

    public static String getCurrentTime() {
        // Output has the form yyyy-MM-dd HH:mm:ss in 24-hour time, in the device's default time
        // zone and locale.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        return sdFormat.format(now);
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            String pkgName = context.getPackageName();
            // Returns "" when the package is not found; versionName itself may also be null when
            // the manifest sets none.
            versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logInfo(logTag, e.getMessage());
        }
        return versionName;
    }

    public static void addCalendarEvent(Context context, String title, String desc,
                                        String dtStart, String dtEnd) {
        // Both inputs must look like "yyyy/MM/dd HH:mm"; they are read in the device's default
        // time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(dtStart);
            endDate = format.parse(dtEnd);
        } catch (ParseException e) {
            LogUtils.logError(logTag + " addCalendarEvent Error", e.getMessage());
            // A string that cannot be parsed inserts nothing and shows no toast.
            return;
        }
        Calendar mStartTime = Calendar.getInstance();
        mStartTime.setTime(startDate);
        Calendar mEndTime = Calendar.getInstance();
        mEndTime.setTime(endDate);
        ContentResolver cResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // Always targets the calendar whose row ID is 1 on the device.
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, desc);
        values.put(CalendarContract.Events.DTSTART, mStartTime.getTimeInMillis());
        // HAS_ALARM only flags the event; no reminder row is added here. For the end time, a start
        // and end both at 10:00 get 20 * 60000 = 1200000 ms added, ending at 10:20.
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // an event without duration lasts 20 minutes
        values.put(CalendarContract.Events.DTEND,
                (mStartTime.getTimeInMillis() == mEndTime.getTimeInMillis()) ? (mEndTime.getTimeInMillis() + 20 * 60000) : mEndTime.getTimeInMillis());
        // DTSTART and DTEND are already absolute millisecond values from the parse above; the zone
        // name is stored alongside them.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Taipei");
        // Writing events needs the WRITE_CALENDAR permission; without it the resolver throws
        // SecurityException.
        cResolver.insert(CalendarContract.Events.CONTENT_URI, values);
        // Toast needs a thread with a Looper, so calling this method from a plain background
        // thread throws here.
        Toast.makeText(context, StringIds.calendar_success, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the instance once; later calls ignore their Context and return the cached one backed
     * by mm_push_prefs.xml.
     */
    public static SharedPreferences getPreferences(Context pContext) {
        if (preferences == null) {
            preferences = new SecurePreferences(pContext, (String) null, "mm_push_prefs.xml");
        }
        return preferences;
    }

}
