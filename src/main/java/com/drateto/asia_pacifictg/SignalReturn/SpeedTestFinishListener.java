/*
 * Dialog button handler that ends the InternetSpeed screen by calling finish on it, without
 * dismissing the dialog itself.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class SpeedTestFinishListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeed speedTest;

	SpeedTestFinishListener(InternetSpeed speedtest)
	{
		speedTest = speedtest;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		speedTest.finish();
	}
}
