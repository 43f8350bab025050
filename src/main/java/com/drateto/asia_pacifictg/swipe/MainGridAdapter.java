/*
 * Fills a fixed grid of four home-screen entries, each with an icon from a static array and a
 * title from string resources. The icon's drawable id is also stored as the icon view's tag.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aptg.gtapp.R;

public class MainGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The length of this array sets the row count and the size of the holder array. The titles
	 * built in getView must list the same number of entries in the same order.
	 */
	private static Integer[] icons = { R.drawable.home_myphone,
			R.drawable.home_billing_payment, R.drawable.home_intimate_secretary,
			R.drawable.home_signal_return };

	private String[] titles = null;

	/**
	 * No code here writes to this array, so getItem returns null for every position.
	 */
	private final MainGridViewHolder[] holders = new MainGridViewHolder[icons.length];

	private LayoutInflater inflater;

	public static class MainGridViewHolder {

		TextView label;
		ImageView icon;
	}

	public MainGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return holders[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Titles are rebuilt from resources on every call, in the same order as the icons.
		titles = new String[] { 
				context.getString(R.string.home_myphone),
				context.getString(R.string.home_billing_payment),
				context.getString(R.string.home_intimate_secretary),
				context.getString(R.string.home_signal_return) };

		MainGridViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.main_gview_item, null);
			holder = new MainGridViewHolder();

			holder.label = (TextView) convertView
					.findViewById(R.id.grid_item_label);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_icon);

			convertView.setTag(holder);
		} else {
			holder = (MainGridViewHolder) convertView.getTag();
		}

		holder.icon.setImageResource(icons[position]);
		// The tag holds the drawable id of this row's icon.
		holder.icon.setTag(icons[position]);
		holder.label.setText(titles[position]);

		return convertView;
	}

}
