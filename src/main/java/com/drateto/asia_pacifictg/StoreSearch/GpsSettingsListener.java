/*
 * Dialog button handler that opens the system location-source settings screen from
 * StoreSearchRoot. showGpsDialog attaches it to the OK button.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.content.DialogInterface;
import android.content.Intent;

final class GpsSettingsListener implements DialogInterface.OnClickListener {

	final StoreSearchRoot	root;

	GpsSettingsListener(StoreSearchRoot root) {
		this.root = root;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		root.startActivity(callGPSSettingIntent);
	}
}
