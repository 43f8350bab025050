/*
 * Dialog OK handler that opens SignalReturnConfirm from the activity held by its
 * SubmitClickListener owner. The new screen is started before the dialog is dismissed.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmIntentListener implements DialogInterface.OnClickListener {
        final SubmitClickListener owner;

        ConfirmIntentListener(SubmitClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(owner.screen, SignalReturnConfirm.class);
            owner.screen.startActivity(intent);
            dialog.dismiss();
        }
    }
