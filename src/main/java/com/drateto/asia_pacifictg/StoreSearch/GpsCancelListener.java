/*
 * Dialog button handler that makes StoreSearchRoot show its no-GPS alert. showGpsDialog attaches
 * it to the cancel button.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.content.DialogInterface;

final class GpsCancelListener implements DialogInterface.OnClickListener {

	final StoreSearchRoot	root;

	GpsCancelListener(StoreSearchRoot searchRoot) {
		root = searchRoot;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		root.showNoGpsAlert();
	}
}
