/*
 * Handles the two buttons of the call dialog built by DialogUtils.showCallDialog. Confirm builds a
 * number from the fixed phone prefix, the typed digits and a trailing "#". On Android 6.0 and
 * later it requests CALL_PHONE when that permission is missing, and otherwise it dials. Both
 * buttons then close the dialog.
 */
package com.drateto.asia_pacifictg.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.log.LogUtils;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;

class CallDialogClickListener implements View.OnClickListener {
    final EditText etDialog;
    final Context ctx;
    final Dialog dialog;
    final String phone;

    CallDialogClickListener(String phone, EditText etDialog, Context ctx, Dialog dialog) {
        this.phone = phone;
        this.etDialog = etDialog;
        this.ctx = ctx;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btConfirm:
                // For example, phone "123" and typed "45" give "12345#", which goes through
                // ActivityBase.encodeHashes before dialing.
                String tel = phone + etDialog.getText().toString() + "#";
                LogUtils.debug("@@!!!!!!!", " " + tel);

                // 6.0 需要額外加上動態授權
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean havePermission = ContextCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    if (!havePermission) {
                        // ctx must be an Activity for this cast to succeed. Request code 200
                        // identifies the result. This click does not dial, and break still reaches
                        // dismiss.
                        ActivityCompat.requestPermissions(((Activity) ctx), new String[]{Manifest.permission.CALL_PHONE}, 200);
                        break;
                    }
                }
                AppInfoUtil.dialNumber(ctx, ActivityBase.encodeHashes(tel));


                break;
            case R.id.btCancel:
                break;
            default:
                // Clicks from other views return before dismiss, leaving the dialog open.
                return;
        }
        dialog.dismiss();
    }
}
