/*
 * Handles the coupon response on MainActivity and turns it into a redeem/continue dialog. On
 * failure it first closes progress, then opens SuspendServiceAnnouncement for code 9998 or shows
 * an info dialog handled by CouponFailDialogListener. Two or more coupons are merged into one
 * numbered text and an underscore-joined id string, staged on the activity and shown together. A
 * single coupon is shown from its own message, and the response object is passed to the
 * single-coupon listeners. Null data or an empty list falls through to clearing
 * bShouldCheckVersion and closing progress.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Listener for the coupon RS call. On failure it closes the loading dialog and
 * either navigates to the suspend-service screen (code {@code 9998}) or shows a generic error
 * dialog; on success with multiple coupons it stages the pending coupon list and shows a
 * redeem/continue dialog, while a single coupon is shown straight in a redeem/continue dialog.
 */
class CouponListener implements Bean_Cupon_RS.ICuponRSListener {
    final MainActivity activity;

    CouponListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCuponFail(int code, String message) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!onCouponFail= " + message);
        activity.dismissProgress();
        if (code == 9998) {
            Intent SASintent = new Intent(activity, SuspendServiceAnnouncement.class);
            activity.startActivity(SASintent);
        } else {
            DialogUtils.showInfoDialog(activity,
                    activity.getString(R.string.msg_normal_title),
                    message,
                    new CouponFailDialogListener(this));
        }
    }

    @Override
    public void onCuponSuccess(Bean_Cupon_RS.CuponRSData data) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!onCouponSuccess= ");
        if (data != null) {
            // With two or more items, messages "A","B" with couids null and "y" give the text
            // "1.A\n2.B" and sMsg "0_y".
            if (data.getItemlist().size() > 1) {
                LogUtils.debug(activity.tag,
                        "@@!!!!!!!!!!!!!onCouponSuccess= " + data.getItemlist().size());
                int n = 0;
                String url = "";
                String uid = "";
                for (int i = 0; i < data.getItemlist().size(); i++) {
                    if (i == data.getItemlist().size() - 1) {
                        n = i + 1;
                        url += n + "." + data.getItemlist().get(i).getMessage();
                        // A null couid is written as "0" instead of being concatenated.
                        uid = uid + (data.getItemlist().get(i).getCouid() == null ? "0" : data.getItemlist().get(i).getCouid());
                        activity.bShouldCheckVersion = false;
                        activity.sActionUrl = url;
                        activity.sMsg = uid;

                        // dismiss loading dialog before showing the alert dialog
                        activity.dismissProgress();
                        // The dialog shows sActionUrl. The exchange and continue listeners read
                        // sMsg for their log calls and clear both fields afterwards.
                        DialogUtils.createAlertBuilderWithNegative(activity,
                                activity.getString(R.string.msg_coupon_title),
                                activity.sActionUrl,
                                activity.getString(R.string.home_coupon_detail_exchange),
                                new CouponExchangeListener(this),
                                activity.getString(R.string.home_coupon_detail_continue),
                                new CouponContinueListener(this)).show();

                    } else {
                        n = i + 1;
                        url += n + "." + data.getItemlist().get(i).getMessage() + "\n";
                        uid = uid + (data.getItemlist().get(i).getCouid() == null ? "0" : data.getItemlist().get(i).getCouid()) + "_";
                    }
                }
                // Returning here skips the shared tail, because the flag reset and dismiss were
                // already done inside the loop.
                return;
            } else if (data.getItemlist().size() == 1) {
                // dismiss loading dialog before showing the alert dialog
                activity.dismissProgress();
                // In the single-coupon case sActionUrl, sMsg and bShouldCheckVersion are not
                // touched here; the listeners receive the response object and read item 0
                // directly.
                DialogUtils.createAlertBuilderWithNegative(activity,
                        activity.getString(R.string.msg_coupon_title),
                        data.getItemlist().get(0).getMessage(),
                        activity.getString(R.string.home_coupon_detail_exchange),
                        new SingleCouponExchangeListener(this, data),
                        activity.getString(R.string.home_coupon_detail_continue),
                        new SingleCouponContinueListener(this, data)).show();

                return;
            }
        }

        // Reached for null data or an empty item list.
        activity.bShouldCheckVersion = false;
        activity.dismissProgress();
    }
}
