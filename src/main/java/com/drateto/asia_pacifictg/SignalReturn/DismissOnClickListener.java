/*
 * Dialog button handler whose click only dismisses its dialog; it is the cancel choice of the
 * submit prompt shown when a latitude exists.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class DismissOnClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	DismissOnClickListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
