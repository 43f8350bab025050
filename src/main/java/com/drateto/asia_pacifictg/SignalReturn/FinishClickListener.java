/*
 * Dialog button handler that finishes the SignalReturn activity it was given. It closes the
 * activity and does not dismiss the dialog itself.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
        final SignalReturn returnScreen;

        FinishClickListener(final SignalReturn returnScreen) {
            this.returnScreen = returnScreen;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            returnScreen.finish();
        }
    }
