/*
 * Handles the wfid reply, the last step of quick login. Success replaces AccountStore's wfid list
 * with the returned ids and finishes the activity, which then returns the RESULT_OK set by
 * requestWfid. Failure with code 9998 finishes with the service-paused flag. Any other failure
 * shows the error and finishes once the user confirms.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_Wfid_RS;

import java.util.Arrays;

import account.AccountStore;
import dialogs.DialogHelper;

public final class WfidCallback implements Bean_Wfid_RS.IWfidRSListener {
    final Dialog dialog;
    final QuickLoginActivity activity;
    WfidCallback(Dialog dialog, QuickLoginActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onWfidFail(int responseCode, String errorName) {
        DialogHelper dlg = DialogHelper.INSTANCE;
        dlg.dismiss(dialog);
        if (responseCode == 9998)
        {
            // 服務暫停
            Intent back = new Intent().putExtra("KEY_SERVICE_PAUSED", true);
            activity.setResult(Activity.RESULT_OK, back);
            activity.finish();
        } else
        {
            dlg.showAlert(
                    activity, activity.getString(R.string.common_normal_title),
                    errorName == null ? "" : errorName,
                    (dialog, which) -> onConfirmFinish(activity, dialog, which));
        }
    }

    private static void onConfirmFinish(QuickLoginActivity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onWfidSuccess(Bean_Wfid_RS.WfidRSData dataRSWfid) {
        DialogHelper.INSTANCE.dismiss(dialog);
        // When the data or its array is null, the stored list keeps its old contents, but the
        // activity still finishes.
        if (dataRSWfid != null && dataRSWfid.getWfidArrayList() != null)
        {
            String[] wfidArray = dataRSWfid.getWfidArrayList();
            Log.e(QuickLoginActivity.getTag(), String.valueOf(wfidArray.length));

            AccountStore ref = AccountStore.INSTANCE;
            // Clearing before addAll makes the list hold only this response's ids, in array order.
            ref.getWfidList().clear();
            ref.getWfidList().addAll(Arrays.asList(wfidArray));
        }

        activity.finish();
    }


}
