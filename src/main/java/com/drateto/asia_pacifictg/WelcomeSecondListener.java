/*
 * Dialog listener that calls `initAndNavigate` on `Welcome` whatever button value it receives.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class WelcomeSecondListener implements DialogInterface.OnClickListener {
    final Welcome welcome;

    WelcomeSecondListener(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        welcome.initAndNavigate();
    }
}
