/*
 * On a dialog click, shows a simple dialog on the SignalReturn screen with the normal title and
 * the cannot-reception message. It then dismisses the dialog that was clicked, so the new dialog
 * is shown first.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class ReceptionErrorListener implements DialogInterface.OnClickListener {
        final SignalReturn returnScreen;

        ReceptionErrorListener(final SignalReturn returnScreen) {
            this.returnScreen = returnScreen;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.showSimpleDialog(returnScreen,
                    returnScreen.getString(R.string.msg_normal_title),
                    returnScreen.getString(R.string.msg_signal_return_cannot_reception));
            dialog.dismiss();
        }
    }
