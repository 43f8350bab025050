/*
 * Dialog button handler for the submit prompt shown below Android 6.0. Confirming starts the speed
 * test on the InternetSpeed screen, reached through the button listener, then dismisses the
 * prompt.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class ResubmitConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	ResubmitConfirmListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		listener.internetSpeed.startSpeedTest();
		dialoginterface.dismiss();
	}
}
