/*
 * Closes the no-data dialog and then clicks the add dialog's Cancel button from code. The dismiss
 * listener therefore gets a null list, and the add dialog closes too.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.content.DialogInterface;

class DismissAndCancelListener implements DialogInterface.OnClickListener {
	final NoDataDialogRunnable groupHolder;
	DismissAndCancelListener ( NoDataDialogRunnable holder )
	{
		this.groupHolder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		groupHolder.handler.addList.cancelButton.performClick();
		
	}
	
}
