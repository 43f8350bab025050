/*
 * Dialog button handler that finishes the unlock activity, ignoring which button was pressed.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class UnLockCloseListener implements DialogInterface.OnClickListener {
    final UnLockActivity activity;

    UnLockCloseListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
