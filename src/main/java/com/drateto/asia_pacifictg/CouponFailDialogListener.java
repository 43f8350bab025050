package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/** OK handler for the coupon-failure informational dialog: resets shouldCheckVersion and closes the
 *  loading dialog. */
class CouponFailDialogListener implements DialogInterface.OnClickListener {
    final CouponListener owner;

    CouponFailDialogListener(CouponListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored. shouldCheckVersion is reset only once the user acknowledges
        // the error.
        owner.activity.bShouldCheckVersion = false;
        owner.activity.dismissProgress();
    }
}
