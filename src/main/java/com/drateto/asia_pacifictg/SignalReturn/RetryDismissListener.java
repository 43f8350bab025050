/*
 * Button handler for the error dialog that is shown when an upload fails before the final round;
 * clicking it only closes the dialog.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.DialogInterface;

class RetryDismissListener implements DialogInterface.OnClickListener {

	final SpeedResultRunnable owner;

	RetryDismissListener(SpeedResultRunnable uploadUpdateTask) {
		this.owner = uploadUpdateTask;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
