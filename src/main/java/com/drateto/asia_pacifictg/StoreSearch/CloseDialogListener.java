/*
 * Dialog button handler that closes the NearestToMeList screen by calling finish, whichever button
 * was pressed.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	final NearestToMeList	nearestList;

	CloseDialogListener(NearestToMeList nearestList) {
		this.nearestList = nearestList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		nearestList.finish();
	}
}
