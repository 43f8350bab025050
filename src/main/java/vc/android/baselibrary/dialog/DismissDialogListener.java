/*
 * Dialog button listener that dismisses the clicked dialog when it is not null.
 */
package vc.android.baselibrary.dialog;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if (dialog != null)
			dialog.dismiss();
	}
}
