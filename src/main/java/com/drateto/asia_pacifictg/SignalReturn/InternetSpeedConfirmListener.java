/*
 * Dialog button handler that opens InternetSpeedConfirm for a result under request code 1421, then
 * dismisses the dialog, so the answer returns to the speed screen.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class InternetSpeedConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeed internetSpeed;

	InternetSpeedConfirmListener(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		internetSpeed.startActivityForResult(new Intent(internetSpeed, InternetSpeedConfirm.class), 1421);
		dialoginterface.dismiss();
	}
}
