/*
 * On a load-more tap, advances the overview's shared page counter by 20 and then calls
 * logDeviceId.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

class GCMOverviewLoadMoreListener implements View.OnClickListener {
	final GCMOverview overview;

	GCMOverviewLoadMoreListener(GCMOverview gcmOverview) {
		super();
		overview = gcmOverview;
	}

	@Override
	public void onClick(View view) {
		overview.page += 20;
		overview.logDeviceId();
	}
}
