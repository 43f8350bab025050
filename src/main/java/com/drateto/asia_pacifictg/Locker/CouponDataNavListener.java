/*
 * Handles the redeem button of a dialog built from a coupon response. It clears the static action
 * URL and records a redeem click for the first coupon's ID. It then closes the dialog and replaces
 * the current activity with the Coupon screen.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

import app.log.LogUtils;

class CouponDataNavListener implements DialogInterface.OnClickListener {
    /**
     * Read only at index 0 of its item list, so that list must not be empty.
     */
    final Bean_Cupon_RS.CuponRSData couponData;
    final CouponRedeemListener handler;

    CouponDataNavListener(CouponRedeemListener couponRedeemListener, Bean_Cupon_RS.CuponRSData cuponRSData) {
        this.handler = couponRedeemListener;
        this.couponData = cuponRSData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.sActionUrl = "";
        LogUtils.debug(this.handler.activity.tag, "onCuponSuccess!!!!!!   CouponID= " + ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid());
        // Both logs send "0" when the first coupon has no ID.
        AnalyticsHelper.sendAnalyticsEvent(this.handler.activity, "優惠券成效統計", "點擊兌換", ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() != null ? ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() : "0");
        UserBehaviorLogger.logUserBehavior(this.handler.activity, "優惠券成效統計", "點擊兌換", ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() != null ? ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() : "0", "");
        dialogInterface.dismiss();
        Intent intent = new Intent(this.handler.activity, Coupon.class);
        this.handler.activity.startActivity(intent);
        // Finishing after startActivity takes the calling activity off the back stack, so Back
        // from Coupon does not return to it.
        this.handler.activity.finish();
    }
}
