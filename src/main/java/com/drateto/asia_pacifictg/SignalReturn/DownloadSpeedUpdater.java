package com.drateto.asia_pacifictg.SignalReturn;

/**
 * Stores the speed as text in signalReturn.dlSpeed. For example, a formatted "512.5" becomes
 * "512.5 kbps".
 */
class DownloadSpeedUpdater implements Runnable
{
	final double speed;
	final SignalReturn signalReturn;

	DownloadSpeedUpdater(SignalReturn signalreturn, double d)
	{
		signalReturn = signalreturn;
		speed = d;
	}

	public void run()
	{
		signalReturn.dlSpeed = (new StringBuilder()).append(signalReturn.decimalFormat.format(speed)).append(" kbps").toString();
	}
}
