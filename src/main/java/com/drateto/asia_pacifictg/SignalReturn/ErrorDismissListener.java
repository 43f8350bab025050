/*
 * Button handler for the error dialog that is shown when the final upload round ends without a
 * usable result; clicking it only closes the dialog.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {

	final SpeedResultRunnable owner;

	ErrorDismissListener(SpeedResultRunnable uploadUpdateTask) {
		this.owner = uploadUpdateTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
