/*
 * Handles the Yes choice of the no-GPS prompt. It opens InternetSpeedConfirm for a result under
 * request code 1421, the same code InternetSpeedConfirmListener uses, then dismisses the prompt.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class SpeedRetryConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeedButtonListener listener;

	SpeedRetryConfirmListener(InternetSpeedButtonListener internetspeedbuttonlistener)
	{
		listener = internetspeedbuttonlistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Intent intent = new Intent(listener.internetSpeed, InternetSpeedConfirm.class);
		listener.internetSpeed.startActivityForResult(intent, 1421);
		dialoginterface.dismiss();
	}
}
