/*
 * Dialog button handler that calls retry on SignalReturnRoot with the value 802, without
 * dismissing the dialog itself.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class RootRetryListener
	implements android.content.DialogInterface.OnClickListener
{

	final SignalReturnRoot root;

	RootRetryListener(SignalReturnRoot signalreturnroot)
	{
		root = signalreturnroot;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		root.retry(802);
	}
}
