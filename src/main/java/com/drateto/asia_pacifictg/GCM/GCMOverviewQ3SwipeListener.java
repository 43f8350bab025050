/*
 * Permits swiping on every row of GCMOverviewQ3, and records each queried position in
 * lastClickedPosition as a side effect of the check.
 */
package com.drateto.asia_pacifictg.GCM;

import com.drateto.asia_pacifictg.swipe.SwipeTouchListener;
import app.log.LogUtils;

class GCMOverviewQ3SwipeListener implements SwipeTouchListener.SwipeCallback {
	final GCMOverviewQ3 overviewQ3;

	GCMOverviewQ3SwipeListener(GCMOverviewQ3 gcmOverviewQ3) {
		super();
		overviewQ3 = gcmOverviewQ3;
	}

	@Override
	public boolean canSwipe(int position) {
		LogUtils.debug("@@!!!! canSwipe= " + position);
		overviewQ3.lastClickedPosition = position;
		return true;
	}
}
