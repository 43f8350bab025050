/*
 * Hides the dialog's externally supplied progress bar with GONE, so it no longer takes layout
 * space.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.view.View;

class HideProgressRunnable implements Runnable {
	final ShakingMenuAddList addList;

	HideProgressRunnable(final ShakingMenuAddList list )
	{
		this.addList = list;
	}

	@Override
	public void run() {
		this.addList.progressBar.setVisibility(View.GONE);
	}
}
