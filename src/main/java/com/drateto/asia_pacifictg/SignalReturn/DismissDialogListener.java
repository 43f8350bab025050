/*
 * Cancel handler for the submit confirmation dialog built in ConfirmClickListener2. It only
 * dismisses the dialog and leaves the screen open.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
        final ConfirmClickListener2 owner;

        DismissDialogListener(ConfirmClickListener2 owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
