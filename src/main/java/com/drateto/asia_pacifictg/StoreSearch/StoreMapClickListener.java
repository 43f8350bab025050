/*
 * Action-bar click handler for StoreSearchMap. The left button closes the screen, and the right
 * button calls logout with the map screen as the argument. Any other view id is ignored.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.view.View;

import com.aptg.gtapp.R;

final class StoreMapClickListener implements View.OnClickListener {

	final StoreSearchMap	storeSearchMap;

	StoreMapClickListener(StoreSearchMap storeSearchMap) {
		this.storeSearchMap = storeSearchMap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_btn:
			storeSearchMap.finish();
			break;
		case R.id.action_bar_right_btn:
			storeSearchMap.logout(storeSearchMap);
			break;
		}
	}
}
