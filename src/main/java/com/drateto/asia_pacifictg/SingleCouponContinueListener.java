/*
 * Handles the continue button of the single-coupon dialog. It logs a continue event with the
 * coupon id to analytics and to the user behavior log, then clears sActionUrl and sMsg without
 * leaving the screen.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

/** "Continue" handler for a single coupon (single-item list): records an analytics event and
 *  clears the pending fields (no navigation). */
class SingleCouponContinueListener implements DialogInterface.OnClickListener {
    final CouponListener owner;
    final Bean_Cupon_RS.CuponRSData data;

    SingleCouponContinueListener(CouponListener owner, Bean_Cupon_RS.CuponRSData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 exists because CouponListener builds this listener only for a one-item list; a
        // null couid is logged as "0" in both calls.
        AnalyticsHelper.sendAnalyticsEvent(owner.activity, "優惠券成效統計", "點擊繼續",
                (data.getItemlist().get(0).getCouid() == null)
                        ? "0" : data.getItemlist().get(0).getCouid());
        UserBehaviorLogger.logUserBehavior(owner.activity, "優惠券成效統計", "點擊繼續",
                (data.getItemlist().get(0).getCouid() != null)
                        ? data.getItemlist().get(0).getCouid() : "0", "");
        owner.activity.sActionUrl = "";
        owner.activity.sMsg = "";
    }
}
