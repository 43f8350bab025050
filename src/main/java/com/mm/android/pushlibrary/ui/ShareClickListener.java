/*
 * On a tap, passes the title, body, link URL and image URL captured at construction, with the
 * fragment's ctx, to AppUtils.addCalendarEvent; the tap does nothing else.
 */
package com.mm.android.pushlibrary.ui;

import android.view.View;

import com.mm.android.pushlibrary.util.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final MessageContentPageFragment fragment;
    final String titleText;
    final String bodyText;
    final String linkUrl;
    final String imageUrl;

    ShareClickListener(MessageContentPageFragment fragment, String titleText, String bodyText, String linkUrl, String imageUrl) {
        this.fragment = fragment;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        AppUtils.addCalendarEvent(fragment.ctx, titleText, bodyText, linkUrl, imageUrl);
    }
}
