/*
 * Handles the No choice of the missing-GPS prompt from InternetSpeedButtonListener. It opens a
 * simple message dialog on the speed screen, with the normal title and the
 * msg_signal_return_cannot_reception text, then dismisses the prompt.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class CannotReceptionListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	CannotReceptionListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		DialogUtils.showSimpleDialog(listener.internetSpeed, listener.internetSpeed.getString(R.string.msg_normal_title), listener.internetSpeed.getString(R.string.msg_signal_return_cannot_reception));
		dialoginterface.dismiss();
	}
}
