/*
 * Dialog button handler that opens the InternetSpeed test screen from SignalReturnRoot, without
 * waiting for a result and without touching the dialog.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class InternetSpeedStartListener
	implements android.content.DialogInterface.OnClickListener
{

	final SignalReturnRoot root;

	InternetSpeedStartListener(SignalReturnRoot signalreturnroot)
	{
		root = signalreturnroot;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		root.startActivity(new Intent(root, InternetSpeed.class));
	}
}
