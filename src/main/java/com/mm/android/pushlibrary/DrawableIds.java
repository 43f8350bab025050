/*
 * Holds int drawable ids; placeholder is set in the static block, so callers do not inline it.
 */
package com.mm.android.pushlibrary;

public final class DrawableIds {

    public static final int border = 2131165403;
    public static final int placeholder;
    public static final int rounded = 2131165655;

    static {
        placeholder = 2131165640;
    }
}
