/*
 * Handles the reply to LoginOTP's SMS send request. Status 9998 opens SuspendServiceAnnouncement,
 * and other failures show the server message. Success only logs the status, leaving the user on
 * LoginOTP to type the code. Both paths dismiss the loading shown by requestSms.
 */
package com.drateto.asia_pacifictg.Login;

import android.content.Intent;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.conn.Bean_SendSMS_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import app.log.LogUtils;

class SendSmsRSListener implements Bean_SendSMS_RS.ISendSMSRSListener {
	final LoginOTP otp;

	SendSmsRSListener(LoginOTP otp) {
		this.otp = otp;
	}

	@Override
	public void onSendSMSFail(int statusCode, String errorMessage) {
		LogUtils.debug(otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMSFail= " + errorMessage);

		if (statusCode == 9998) {
			Intent in = new Intent(otp, SuspendServiceAnnouncement.class);
			otp.startActivity(in);
		} else {
			DialogUtils.showSimpleDialog(otp, otp.getString(R.string.msg_normal_title), errorMessage);
		}
		otp.dismissProgress();
	}

	@Override
	public void onSendSMSSuccess(String status) {
		LogUtils.debug(otp.TAG, "@@!!!!!!!!!!!!!!!!onSendSMSSuccess= " + status);

		otp.dismissProgress();
	}
}
