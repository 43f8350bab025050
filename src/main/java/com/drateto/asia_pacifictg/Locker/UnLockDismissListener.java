/*
 * Dialog button handler that, like UnLockCloseListener, just finishes the unlock activity
 * whichever button was pressed.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class UnLockDismissListener implements DialogInterface.OnClickListener {
    final UnLockActivity activity;

    UnLockDismissListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
