/*
 * Dialog button handler that opens SignalReturnConfirm, the screen holding the city, area and
 * address spinners, from SignalReturn, then dismisses the dialog.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class SignalReturnConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SignalReturn signalReturn;

	SignalReturnConfirmListener(SignalReturn signalreturn)
	{
		signalReturn = signalreturn;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		signalReturn.startActivity(new Intent(signalReturn, SignalReturnConfirm.class));
		dialoginterface.dismiss();
	}
}
