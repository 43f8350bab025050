/*
 * Receives the login reply for Login. Status 9998 opens SuspendServiceAnnouncement, and any other
 * failure shows the server message. On success with result "1" it saves the Base64 number as the
 * temporary key and registers the number for push. It then opens LoginOTP with the access token
 * and any "from" extra, and closes Login. Every path ends by dismissing the loading that doLogin
 * showed.
 */
package com.drateto.asia_pacifictg.Login;

import android.content.Intent;
import android.os.Bundle;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.SuspendServiceAnnouncement;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Login_RS;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;
import com.mm.android.pushlibrary.MMPush;
import com.mm.android.pushlibrary.MMPushHelper;
import app.codec.Base64Util;
import app.log.LogUtils;

class LoginRSListener implements Bean_Login_RS.ILoginRSListener {
	final Login login;

	LoginRSListener(Login login) {
		this.login = login;
	}

	@Override
	public void onLoginFail(int statusCode, String errorMessage) {
		LogUtils.debug(login.TAG, "@@!!!!!!!!!!!!!onLoginFail= " + errorMessage);

		if (statusCode == 9998) {
			Intent in = new Intent(login, SuspendServiceAnnouncement.class);
			login.startActivity(in);
		} else {
			DialogUtils.showSimpleDialog(login, login.getString(R.string.msg_normal_title), errorMessage);
		}
		login.dismissProgress();
	}

	@Override
	public void onLoginSuccess(Bean_Login_RS.LoginRSData result) {
		// A null result shows nothing and only dismisses progress; any result other than "1" shows
		// the generic error.
		if (result != null) {
			if (result.getResult().equals("1")) {
				String sENCode = Base64Util.encode(login.myNumberInput.getText().toString());
				LogUtils.debug("@@!!!!!onLoginSuccess sENCode= " + sENCode);

				// ConfirmDialogListener later reads this key to add the number to the saved map.
				// The push registration below reports to PushRegisterListener, whose callbacks
				// ignore the outcome.
				PrefsHelper.putString(login, "domainKeyTemp", sENCode);
				//將domain key存在暫存中,下一頁切換token利用

				MMPush.getInstance().PH_RegUpdatePushService("11", AppConfig.serverHost, login.myNumberInput.getText().toString(), MMPushHelper.getSP_isReceive(login), new PushRegisterListener(LoginRSListener.this));

				Intent in;
				in = new Intent(login, LoginOTP.class);
				in.putExtra("Accesstoken", result.getAccesstoken());
				Bundle b = login.getIntent().getExtras();
				if (b != null) {
					// Forwarding "from" makes SendSms2RSListener show the add-number dialog
					// instead of starting lock setup.
					if (b.getString("from") != null) {
						in.putExtra("from", b.getString("from"));
					}
				}
				login.startActivity(in);
				// Login is finished, so going back from LoginOTP does not return to this form.
				login.finish();
			} else {
				DialogUtils.showSimpleDialog(login, login.getString(R.string.msg_normal_title), login.getString(R.string.msg_login_rs_error));
			}
		}
		login.dismissProgress();
	}
}
