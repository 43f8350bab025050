/*
 * Dialog listener that finishes `ChatAppSatisfy` whatever button value it receives.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class SatisfyFinishListener implements DialogInterface.OnClickListener {
    final ChatAppSatisfy activity;

    SatisfyFinishListener(ChatAppSatisfy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
