/*
 * Callback for the push registration started in LoginRSListener. All three methods are empty, so
 * success, failure or an exception has no effect on the login flow. The stored listener is never
 * read.
 */
package com.drateto.asia_pacifictg.Login;

import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.common.RespObject;

class PushRegisterListener implements ConnectionRSListener {
	PushRegisterListener(LoginRSListener loginListener) {
		this.loginListener = loginListener;
	}

	final LoginRSListener loginListener;

	@Override
	public void onRSException(Exception e) {

	}

	@Override
	public void onRSFail(RespObject respObject) {

	}

	@Override
	public void onRSSuccess(RespObject respObject) {

	}
}
