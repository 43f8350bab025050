/*
 * Handles a choice in the city spinner. It stores the index, loads that city's areas from
 * cityAreas (keyed by the position as text, such as "0") into the area spinner, and keeps the
 * city's name in inOrOutName, which the area listener and the confirm button later read.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.log.LogUtils;
import com.aptg.gtapp.R;

import java.util.ArrayList;

class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final InternetSpeedConfirm confirm;

	CityItemSelectedListener(InternetSpeedConfirm confirm) {
		this.confirm = confirm;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The index is stored before the area adapter is replaced because the area listener builds
		// its address key from it.
		this.confirm.selectedIndex = position;
		ArrayList<String> arrayList = InternetSpeedConfirm.cityAreas.get(position + "");
		InternetSpeedConfirm.areaNames = arrayList;
		this.confirm.areaAdapter = new ArrayAdapter<String>(this.confirm, R.layout.spinner_item, arrayList);
		this.confirm.areaSpinner.setAdapter(this.confirm.areaAdapter);
		this.confirm.inOrOutName = InternetSpeedConfirm.cityNames.get(position);
		LogUtils.debug(this.confirm.tag, "citylistdata.get(position)= " + InternetSpeedConfirm.cityNames.get(position));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
