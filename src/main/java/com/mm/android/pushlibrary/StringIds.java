/*
 * Holds int ids for the texts of the push message screens: labels, message type names and preview
 * states. Ten are set inline and twelve in the static block.
 */
package com.mm.android.pushlibrary;

public final class StringIds {

    public static final int app_name = 2131623973;
    public static final int btn_continue_calendar;
    public static final int btn_continue_open;
    public static final int calendar_success;
    public static final int msg_cal_edate = 2131624163;
    public static final int msg_cal_sdate = 2131624164;
    public static final int msg_cal_subject = 2131624165;
    public static final int msg_lbs_address = 2131624185;
    public static final int msg_lbs_info = 2131624186;
    public static final int msg_msg_content = 2131624200;
    public static final int msg_msg_subject = 2131624201;
    public static final int msg_msg_title = 2131624202;
    public static final int msg_msg_type = 2131624203;
    public static final int msg_type_audio;
    public static final int msg_type_calendar;
    public static final int msg_type_lbs;
    public static final int msg_type_rich_text;
    public static final int msg_type_text;
    public static final int msg_type_url;
    public static final int msg_type_video;
    public static final int preview_error;
    public static final int preview_processing;

    static {
        btn_continue_calendar = 2131623988;
        btn_continue_open = 2131623989;
        calendar_success = 2131624008;
        // The seven msg_type ids run consecutively, from audio at 2131624231 to video at
        // 2131624237.
        msg_type_audio = 2131624231;
        msg_type_calendar = 2131624232;
        msg_type_lbs = 2131624233;
        msg_type_rich_text = 2131624234;
        msg_type_text = 2131624235;
        msg_type_url = 2131624236;
        msg_type_video = 2131624237;
        preview_error = 2131624281;
        preview_processing = 2131624282;
    }
}
