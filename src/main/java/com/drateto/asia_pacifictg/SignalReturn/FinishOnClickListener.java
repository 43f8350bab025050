/*
 * Dialog button handler that closes the InternetSpeed activity by calling finish, without
 * dismissing the dialog first.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class FinishOnClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeed internetSpeed;

	FinishOnClickListener(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		internetSpeed.finish();
	}
}
