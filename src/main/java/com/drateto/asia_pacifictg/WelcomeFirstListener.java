/*
 * Dialog listener that calls `openGtLiteApp` on `Welcome` whatever button value it receives.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class WelcomeFirstListener implements DialogInterface.OnClickListener {
    final Welcome welcome;

    WelcomeFirstListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        welcome.openGtLiteApp();
    }
}
