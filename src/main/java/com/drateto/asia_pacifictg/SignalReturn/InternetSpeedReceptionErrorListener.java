/*
 * Dialog button handler that swaps its dialog for a simple message dialog on the speed screen. The
 * message uses the normal title and the msg_speed_test_cannot_reception text, and the first dialog
 * is then dismissed.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class InternetSpeedReceptionErrorListener
	implements android.content.DialogInterface.OnClickListener
{

	final InternetSpeed internetSpeed;

	InternetSpeedReceptionErrorListener(InternetSpeed internetspeed)
	{
		internetSpeed = internetspeed;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		DialogUtils.showSimpleDialog(internetSpeed, internetSpeed.getString(R.string.msg_normal_title), internetSpeed.getString(R.string.msg_speed_test_cannot_reception));
		dialoginterface.dismiss();
	}
}
