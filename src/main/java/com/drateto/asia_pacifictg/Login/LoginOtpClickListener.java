/*
 * Routes LoginOTP clicks by view id. The left action-bar button finishes and resend calls
 * requestSms. Submit calls validateOtpInput and only on "ok" calls verifyOtp; otherwise it shows
 * the message. Any other id, such as the other listener passed to setupActionBar, does nothing.
 */
package com.drateto.asia_pacifictg.Login;

import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class LoginOtpClickListener implements View.OnClickListener {
	final LoginOTP otp;

	LoginOtpClickListener(LoginOTP otp) {
		this.otp = otp;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_bar_left_btn:
				otp.finish();
				break;
			case R.id.btn_resend:
				otp.requestSms();
				break;
			case R.id.btn_login_otp_submit:
				String inputResult = otp.validateOtpInput();
				if ("ok".equals(inputResult)) {
					otp.verifyOtp();
				} else {
					DialogUtils.showSimpleDialog(otp, otp.getString(R.string.msg_normal_title), inputResult);
				}
				break;
		}
	}
}
