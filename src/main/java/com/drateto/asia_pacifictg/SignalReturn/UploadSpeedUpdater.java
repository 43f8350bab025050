package com.drateto.asia_pacifictg.SignalReturn;

/**
 * Stores the upload speed as text in ulValue. For example, a formatted "512.5" becomes
 * "512.5 kbps".
 */
class UploadSpeedUpdater
	implements Runnable
{

	final double speed;
	final InternetSpeed internetSpeed;

	UploadSpeedUpdater(InternetSpeed internetspeed, double d)
	{
		internetSpeed = internetspeed;
		speed = d;
	}

	public void run()
	{
		internetSpeed.ulValue = (new StringBuilder()).append(internetSpeed.decimalFormat.format(speed)).append(" kbps").toString();
	}
}
