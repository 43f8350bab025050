/*
 * Shows a confirm dialog with the no-data message in the add dialog's context, reaching that
 * dialog through the handler. Its button goes through DismissAndCancelListener, which also cancels
 * the add dialog.
 */
package vc.android.widget.draggablegridviewpager.add;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class NoDataDialogRunnable implements Runnable {
	final EmptyListHandler handler;
	NoDataDialogRunnable (EmptyListHandler handler )
	{
		this.handler = handler;
	}
	@Override
	public void run() {
		ShakingMenuIconUtil.showConfirmDialog(
				handler.addList.context,
				handler.addList.context.getResources().getString(R.string.add_dialog_no_data),
				new DismissAndCancelListener ( this )
				, null );
	}
}
