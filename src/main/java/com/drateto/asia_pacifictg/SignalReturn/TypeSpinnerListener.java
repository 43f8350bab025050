/*
 * Stores a one-letter type code on the confirm screen each time the type spinner changes, after
 * logging the position.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import android.view.View;
import android.widget.AdapterView;

class TypeSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SignalReturnConfirm confirm;

	TypeSpinnerListener(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		LogUtils.debug(confirm.tag, (new StringBuilder()).append("position= ").append(i).toString());
		// Position 0 gives "O", 1 gives "I" and 2 gives "B"; any other position keeps the previous
		// code.
		switch(i)
		{
		case 0:
			confirm.selectedIndex = "O";
			return;

		case 1:
			confirm.selectedIndex = "I";
			return;

		case 2:
			confirm.selectedIndex = "B";
			break;
		}
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
