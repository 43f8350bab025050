package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/** OK handler for the advertisement coupon-failure informational dialog: resets shouldCheckVersion
 *  and finishes the advertisement activity. */
class AdFailDialogListener implements DialogInterface.OnClickListener {
    final AdCouponListener owner;

    AdFailDialogListener(AdCouponListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set through MainActivity's static field. The advertisement closes only after the user
        // acknowledges the error.
        MainActivity.bShouldCheckVersion = false;
        owner.advertisement.finish();
    }
}
