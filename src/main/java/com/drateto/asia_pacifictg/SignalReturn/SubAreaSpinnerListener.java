/*
 * Records the chosen address on the confirm screen. The position indexes the static addressNames
 * list that AreaSpinnerListener last loaded into this spinner, so the two must stay the same list.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.AdapterView;

class SubAreaSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SignalReturnConfirm confirm;

	SubAreaSpinnerListener(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		confirm.addressName = (String)SignalReturnConfirm.addressNames.get(i);
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
