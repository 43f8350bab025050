/*
 * Holds int ids for three message layouts. All are assigned in the static block, so none is a
 * compile-time constant.
 */
package com.mm.android.pushlibrary;

public final class LayoutIds {

    public static final int message_content_fragment;
    public static final int message_videoview_fragment;
    public static final int message_webview_fragment;

    static {
        message_content_fragment = 2131427449;
        message_videoview_fragment = 2131427450;
        message_webview_fragment = 2131427451;
    }
}
