/*
 * Routes Login clicks by view id. The action-bar left button and cancel finish the screen. Submit
 * calls validateInput: "ok" starts doLogin, and any other result is shown as the dialog message.
 * Other ids do nothing.
 */
package com.drateto.asia_pacifictg.Login;

import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_bar_left_btn:
			case R.id.btn_login_cancel:
				login.finish();
				break;
			case R.id.btn_login_submit:
				String inputResult = login.validateInput();
				if ("ok".equals(inputResult)) {
					login.doLogin();
				} else {
					DialogUtils.showSimpleDialog(login, login.getString(R.string.msg_normal_title), inputResult);
				}
				break;
		}
	}
}
