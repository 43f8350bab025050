package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/** Finishes the chat activity when the failure dialog's button is clicked. */
class FinishOnFailListener implements DialogInterface.OnClickListener {
    final ChatClientListener listener;

    FinishOnFailListener(ChatClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reaches the chat activity through the owning listener's chat field; the button index is
        // ignored.
        listener.chat.finish();
    }
}
