/*
 * Negative-button handler for the delete confirmation. It only dismisses the dialog, so nothing is
 * deleted.
 */
package app.gridpager.anim;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final DeleteMenuClickListener owner;

    DismissDialogListener(DeleteMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
