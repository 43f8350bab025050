/*
 * Holds int ids for the views named in the message layouts. All twenty-five are assigned in the
 * static block, so none is a compile-time constant and each is read from this class at run time.
 */
package com.mm.android.pushlibrary;

public final class ViewIds {

	public static final int btn_msg_continue;
	public static final int iv_preview_img;
	public static final int layout_calender_content;
	public static final int layout_lbs_content;
	public static final int layout_msg_frame;
	public static final int layout_text_content;
	public static final int layout_url_preview;
	public static final int layout_webview_frame;
	public static final int tv_msg_cal_edate;
	public static final int tv_msg_cal_memo;
	public static final int tv_msg_cal_sdate;
	public static final int tv_msg_cal_subject;
	public static final int tv_msg_content;
	public static final int tv_msg_contentType;
	public static final int tv_msg_lbs_addr;
	public static final int tv_msg_lbs_info;
	public static final int tv_msg_lbs_subject;
	public static final int tv_msg_text;
	public static final int tv_preview_content;
	public static final int tv_preview_title;
	public static final int tv_wv_msg_contentType;
	public static final int tv_wv_msg_text;
	public static final int vv_msg_content;
	public static final int wv_msg_content;
	public static final int wv_msg_webview;

	static {
		btn_msg_continue = 2131230823;
		iv_preview_img = 2131230977;
		layout_calender_content = 2131230984;
		layout_lbs_content = 2131230990;
		layout_msg_frame = 2131230992;
		layout_text_content = 2131230999;
		layout_url_preview = 2131231002;
		layout_webview_frame = 2131231003;
		tv_msg_cal_edate = 2131231295;
		tv_msg_cal_memo = 2131231296;
		tv_msg_cal_sdate = 2131231297;
		tv_msg_cal_subject = 2131231298;
		tv_msg_content = 2131231299;
		tv_msg_contentType = 2131231300;
		tv_msg_lbs_addr = 2131231301;
		tv_msg_lbs_info = 2131231302;
		tv_msg_lbs_subject = 2131231303;
		tv_msg_text = 2131231304;
		tv_preview_content = 2131231315;
		tv_preview_title = 2131231316;
		tv_wv_msg_contentType = 2131231340;
		tv_wv_msg_text = 2131231341;
		vv_msg_content = 2131231381;
		wv_msg_content = 2131231414;
		wv_msg_webview = 2131231415;
	}
}
