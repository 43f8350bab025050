/*
 * Supplies the contents of Google Maps marker info windows by filling one shared view with the
 * marker's title and snippet. Because getInfoWindow returns null, the map keeps its default window
 * frame and only the inside is replaced.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	private Context context;
	private View view;

	public MapInfoWindowAdapter(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {

		TextView title = (TextView)view.findViewById(R.id.tv_map_bubble_title);
		// The same view instance is refilled and returned for every marker.
		title.setText(marker.getTitle());

		TextView address =(TextView)view.findViewById(R.id.tv_map_bubble_address);
		address.setText(marker.getSnippet());

		return view;
	}
}
