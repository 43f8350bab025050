/*
 * Handles the continue button of a dialog built from a coupon response. It clears the static
 * action URL, closes the dialog, and logs the first coupon's ID to debug output, analytics and the
 * behaviour log. It then lets the activity carry on through checkCompanyAndNavigate.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

import app.log.LogUtils;

class CouponDataContinueListener implements DialogInterface.OnClickListener {
    /**
     * Its item list must hold at least one entry, because every log line reads index 0.
     */
    final Bean_Cupon_RS.CuponRSData couponData;
    final CouponRedeemListener handler;

    CouponDataContinueListener(CouponRedeemListener couponRedeemListener, Bean_Cupon_RS.CuponRSData cuponRSData) {
        this.handler = couponRedeemListener;
        this.couponData = cuponRSData;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.sActionUrl = "";
        dialogInterface.dismiss();
        LogUtils.debug(this.handler.activity.tag, "onCuponSuccess!!!!!!   CouponID= " + ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid());
        // A null coupon ID is sent as "0", so the analytics label is never null.
        AnalyticsHelper.sendAnalyticsEvent(this.handler.activity, "優惠券成效統計", "點擊繼續", ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() == null ? "0" : ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid());
        UserBehaviorLogger.logUserBehavior(this.handler.activity, "優惠券成效統計", "點擊繼續", ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() != null ? ((Bean_Cupon_RS.CuponRSData.Cuponlist) this.couponData.getItemlist().get(0)).getCouid() : "0", "");
        this.handler.activity.checkCompanyAndNavigate();
    }
}
