/*
 * Handles the reply to LoginOTP's code check. Status 9998 opens SuspendServiceAnnouncement, and
 * other failures show the server message. On result "1" it saves the user token and branches on
 * the "from" extra. With that extra, a confirm dialog hands off to ConfirmDialogListener; without
 * it, SetLockActivity starts with request code 100. The loading indicator is dismissed on every
 * path, including a null result.
 */
package com.drateto.asia_pacifictg.Login;

import android.content.Intent;
import android.os.Bundle;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Locker.SetLockActivity;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS2_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import app.log.LogUtils;

class SendSms2RSListener implements Bean_SendSMS2_RS.ISendSMS2RSListener {
	final LoginOTP otp;

	SendSms2RSListener(LoginOTP otp) {
		this.otp = otp;
	}

	@Override
	public void onSendSMS2Fail(int statusCode, String errorMessage) {
		LogUtils.debug(otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMS2Fail= " + errorMessage);

		if (statusCode == 9998) {
			Intent in = new Intent(otp, SuspendServiceAnnouncement.class);
			otp.startActivity(in);
		} else {
			DialogUtils.showSimpleDialog(otp, otp.getString(R.string.msg_normal_title), errorMessage);
		}
		otp.dismissProgress();
	}

	@Override
	public void onSendSMS2Success(Bean_SendSMS2_RS.SendSMS2RSData result) {
		if (result != null) {
			LogUtils.debug(otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMS2Success= " + result.getResult());

			if (result.getResult().equals("1")) {
				LogUtils.debug(otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMS2Success  getUsertoken= ***");

				// Must be stored before the dialog, because ConfirmDialogListener reads
				// "UserToken" from preferences when confirmed.
				PrefsHelper.putString(otp, "UserToken", result.getUsertoken());

				Bundle b = otp.getIntent().getExtras();
				if (b != null) {
					if (b.getString("from") != null) {
						// ConfirmDialogListener holds this listener to reach the LoginOTP activity
						// through its otp field.
						DialogUtils.createAlertBuilder(otp, otp.getString(R.string.msg_normal_title), otp.getString(R.string.msg_login_otp_add_new_phonenumber), otp.getString(R.string.btn_text_relogin), new ConfirmDialogListener(SendSms2RSListener.this)).show();
					} else {
						otp.startActivityForResult(new Intent(otp, SetLockActivity.class), 100);
						otp.finish();
					}
				} else {
					otp.startActivityForResult(new Intent(otp, SetLockActivity.class), 100);
					otp.finish();
				}
			} else {
				DialogUtils.showSimpleDialog(otp, otp.getString(R.string.msg_normal_title), otp.getString(R.string.msg_login_otp_rs_error));
			}
		}
		otp.dismissProgress();
	}
}
