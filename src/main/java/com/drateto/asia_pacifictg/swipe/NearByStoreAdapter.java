/*
 * Binds a list of nearby-store records to rows that show name, address, hours, phone and, when
 * enabled, a formatted distance. Row views are inflated once, and their children are cached in a
 * holder kept in the view tag, so recycled rows are only rebound.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_NearByStore_RS;

import java.util.List;

public class NearByStoreAdapter extends BaseAdapter {

	private static final String TAG = MainGridAdapter.class.getSimpleName();
	private Context context;
	private List<Bean_NearByStore_RS.NearByStoreRSData.NearByStorelist> stores;
	private LayoutInflater inflater;

	/**
	 * Set once at construction, and decides for every row whether the distance is shown.
	 */
	private boolean showDistance;

	public static class NearByStoreViewHolder {

		TextView storeName;
		TextView address;
		TextView hours;
		TextView phone;
		TextView distance;

	}

	public NearByStoreAdapter(
			Context context,
			List<Bean_NearByStore_RS.NearByStoreRSData.NearByStorelist> stores,
			boolean showDistance) {
		this.context = context;
		this.stores = stores;
		this.showDistance = showDistance;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		NearByStoreViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.nearesttome_list_item,
					null);
			holder = new NearByStoreViewHolder();

			holder.storeName = (TextView) convertView
					.findViewById(R.id.tvStoreName);

			holder.address = (TextView) convertView
					.findViewById(R.id.tvAddress);

			holder.hours = (TextView) convertView.findViewById(R.id.tvTime);

			holder.phone = (TextView) convertView.findViewById(R.id.tvPhone);

			holder.distance = (TextView) convertView
					.findViewById(R.id.tvDistance);

			convertView.setTag(holder);

		} else {
			holder = (NearByStoreViewHolder) convertView.getTag();
		}

		holder.storeName.setText(stores.get(position).getName());

		holder.address.setText(stores.get(position).getFulladdress());

		holder.hours.setText(stores.get(position).getStorehours());

		holder.phone.setText(stores.get(position).getPhone());

		// The record's distance is the single argument to a format string taken from resources.
		if (this.showDistance) {
			holder.distance.setText(String.format(
					context.getString(R.string.store_search_distance_format),
					stores.get(position).getDistance()));
		} else {
			// The showing branch never sets visibility. It relies on the flag being the same for
			// every row of this adapter, so no recycled view was hidden earlier.
			holder.distance.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
