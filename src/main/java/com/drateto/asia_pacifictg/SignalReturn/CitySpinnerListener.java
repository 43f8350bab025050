/*
 * Reacts to a choice in the city spinner. It stores the city index and name on the confirm screen
 * and fills the area spinner with that city's areas from the shared static map.
 * AreaSpinnerListener later adds the stored index to the area index to build its address key.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.aptg.gtapp.R;

import java.util.ArrayList;

class CitySpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SignalReturnConfirm confirm;

	CitySpinnerListener(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		confirm.resultCode = i;
		// Areas are keyed by the city index as text, so position 2 looks up "2". The list also
		// stays in the static areaNames field for AreaSpinnerListener to index.
		SignalReturnConfirm.areaNames = (ArrayList)SignalReturnConfirm.cityAreas.get((new StringBuilder()).append("").append(i).toString());
		confirm.addressAdapter = new ArrayAdapter<>(confirm, R.layout.spinner_item, SignalReturnConfirm.areaNames);
		confirm.areaSpinner.setAdapter(confirm.addressAdapter);
		confirm.cityName = (String)SignalReturnConfirm.cityNames.get(i);
		LogUtils.debug(confirm.tag, (new StringBuilder()).append("citylistdata.get(position)= ").append((String)SignalReturnConfirm.cityNames.get(i)).toString());
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
