/*
 * Handles the coupon exchange reply for CouponDetail. A failure opens the suspend announcement for
 * code 9998 and shows the server text otherwise. Success branches on the result string: "1" shows
 * the result message and closes the screen on OK, "0" shows it and stays, and any other value
 * shows the exchange success text, then logs and closes.
 */
package com.drateto.asia_pacifictg.Coupon;

import app.log.LogUtils;
import android.content.Intent;
import android.os.Bundle;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_UCoupon_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

class UCouponResponseListener implements Bean_UCoupon_RS.IUCouponRSListener {

    final CouponDetail detail;
    /**
     * CouponDetail's intent extras, kept so CouponExchangeDialogListener can log the coupon id.
     */
    final Bundle extras;

    UCouponResponseListener(CouponDetail couponDetail, Bundle extras) {
        this.detail = couponDetail;
        this.extras = extras;
    }

    @Override
    public void onUCouponFail(int resCode, String responseContent) {
        LogUtils.debug(detail.tag, "@@!!!!!!!!!!!!!onUCouponFail= " + responseContent);
        detail.dismissProgress();
        if (resCode == 9998) {
            Intent intent = new Intent(detail, SuspendServiceAnnouncement.class);
            detail.startActivity(intent);
        } else {
            DialogUtils.showSimpleDialog(detail, detail.getString(R.string.msg_normal_title), responseContent);
        }
    }

    @Override
    public void onUCouponSuccess(Bean_UCoupon_RS.UCouponRSData uCouponRSData) {
        LogUtils.debug(detail.tag, "@@!!!!!!!!!!!!!onUCouponSuccess ");
        // A null response only dismisses the progress, with no dialog.
        if (uCouponRSData != null) {
            // The result comparisons ignore case.
            if (uCouponRSData.getResult().equalsIgnoreCase("1")) {
                DialogUtils.showInfoDialog(detail, detail.getString(R.string.msg_normal_title),
                        uCouponRSData.getResultmsg(), new FinishDialogListener(this));
            } else if (uCouponRSData.getResult().equalsIgnoreCase("0")) {
                DialogUtils.showSimpleDialog(detail, detail.getString(R.string.msg_normal_title), uCouponRSData.getResultmsg());
            } else {
                DialogUtils.showInfoDialog(detail, detail.getString(R.string.msg_normal_title),
                        detail.getString(R.string.home_coupon_detail_exchange_success), new CouponExchangeDialogListener(this));
            }
        }
        detail.dismissProgress();
    }
}
