/*
 * Only closes the dialog. It serves as the cancel choice of the reset-to-default confirm dialog.
 */
package vc.android.widget.draggablegridviewpager;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final vcDraggableGridViewPager pager;

	DismissDialogListener(vcDraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
