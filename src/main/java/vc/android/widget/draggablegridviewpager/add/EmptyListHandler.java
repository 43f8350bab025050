/*
 * Reacts only to the adapter's empty-list message (what 999) and ignores other codes. It posts a
 * NoDataDialogRunnable to a Handler on the current thread, so the dialog opens in a later loop
 * pass.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.os.Handler;
import android.os.Message;

class EmptyListHandler extends Handler {
	final ShakingMenuAddList addList;
	EmptyListHandler ( ShakingMenuAddList ref )
	{
		addList = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ( msg.what == 999 )
			new Handler().post (
					new NoDataDialogRunnable ( this ) 
					);
	}
}
