/*
 * Handles GCMOverview action-bar taps: the left button closes the screen and the right text opens
 * GCMSetting on top of it; other ids are ignored.
 */
package com.drateto.asia_pacifictg.GCM;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;

class GCMOverviewClickListener implements View.OnClickListener {
	final GCMOverview overview;

	GCMOverviewClickListener(GCMOverview gcmOverview) {
		super();
		overview = gcmOverview;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_bar_left_btn:
				overview.finish();
				break;
			case R.id.action_bar_right_text:
				Intent i = new Intent(overview, GCMSetting.class);
				overview.startActivity(i);
				break;
		}
	}
}
