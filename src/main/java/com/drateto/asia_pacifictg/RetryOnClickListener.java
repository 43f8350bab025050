package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/** Passes the chat activity to its base-class restart handler when the dialog button is clicked. */
class RetryOnClickListener implements DialogInterface.OnClickListener {
    final GTChat chat;

    RetryOnClickListener(GTChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The chat activity is passed as its own argument; the button index is ignored.
        chat.restartMainActivity(chat);
    }
}
