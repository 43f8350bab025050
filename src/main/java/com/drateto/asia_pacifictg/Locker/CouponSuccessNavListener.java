/*
 * Handles the redeem button of a coupon success dialog. It clears the static action URL, closes
 * the dialog and logs a redeem click labelled with the activity's accumulatedText. It then opens
 * the Coupon screen and finishes the activity.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;
import android.content.Intent;

import com.drateto.asia_pacifictg.Coupon.Coupon;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

import app.log.LogUtils;

class CouponSuccessNavListener implements DialogInterface.OnClickListener {
    final CouponRedeemListener handler;

    CouponSuccessNavListener(CouponRedeemListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.sActionUrl = "";
        dialogInterface.dismiss();
        LogUtils.debug(this.handler.activity.tag, "onCuponSuccess!!!!!!   CouponID= " + this.handler.activity.accumulatedText);
        AnalyticsHelper.sendAnalyticsEvent(this.handler.activity, "優惠券成效統計", "點擊兌換", this.handler.activity.accumulatedText);
        UserBehaviorLogger.logUserBehavior(this.handler.activity, "優惠券成效統計", "點擊兌換", this.handler.activity.accumulatedText,"");
        // Coupon is started before finish, so the activity leaves the back stack once it has been
        // replaced.
        Intent intent = new Intent(this.handler.activity, Coupon.class);
        this.handler.activity.startActivity(intent);
        this.handler.activity.finish();
    }
}
