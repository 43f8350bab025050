/*
 * Handles the redeem button of the single-coupon dialog. It logs a redeem event with the coupon's
 * id to analytics and to the user behavior log, clears the staged text and ids, resets
 * bShouldCheckVersion, and then opens the Coupon screen.
 */
package com.drateto.asia_pacifictg;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

/** "Redeem" handler for a single coupon (single-item list): records an analytics event,
 *  clears the pending fields and shouldCheckVersion, then navigates to Coupon. */
class SingleCouponExchangeListener implements DialogInterface.OnClickListener {
    final CouponListener owner;
    final Bean_Cupon_RS.CuponRSData data;

    SingleCouponExchangeListener(CouponListener owner, Bean_Cupon_RS.CuponRSData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads item 0 of the one-item response kept from CouponListener; a null couid is reported
        // as "0" in both log calls.
        AnalyticsHelper.sendAnalyticsEvent(owner.activity, "優惠券成效統計", "點擊兌換",
                (data.getItemlist().get(0).getCouid() == null)
                        ? "0" : data.getItemlist().get(0).getCouid());
        UserBehaviorLogger.logUserBehavior(owner.activity, "優惠券成效統計", "點擊兌換",
                (data.getItemlist().get(0).getCouid() != null)
                        ? data.getItemlist().get(0).getCouid() : "0", "");
        owner.activity.sActionUrl = "";
        owner.activity.sMsg = "";
        // bShouldCheckVersion is cleared here because CouponListener's single-coupon path returns
        // before its own reset.
        owner.activity.bShouldCheckVersion = false;
        Intent couponIntent = new Intent(owner.activity, Coupon.class);
        owner.activity.startActivity(couponIntent);
    }
}
