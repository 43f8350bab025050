/*
 * Dialog button listener that finishes the activity stored in the given GuardedActivity, whichever
 * button was pressed.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final GuardedActivity owner;

    FinishOnClickListener(GuardedActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.activity.finish();
    }
}
