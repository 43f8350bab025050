/*
 * Dialog button handler that closes the UnLockActivity it was built with, whatever button index
 * arrives.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final UnLockActivity activity;

    FinishClickListener(UnLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
