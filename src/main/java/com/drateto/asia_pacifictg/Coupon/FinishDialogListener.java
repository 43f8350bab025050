/*
 * Dialog button handler that closes CouponDetail; UCouponResponseListener uses it when the
 * exchange result is "1".
 */
package com.drateto.asia_pacifictg.Coupon;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final UCouponResponseListener parent;

    FinishDialogListener(UCouponResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.detail.finish();
    }

}
