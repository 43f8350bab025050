/*
 * Dialog button handler that, for any button pressed, finishes the BarcodePayment activity reached
 * through the given web view client's payment field.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {
    final BarcodePayment.BarcodeWebViewClient owner;

    DialogFinishListener(BarcodePayment.BarcodeWebViewClient webViewClient) {
        owner = webViewClient;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.payment.finish();
    }
}
