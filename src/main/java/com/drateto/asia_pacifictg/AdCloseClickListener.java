package com.drateto.asia_pacifictg;

import android.view.View;

import app.log.LogUtils;

/** Click handler for the advertisement's close image: requests the pending coupons. */
class AdCloseClickListener implements View.OnClickListener {
    final Advertisement advertisement;

    AdCloseClickListener(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public void onClick(View view) {
        LogUtils.debug(advertisement.logTag, "@@!!!!! imgAdClose click");
        // The advertisement is not finished here; AdCouponListener finishes it after success or
        // after its failure dialog.
        advertisement.requestCoupon();
    }
}
