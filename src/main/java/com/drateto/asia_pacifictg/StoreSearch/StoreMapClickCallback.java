/*
 * Map click handler held for a StoreSearchMap. On each tap it writes the coordinates to the debug
 * log as latitude, a dash, then longitude, and changes nothing else.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.log.LogUtils;

final class StoreMapClickCallback implements GoogleMap.OnMapClickListener {

	final StoreSearchMap	storeSearchMap;

	StoreMapClickCallback(StoreSearchMap storeSearchMap) {
		this.storeSearchMap = storeSearchMap;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		LogUtils.debug("arg0", arg0.latitude + "-" + arg0.longitude);
	}

}
