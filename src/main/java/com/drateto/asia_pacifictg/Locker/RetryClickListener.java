/*
 * Dialog button handler for a failed WFID request that moves the owning WfidListener's activity on
 * to its coupon request.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final WfidListener owner;

    RetryClickListener(WfidListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.requestCoupon();
    }
}
