/*
 * Runnable that stores an upload speed as text in SignalReturn.ulSpeed, formatted with that
 * screen's decimalFormat and followed by " kbps".
 */
package com.drateto.asia_pacifictg.SignalReturn;

class KbpsTextUpdater implements Runnable
{
	final double speed;
	final SignalReturn signalReturn;

	KbpsTextUpdater(SignalReturn signalreturn, double d)
	{
		signalReturn = signalreturn;
		speed = d;
	}

	public void run()
	{
		signalReturn.ulSpeed = (new StringBuilder()).append(signalReturn.decimalFormat.format(speed)).append(" kbps").toString();
	}
}
