/*
 * Stores the road chosen in the address spinner as areaName. The position indexes addressNames,
 * which is the list the area listener last installed in that spinner.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.AdapterView;

class RoadItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final InternetSpeedConfirm confirm;

	RoadItemSelectedListener(InternetSpeedConfirm confirm) {
		this.confirm = confirm;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.confirm.areaName = InternetSpeedConfirm.addressNames.get(position);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
