/*
 * Dialog button handler that closes the dialog whichever button was pressed, holding the
 * MainMessageHandler passed in.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainMessageHandler owner;

    DialogDismissListener(MainMessageHandler handler) {
        owner = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
