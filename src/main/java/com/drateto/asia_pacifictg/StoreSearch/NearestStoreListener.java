/*
 * Passes the result of a nearby-store request to its NearestToMeList. A failure shows the server
 * message. A non-empty item list is loaded into the lists. A null or empty reply shows the no-data
 * message. The progress indicator is dismissed after every outcome.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_NearByStore_RS;

import app.log.LogUtils;

final class NearestStoreListener implements Bean_NearByStore_RS.INearByStoreRSListener {

	final NearestToMeList	nearestList;

	NearestStoreListener(NearestToMeList nearestList) {
		this.nearestList = nearestList;
	}

	@Override
	public void onNearByStoreFail(int actionID, String message) {
		LogUtils.debug(nearestList.className, "@@!!!!!!!!!!!!!!!!onBannerFail= " + message);
		nearestList.showMessage(message);
		nearestList.dismissProgress();
	}

	@Override
	public void onNearByStoreSuccess(Bean_NearByStore_RS.NearByStoreRSData data) {
		if (data != null && data.getItemlist().size() > 0) {
			LogUtils.debug(nearestList.className, "@@!!!!!!!!!!!!!!!!onNearByStoreSuccess= " + data.getItemlist().get(0).getName());
			// Passes true as the flag, where BannerStoreListener passes false.
			nearestList.populateLists(data, true);
		}
		else nearestList.showMessage(nearestList.getString(R.string.msg_no_data));
		nearestList.dismissProgress();
	}
}
