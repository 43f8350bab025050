package com.drateto.asia_pacifictg;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_CheckVer_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;

/**
 * Listener for the check-version RS call. On failure it proceeds with the
 * banner/coupon requests; on success stores the returned URL and either shows a confirm
 * dialog (20), an info dialog (30), or proceeds with the banner/coupon requests (any other status).
 */
class CheckVerListener implements Bean_CheckVer_RS.ICheckVerRSListener {
    final MainActivity activity;

    CheckVerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckVerFail(int code, String message) {
        // A failed version check does not block startup; banners and coupons are still requested.
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onCheckVerFail= " + message);
        activity.doRequestBanner();
        activity.requestCoupon();
        activity.dismissProgress();
    }

    @Override
    public void onCheckVerSuccess(Bean_CheckVer_RS.CheckVerRSData data) {
        LogUtils.debug(activity.tag, "@@!!!!!!!!!!!!!!!!onCheckVerSuccess= " + (data != null ? data.getVerstatus() : null));
        // Null data requests neither banners nor coupons; loading is still dismissed.
        if (data != null) {
            // The URL is stored for every non-null response, whatever its status.
            activity.extraText = data.getUrl();
            // Status 20 proceeds to banners and coupons only through UpdateDialogListener. Status
            // 30 shows a dialog with no proceed path here.
            if ("20".equals(data.getVerstatus())) {
                DialogUtils.showConfirmDialog(activity, activity.getString(R.string.msg_title), activity.getString(R.string.msg_check_ver_20), activity.dialogOnclickListener, true, new UpdateDialogListener(this));
            } else if ("30".equals(data.getVerstatus())) {
                DialogUtils.showInfoDialog(activity, activity.getString(R.string.msg_title), activity.getString(R.string.msg_check_ver_30), activity.dialogOnclickListener);
            } else {
                activity.doRequestBanner();
                activity.requestCoupon();
            }
        }
        activity.dismissProgress();
    }
}
