/*
 * Dialog button handler that replaces its dialog with a simple message on the SignalReturn screen.
 * The message uses the normal title and the msg_signal_return_cannot_reception text, and the first
 * dialog is then dismissed.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class SignalReturnReceptionErrorListener
	implements android.content.DialogInterface.OnClickListener
{

	final SignalReturn signalReturn;

	SignalReturnReceptionErrorListener(SignalReturn signalreturn)
	{
		signalReturn = signalreturn;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		DialogUtils.showSimpleDialog(signalReturn, signalReturn.getString(R.string.msg_normal_title), signalReturn.getString(R.string.msg_signal_return_cannot_reception));
		dialoginterface.dismiss();
	}
}
