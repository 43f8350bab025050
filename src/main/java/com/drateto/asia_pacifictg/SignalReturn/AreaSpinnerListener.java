/*
 * Reacts to a choice in the area spinner. It looks up that city and area's address list in the
 * shared static map, gives it to the address spinner through a new adapter, and records the area
 * name on the confirm screen. It relies on CitySpinnerListener having set resultCode and cityName
 * first.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import app.log.LogUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.aptg.gtapp.R;

import java.util.ArrayList;

class AreaSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SignalReturnConfirm confirm;

	AreaSpinnerListener(SignalReturnConfirm signalreturnconfirm)
	{
		confirm = signalreturnconfirm;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		LogUtils.debug((new StringBuilder()).append("").append(confirm.resultCode).append(i).toString());
		// The key is the numeric sum of the city index and the area index, followed by the city
		// name. For example, city 2 and area 3 give "5" plus cityName.
		SignalReturnConfirm.addressNames = (ArrayList)SignalReturnConfirm.addressMap.get((new StringBuilder()).append(confirm.resultCode + i).append(confirm.cityName).toString());
		confirm.inOrOutAdapter = new ArrayAdapter<>(confirm, R.layout.spinner_item, SignalReturnConfirm.addressNames);
		confirm.addressSpinner.setAdapter(confirm.inOrOutAdapter);
		confirm.selectedArea = (String)SignalReturnConfirm.areaNames.get(i);
		LogUtils.debug(confirm.tag, (new StringBuilder()).append("areaListData.get(position)= ").append((String)SignalReturnConfirm.areaNames.get(i)).toString());
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
