/*
 * One click handler for the confirm screen's buttons. The right action-bar button restarts the
 * main activity, and the left button and cancel close the screen. Submit runs setupViews, then
 * opens SignalReturnResult and closes this screen.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;

class ConfirmButtonListener
	implements android.view.View.OnClickListener
{

	final SignalReturnConfirm confirm;

	ConfirmButtonListener(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}

	public void onClick(View view)
	{
		switch(view.getId())
		{
		default:
			return;

		case R.id.action_bar_right_btn:
			confirm.restartMainActivity(confirm);
			return;

		case R.id.action_bar_left_btn:
		case R.id.btn_signal_return_cancel:
			confirm.finish();
			return;

		case R.id.btn_signal_return_submit:
			confirm.setupViews();
			break;
		}
		// Only the submit case reaches this point, because every other case returns.
		Intent intent = new Intent(confirm, SignalReturnResult.class);
		confirm.startActivity(intent);
		confirm.finish();
	}
}
