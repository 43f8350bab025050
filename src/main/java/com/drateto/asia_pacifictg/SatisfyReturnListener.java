/*
 * Dialog listener that brings `MainActivity` forward and finishes `ChatAppSatisfy` through the
 * shared base-class helper.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class SatisfyReturnListener implements DialogInterface.OnClickListener {
    final ChatAppSatisfy activity;

    SatisfyReturnListener(ChatAppSatisfy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.restartMainActivity(activity);
    }
}
