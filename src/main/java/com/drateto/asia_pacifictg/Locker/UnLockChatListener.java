/*
 * Dialog handler on the unlock screen that opens the GTChat activity and then finishes the unlock
 * activity, so it does not stay underneath the chat screen.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.GTChat;

class UnLockChatListener implements DialogInterface.OnClickListener {
    final UnLockActivity activity;

    UnLockChatListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, GTChat.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
