/*
 * Dialog button handler that passes control to checkCompanyAndNavigate on the activity held by its
 * CouponRedeemListener.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class ContinueListener implements DialogInterface.OnClickListener {
    final CouponRedeemListener handler;

    ContinueListener(CouponRedeemListener couponRedeemListener) {
        this.handler = couponRedeemListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.handler.activity.checkCompanyAndNavigate();
    }
}
