/*
 * Posts a user-behavior record (category, action, label) as JSON to the appoperatelog REST path
 * while a progress dialog shows. One static ProgressDialog is shared by all callers, and
 * AppOperateLogListener closes it when the request succeeds or fails. Because dialogs are created
 * and shown here, calls belong on the main thread.
 */
package com.drateto.asia_pacifictg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Appoperatelog_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.HttpUtils;

import org.json.JSONObject;

public class UserBehaviorLogger {
    /**
     * The single shared dialog keeps the context it was created with until dismissProgressDialog
     * clears it.
     */
    private static ProgressDialog progressDialog;

    /**
     * The reference is always cleared, so a hidden dialog is not kept for reuse.
     */
    public static void dismissProgressDialog() {
        // The isShowing check avoids dismissing a dialog that is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void showProgressDialog(Context context) {
        Resources res = context.getResources();
        // Uses the standard progress_dialog string as the message.
        String progressMsg = res.getString(R.string.progress_dialog);
        showProgressDialogWithMessage(context, progressMsg);
    }

    public static void showProgressDialogWithMessage(Context context, String message) {
        // Created with the given context and message unless one is already showing. Calls made
        // while it shows reuse it and ignore their own message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtils.createProgressDialog(context, message);
        }
        progressDialog.show();
    }

    public static void logUserBehavior(Context context, String category,
                                       String action, String label, String userID) {
        // The dialog is shown before the request so the listener's dismiss has something to close.
        showProgressDialog(context);

        // Each call gets a new listener, but all of them dismiss the same static dialog, so with
        // overlapping requests the first response to arrive closes it.
        Bean_Appoperatelog_RS RoamWebRs = new Bean_Appoperatelog_RS(context, new AppOperateLogListener());

        // 紀錄用戶行為
        String json = "{ \"category\":" + JSONObject.quote(String.valueOf(category)) + ", \"action\":" + JSONObject.quote(String.valueOf(action)) + ", \"label\":" + JSONObject.quote(String.valueOf(label)) + "}" ;
        LogUtils.debug("RECORDUSERBEHAVIOR", json);

        // The body above escapes each value with JSONObject.quote, and String.valueOf turns a null
        // argument into the text "null".
        HttpUtils.send(context,"APTGMobileWeb/rest/appoperatelog",
                "POST", json, RoamWebRs,userID);
    }

}
