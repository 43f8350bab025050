/*
 * Dialog button handler for login failures whose code is neither 7777 nor 9998: it closes the
 * dialog and finishes UnLockActivity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class LoginErrorFinishListener implements DialogInterface.OnClickListener {
    final GesLoginListener handler;

    LoginErrorFinishListener(GesLoginListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.finish();
    }
}
