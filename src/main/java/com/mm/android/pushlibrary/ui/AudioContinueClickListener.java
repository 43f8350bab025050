/*
 * Click handler for the continue button that MessageContentPageFragment shows for audio messages.
 */
package com.mm.android.pushlibrary.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

class AudioContinueClickListener implements View.OnClickListener {
    final MessageContentPageFragment fragment;

    AudioContinueClickListener(MessageContentPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // If the host activity implements ContinueBtnNotice, it receives type "2" and the message
        // content. Otherwise the content is loaded as a URL in a MessageWebViewFragment added over
        // the current page in the same container and placed on the back stack, so Back removes it
        // and the message page shows again.
        if(fragment.mContinueBtnNotice != null){
            fragment.mContinueBtnNotice.continueBtnCallback("2", fragment.mMessageContent);
        }else{

            Fragment page = new MessageWebViewFragment();
            Bundle args = new Bundle();
            args.putString(MessageWebViewFragment.MESSAGE_CONTENT_URL, fragment.mMessageContent);
            page.setArguments(args);

            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

            transaction.add(fragment.mContainerId, page);
            transaction.addToBackStack(MessageWebViewFragment.PAGE_TAG);
            transaction.commit();
        }
    }
}
