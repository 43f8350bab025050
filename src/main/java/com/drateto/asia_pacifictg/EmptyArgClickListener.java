/*
 * Dialog button handler that opens MainActivity's bill payment with an empty string argument,
 * whatever button was pressed.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class EmptyArgClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    EmptyArgClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openPayBill("");
    }
}
