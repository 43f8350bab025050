/*
 * Dialog button handler that closes the edit-set-lock screen by finishing its activity, whichever
 * button index is passed in.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class EditSetLockCloseListener implements DialogInterface.OnClickListener {
    final EditSetLockActivity editSetLockActivity;

    EditSetLockCloseListener(EditSetLockActivity editSetLockActivity){
        this.editSetLockActivity = editSetLockActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editSetLockActivity.finish();
    }
}
