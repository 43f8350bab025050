/*
 * Handles the continue button of a coupon success dialog. It clears the static action URL, closes
 * the dialog and logs a continue click labelled with the activity's accumulatedText. It then calls
 * checkCompanyAndNavigate.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

import app.log.LogUtils;

class CouponSuccessContinueListener implements DialogInterface.OnClickListener {
    final CouponRedeemListener handler;

    CouponSuccessContinueListener(CouponRedeemListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.sActionUrl = "";
        dialogInterface.dismiss();
        // Unlike the handlers that take coupon data, the ID label here is the activity's
        // accumulatedText, read at the moment of the click.
        LogUtils.debug(this.handler.activity.tag, "onCuponSuccess!!!!!!   CouponID= " + this.handler.activity.accumulatedText);
        AnalyticsHelper.sendAnalyticsEvent(this.handler.activity, "優惠券成效統計", "點擊繼續", this.handler.activity.accumulatedText);
        UserBehaviorLogger.logUserBehavior(this.handler.activity, "優惠券成效統計", "點擊繼續", this.handler.activity.accumulatedText,"");
        this.handler.activity.checkCompanyAndNavigate();
    }
}
