/*
 * Dialog button handler used when the exchange result is neither "1" nor "0". It logs an analytics
 * event and a behavior record carrying the coupon id, then closes CouponDetail.
 */
package com.drateto.asia_pacifictg.Coupon;

import android.content.DialogInterface;

import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;

class CouponExchangeDialogListener implements DialogInterface.OnClickListener {

    final UCouponResponseListener parent;

    CouponExchangeDialogListener(UCouponResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing sCouid extra is logged as "0" in both records.
        AnalyticsHelper.sendAnalyticsEvent(parent.detail, "優惠券成效統計", "點擊立即兌換",
                parent.extras.getString("sCouid") == null ? "0" : parent.extras.getString("sCouid"));
        UserBehaviorLogger.logUserBehavior(parent.detail, "優惠券成效統計", "點擊立即兌換",
                parent.extras.getString("sCouid") == null ? "0" : parent.extras.getString("sCouid"), "");
        parent.detail.finish();
    }

}
