package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/** Finishes the chat activity when the dialog button is clicked. */
class FinishOnClickListener2 implements DialogInterface.OnClickListener {
    final GTChat chat;

    FinishOnClickListener2(GTChat chat) {
        this.chat = chat;
    }

    /**
     * Ignores which button was pressed; any click on this button closes the chat screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        chat.finish();
    }
}
