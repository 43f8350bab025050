/*
 * Shared date and time formatters: two with Chinese year, month and day markers, a time-only one,
 * a slash-separated date and an eight-digit compact date.
 */
package vc.android.utility.datetime;

import java.text.SimpleDateFormat;

public class DateTimeUtility
{
    public static final SimpleDateFormat dateTimeChineseFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

    public static final SimpleDateFormat dateChineseFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

}
