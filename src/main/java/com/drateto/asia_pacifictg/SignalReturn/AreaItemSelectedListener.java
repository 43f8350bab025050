/*
 * Handles a choice in the area spinner. It fetches the matching address list from the static
 * addressMap, shows that list in the address spinner, and stores the area's name in cityName.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.log.LogUtils;
import com.aptg.gtapp.R;

import java.util.ArrayList;

class AreaItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final InternetSpeedConfirm confirm;

	AreaItemSelectedListener(InternetSpeedConfirm confirm) {
		this.confirm = confirm;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.debug("" + this.confirm.selectedIndex + position);
		// The lookup key is built from selectedIndex and inOrOutName, which the city listener
		// sets, plus this position, so a city must be chosen before an area.
		ArrayList<String> arrayList = InternetSpeedConfirm.addressMap.get(this.confirm.selectedIndex + position + this.confirm.inOrOutName);
		// This list is stored statically so the road listener can map its positions onto the same
		// list.
		InternetSpeedConfirm.addressNames = arrayList;
		this.confirm.addressAdapter = new ArrayAdapter<String>(this.confirm, R.layout.spinner_item, arrayList);
		this.confirm.addressSpinner.setAdapter(this.confirm.addressAdapter);
		this.confirm.cityName = InternetSpeedConfirm.areaNames.get(position);
		LogUtils.debug(this.confirm.tag, "areaListData.get(position)= " + InternetSpeedConfirm.areaNames.get(position));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
