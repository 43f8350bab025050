/*
 * Handles the redeem button of the multi-coupon dialog. It logs a redeem event with the joined
 * coupon ids in sMsg to analytics and to the user behavior log, then opens the Coupon screen.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

/** "Redeem" handler for the multi-coupon pending list: records an analytics event,
 *  clears the pending fields, and opens Coupon. */
class CouponExchangeListener implements DialogInterface.OnClickListener {
    final CouponListener owner;

    CouponExchangeListener(CouponListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.sActionUrl = "";
        AnalyticsHelper.sendAnalyticsEvent(owner.activity, "優惠券成效統計", "點擊兌換", owner.activity.sMsg);
        UserBehaviorLogger.logUserBehavior(owner.activity, "優惠券成效統計", "點擊兌換", owner.activity.sMsg, "");
        Intent couponIntent = new Intent(owner.activity, Coupon.class);
        owner.activity.startActivity(couponIntent);
        // sMsg is cleared only after both log calls have read it; clearing it earlier would log an
        // empty id string.
        owner.activity.sMsg = "";
    }
}
