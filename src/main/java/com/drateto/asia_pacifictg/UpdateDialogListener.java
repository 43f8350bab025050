package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

/**
 * Version dialog button handler: continues with the banner and coupon requests.
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {
    final CheckVerListener owner;

    UpdateDialogListener(CheckVerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored. Banners are requested before coupons, as on the other paths
        // that proceed.
        owner.activity.doRequestBanner();
        owner.activity.requestCoupon();
    }
}
