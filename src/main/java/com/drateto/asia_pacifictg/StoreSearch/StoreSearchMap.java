/*
 * Shows the stores shared by NearestToMeList on a Google map once the map fragment reports it is
 * ready. initViews hands this activity to getMapAsync. onMapReady then installs the info window
 * and map-click handlers, adds the markers and moves the camera.
 */
package com.drateto.asia_pacifictg.StoreSearch;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.conn.Bean_NearByStore_RS;
import com.drateto.asia_pacifictg.swipe.MapInfoWindowAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.log.LogUtils;

/**
 * 門市地圖: one marker per store of NearestToMeList's last reply, with the store of the "position"
 * extra in the centre. A marker's bubble shows the name and the full address.
 */
public class StoreSearchMap extends ActivityBase implements OnMapReadyCallback {

	private final String	TAG	= StoreSearchMap.class.getSimpleName();

	@Override
	protected int getLayoutResId() {
		return R.layout.store_search_map;
	}

	@Override
	protected void initViews() {
		setActivity(this);
		StoreMapClickListener clickListener = new StoreMapClickListener(this);
		setupActionBar(getString(R.string.home_store_search), clickListener, clickListener, true, true, false, null);
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		map.setInfoWindowAdapter(new MapInfoWindowAdapter(this, getLayoutInflater().inflate(R.layout.map_info_window, null)));
		map.setOnMapClickListener(new StoreMapClickCallback(this));
		// The position extra defaults to 0 when it is missing, which makes the first store the
		// preferred centre.
		int position = getIntent().getIntExtra("position", 0);
		LatLng center = null;
		for (int i = 0; i < NearestToMeList.stores.size(); i++) {
			Bean_NearByStore_RS.NearByStoreRSData.NearByStorelist store = NearestToMeList.stores.get(i);
			// A store without coordinates gets no marker.
			if (store.getLatitude() == null || store.getLongitude() == null) {
				continue;
			}
			LatLng latLng = new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude()));
			map.addMarker(new MarkerOptions().position(latLng).title(store.getName()).snippet(store.getFulladdress()));
			// The first store with coordinates is kept as a fallback centre, then replaced if the
			// store at position has coordinates too. Example: with position 2 and coordinates on
			// stores 0 and 2, the centre is first store 0, then store 2.
			if (i == position || center == null) {
				center = latLng;
			}
		}
		LogUtils.debug(TAG, "center= " + center);
		// When no store has coordinates, the camera stays where the map started. Zoom 15 is
		// applied only when there is a centre.
		if (center != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
		}
	}
}
