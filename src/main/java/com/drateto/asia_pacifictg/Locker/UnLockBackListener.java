/*
 * Back button handler for the unlock screen: it finishes the activity unless pageRoot equals 9041,
 * in which case it uses the normal back handling.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;

class UnLockBackListener implements View.OnClickListener {
    final UnLockActivity activity;

    UnLockBackListener(UnLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageRoot != 9041) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
