/*
 * Lets the user pick a city and then one of its areas from two spinners filled from a bundled JSON
 * asset, and opens the store list for that address. initViews parses the asset and fills the city
 * spinner. Each city selection rebuilds the area spinner from that city's object, and the search
 * button joins both picks into the request extra.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.util.AssetReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.log.LogUtils;

/**
 * 地址查詢門市: the city and area picked from address.json ({city: {area: [road,...]}}) go to
 * NearestToMeList as "address" (city then area) with "isFromNearest" false.
 */
public class LocationSearch extends ActivityBase implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private final String	TAG	= LocationSearch.class.getSimpleName();

	private JSONObject		cities;

	// --------------------------------Views-----------------------//
	private Spinner			citySpinner, areaSpinner;

	private Button			searchButton;

	@Override
	protected int getLayoutResId() {
		return R.layout.location_search;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		setupActionBar(getString(R.string.home_store_address_search), this, this, true, true, false, null);
		citySpinner = (Spinner) findViewById(R.id.sp_city);
		areaSpinner = (Spinner) findViewById(R.id.sp_area);
		searchButton = (Button) findViewById(R.id.btn_search);

		searchButton.setText(R.string.btn_text_search);
		searchButton.setOnClickListener(this);
		// If the asset does not parse, the error is only logged and the city spinner gets no
		// adapter or listener, so no areas are ever loaded.
		try {
			cities = new JSONObject(new AssetReader(this).readAsset("address.json"));
		}
		catch (JSONException e) {
			LogUtils.debug(TAG, e.toString());
			return;
		}
		citySpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, names(cities)));
		citySpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Returns the keys of object in the order its keys() iterator yields them; the values, such as
	 * the road arrays, are never read.
	 */
	private static ArrayList<String> names(JSONObject object) {
		ArrayList<String> names = new ArrayList<>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			names.add(keys.next());
		}
		return names;
	}

	/**
	 * A city picked fills the area spinner with that city's areas.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		JSONObject areas = cities.optJSONObject((String) parent.getItemAtPosition(position));
		// A new adapter replaces the old one, so the areas of a previously picked city never
		// linger.
		areaSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, names(areas)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left_btn:
			finish();
			break;
		case R.id.action_bar_right_btn:
			logout(this);
			break;
		case R.id.btn_search:
			Intent intent = new Intent(this, NearestToMeList.class);
			intent.putExtra("isFromNearest", false);
			// The two picks are joined with no separator: city "A" and area "B" give "AB". The
			// leading empty string turns the + into string concatenation.
			intent.putExtra("address", "" + citySpinner.getSelectedItem() + areaSpinner.getSelectedItem());
			startActivity(intent);
			break;
		}
	}
}
