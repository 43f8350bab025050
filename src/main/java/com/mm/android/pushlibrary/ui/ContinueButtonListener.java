/*
 * Handles the continue button of a message page. If the fragment has a continue callback, the
 * button passes it the code "3" and the message content and opens nothing. Otherwise it builds a
 * web-view or a video-view fragment, chosen by useWebView, with the message content as its URL
 * argument. It adds that fragment into the page's container and records the transaction on the
 * back stack.
 */
package com.mm.android.pushlibrary.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

class ContinueButtonListener implements View.OnClickListener {
    final MessageContentPageFragment fragment;
    /**
     * Chooses the page added when no callback is set: true gives the web-view fragment, false the
     * video one.
     */
    final boolean useWebView;

    ContinueButtonListener(MessageContentPageFragment fragment, boolean useWebView) {
        this.fragment = fragment;
        this.useWebView = useWebView;
    }

    @Override
    public void onClick(View v) {
        // 如果注入了回调函数，那么就不添加图文页面，直接执行回调函数
        if (null != fragment.mContinueBtnNotice) {
            fragment.mContinueBtnNotice.continueBtnCallback("3",
                    fragment.mMessageContent);
        } else {
            Fragment f;
            String tag;
            if (useWebView) {
                f = new MessageWebViewFragment();
                Bundle args = new Bundle();
                // The message content goes into the arguments under MESSAGE_CONTENT_URL; the video
                // branch below stores it the same way.
                args.putString("MESSAGE_CONTENT_URL", fragment.mMessageContent);
                f.setArguments(args);
                tag = "MessageWebViewFragment";
            } else {
                f = new MessageVideoViewFragment();
                Bundle args = new Bundle();
                args.putString("MESSAGE_CONTENT_URL", fragment.mMessageContent);
                f.setArguments(args);
                tag = "MessageVideoViewFragment";
            }
            // add() rather than replace() keeps this page underneath, and the back-stack entry
            // named by tag lets Back remove the added fragment again.
            FragmentTransaction transaction = fragment.getFragmentManager()
                    .beginTransaction()
                    .add(fragment.mContainerId, f);
            transaction
                    .addToBackStack(tag)
                    .commit();
        }
    }
}
