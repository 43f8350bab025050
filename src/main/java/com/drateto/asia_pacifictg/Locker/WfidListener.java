/*
 * Handles the WFID reply for UnLockActivity. On success it refreshes the shared
 * AppConfig.pendingRequests list and the function-list filter, then closes the progress dialog and
 * asks for coupons. On failure it closes the dialog and either opens the suspension announcement
 * for code 9998 or shows the message with a retry button.
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.text.TextUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Wfid_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.FilterHelper;

import app.log.LogUtils;

import java.util.Arrays;
import java.util.Collections;

/** WFID 功能回調（成功或失敗）。 */
class WfidListener implements Bean_Wfid_RS.IWfidRSListener {
    final UnLockActivity activity;

    WfidListener(UnLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWfidSuccess(Bean_Wfid_RS.WfidRSData WfidRSData) {
        // An empty WFID leaves pendingRequests exactly as it was; only a non-empty one replaces
        // its contents.
        if (!TextUtils.isEmpty(WfidRSData.getWfid())) {
            String[] pendingRequestsArr = WfidRSData.getWfidArrayList();
            if (AppConfig.pendingRequests.size() > 0) {
                AppConfig.pendingRequests.clear();
            }
            // An empty array leaves the list cleared and skips the filter refresh; an array of "a"
            // and "b" makes the list exactly those two before changeWfidForFunctionList runs.
            if (pendingRequestsArr.length > 0) {
                Collections.addAll(AppConfig.pendingRequests, pendingRequestsArr);
                FilterHelper.changeWfidForFunctionList();
            }
            LogUtils.debug(activity.tag, Arrays.toString(pendingRequestsArr));
        }
        UserBehaviorLogger.dismissProgressDialog();
        activity.requestCoupon();
    }

    @Override
    public void onWfidFail(int errcode, String errMsg) {
        UserBehaviorLogger.dismissProgressDialog();

        if (errcode == 9998) {
            Intent intent = new Intent(activity, SuspendServiceAnnouncement.class);
            activity.startActivity(intent);
        } else {
            // The retry button leads to requestCoupon, not to a second WFID request.
            DialogUtils.showInfoDialog(activity, activity.getString(R.string.msg_normal_title), errMsg,
                    new RetryClickListener(this));
        }
    }
}
