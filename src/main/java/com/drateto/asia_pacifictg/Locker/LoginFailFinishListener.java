/*
 * Dialog button handler for gesture login failures with code 7777: it closes the dialog and
 * finishes UnLockActivity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class LoginFailFinishListener implements DialogInterface.OnClickListener {
    final GesLoginListener handler;

    LoginFailFinishListener(GesLoginListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }
}
