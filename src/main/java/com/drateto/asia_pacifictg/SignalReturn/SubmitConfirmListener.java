/*
 * Handles the OK choice of the submit prompt shown when a latitude exists: it starts the speed
 * test, then dismisses the prompt.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class SubmitConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	SubmitConfirmListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		listener.internetSpeed.startSpeedTest();
		dialoginterface.dismiss();
	}
}
