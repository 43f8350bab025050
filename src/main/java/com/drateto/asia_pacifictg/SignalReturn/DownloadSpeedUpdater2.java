package com.drateto.asia_pacifictg.SignalReturn;

/**
 * Stores the download speed as text in dlValue. For example, a formatted "512.5" becomes
 * "512.5 kbps".
 */
class DownloadSpeedUpdater2
	implements Runnable
{

	final InternetSpeed internetSpeed;
	final double speed;

	DownloadSpeedUpdater2(InternetSpeed internetspeed, double d)
	{
		internetSpeed = internetspeed;
		speed = d;
	}

	public void run()
	{
		internetSpeed.dlValue = (new StringBuilder()).append(internetSpeed.decimalFormat.format(speed)).append(" kbps").toString();
	}
}
