/*
 * Closes the nothing-checked dialog and does nothing else, so the add dialog stays open for the
 * user to tick rows.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ActionButtonListener listener;
	DismissDialogListener( ActionButtonListener listener )
	{
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
