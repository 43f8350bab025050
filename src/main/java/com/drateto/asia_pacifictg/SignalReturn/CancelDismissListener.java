/*
 * Dialog button handler whose click only dismisses its own dialog; the speed button uses it as the
 * cancel choice of the submit prompt below Android 6.0.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class CancelDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	CancelDismissListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
