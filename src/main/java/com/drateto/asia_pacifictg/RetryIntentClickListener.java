/*
 * Dialog button handler that retries a menu function by passing the intent and index captured at
 * construction to MainActivity.openMenuFunction2.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;

class RetryIntentClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    /**
     * The intent may differ from the null that MainMessageHandler passes for the same method.
     */
    final Intent intent;
    final int index;

    RetryIntentClickListener(MainActivity activity, Intent intent, int index) {
        this.activity = activity;
        this.intent = intent;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openMenuFunction2(intent, index);
    }
}
