/*
 * Handles the coupon redemption reply for UnLockActivity by writing into its accumulatedText and
 * closing its progressDialog. A reply with two or more items becomes one numbered dialog. A single
 * item becomes a dialog built around the whole reply. Each of those dialogs hands control to
 * listener classes instead of continuing here. Only a null reply or an empty item list falls
 * through to checkCompanyAndNavigate, and a failure either opens the suspension announcement or
 * shows the server message.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

import app.log.LogUtils;

/** 優惠券兌換結果回調（成功或失敗）。 */
class CouponRedeemListener implements Bean_Cupon_RS.ICuponRSListener {
    final UnLockActivity activity;

    CouponRedeemListener(UnLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCuponSuccess(Bean_Cupon_RS.CuponRSData cuponRSData) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!onCuponSuccess= " + (cuponRSData != null ? String.valueOf(cuponRSData.getItemlist().size()) : "null"));
        if (cuponRSData != null) {
            // For two or more items the loop builds the text, and only its last pass shows the
            // dialog, so the dialog appears once with every message: messages "A" and "B" give
            // "1.A\n2.B".
            if (cuponRSData.getItemlist().size() > 1) {
                String DialogString = "";
                for (int h = 0; h < cuponRSData.getItemlist().size(); h++) {
                    if (h == (cuponRSData.getItemlist().size() - 1)) {
                        DialogString = DialogString + (h + 1) + "." + cuponRSData.getItemlist().get(h).getMessage();
                        // The last id is appended without an underscore, closing the list started
                        // in the else branch: ids "X", null, "Z" append "X_0_Z" to whatever
                        // accumulatedText already held, with "0" standing for the null id.
                        activity.accumulatedText += cuponRSData.getItemlist().get(h).getCouid() != null ? cuponRSData.getItemlist().get(h).getCouid() : "0";
                        DialogUtils.createAlertBuilderWithNegative(activity, activity.getString(R.string.msg_coupon_title), DialogString,
                                        activity.getString(R.string.home_coupon_detail_exchange),
                                        new CouponSuccessNavListener(this),
                                        activity.getString(R.string.home_coupon_detail_continue),
                                        new CouponSuccessContinueListener(this))
                                .show();

                        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    } else {
                        DialogString = DialogString + (h + 1) + "." + cuponRSData.getItemlist().get(h).getMessage() + "\n";
                        activity.accumulatedText += (cuponRSData.getItemlist().get(h).getCouid() != null ? cuponRSData.getItemlist().get(h).getCouid() : "0") + "_";
                    }
                }
                // Returning here skips checkCompanyAndNavigate; the dialog's two listeners decide
                // what happens next.
                return;
            } else if (cuponRSData.getItemlist().size() == 1) {
                // A single item leaves accumulatedText untouched and passes the whole reply to
                // both listeners.
                DialogUtils.createAlertBuilderWithNegative(activity, activity.getString(R.string.msg_coupon_title),
                                cuponRSData.getItemlist().get(0).getMessage(),
                                activity.getString(R.string.home_coupon_detail_exchange),
                                new CouponDataNavListener(this, cuponRSData),
                                activity.getString(R.string.home_coupon_detail_continue),
                                new CouponDataContinueListener(this, cuponRSData))
                        .show();

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                return;
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }

        // Reached only for a null reply or an empty item list, after the progress dialog is
        // closed.
        activity.checkCompanyAndNavigate();
    }

    @Override
    public void onCuponFail(int code, String message) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!onCuponFail= " + message);
        // Code 9998 opens the suspension announcement with no dialog, and any other code shows the
        // message; the progress dialog is closed either way.
        if (code == 9998) {
            Intent intent = new Intent(activity, SuspendServiceAnnouncement.class);
            activity.startActivity(intent);
        } else {
            DialogUtils.showInfoDialog(activity, activity.getString(R.string.msg_normal_title), message,
                    new ContinueListener(this));
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
