package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.util.AnalyticsHelper;

/** "Continue" handler for the multi-coupon pending list: records a continue analytics event and
 *  clears the pending fields (no navigation). */
class CouponContinueListener implements DialogInterface.OnClickListener {
    final CouponListener owner;

    CouponContinueListener(CouponListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same clearing as the redeem handler but without navigation. pendingNotice is logged
        // before it is cleared.
        owner.activity.sActionUrl = "";
        AnalyticsHelper.sendAnalyticsEvent(owner.activity, "優惠券成效統計", "點擊繼續", owner.activity.sMsg);
        UserBehaviorLogger.logUserBehavior(owner.activity, "優惠券成效統計", "點擊繼續", owner.activity.sMsg, "");
        owner.activity.sMsg = "";
    }
}
