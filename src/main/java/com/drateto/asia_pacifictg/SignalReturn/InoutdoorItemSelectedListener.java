/*
 * Maps the chosen position of its spinner to a one-letter code in addressName, which the confirm
 * button sends as the Inoutdoor extra.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.AdapterView;

import app.log.LogUtils;

class InoutdoorItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final InternetSpeedConfirm confirm;

	InoutdoorItemSelectedListener(InternetSpeedConfirm confirm) {
		this.confirm = confirm;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.debug(this.confirm.tag, "position= " + position);
		switch (position) {
			case 0:
				this.confirm.addressName = "O";
				break;
			case 1:
				this.confirm.addressName = "I";
				break;
			case 2:
				this.confirm.addressName = "B";
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
