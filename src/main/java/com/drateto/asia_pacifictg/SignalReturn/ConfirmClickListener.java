/*
 * Handles the confirm dialog's button. It copies the spinner choices and the place text into the
 * intent, returns the intent with result code 1421, and finishes the screen.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmClickListener2 confirmActivity;
	final Intent intent;

	ConfirmClickListener(ConfirmClickListener2 confirmActivity, Intent intent) {
		this.confirmActivity = confirmActivity;
		this.intent = intent;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The field names are shifted against the keys: City holds inOrOutName, Area holds
		// cityName and Road holds areaName, matching where the spinner listeners store each
		// choice.
		this.intent.putExtra("City", this.confirmActivity.confirmScreen.inOrOutName);
		this.intent.putExtra("Area", this.confirmActivity.confirmScreen.cityName);
		this.intent.putExtra("Road", this.confirmActivity.confirmScreen.areaName);
		this.intent.putExtra("Addressfooter", this.confirmActivity.confirmScreen.placeEdit.getText().toString());
		this.intent.putExtra("Inoutdoor", this.confirmActivity.confirmScreen.addressName);
		this.confirmActivity.confirmScreen.setResult(1421, this.intent);
		this.confirmActivity.confirmScreen.finish();
	}
}
