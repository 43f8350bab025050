/*
 * Adapter that always reports zero rows, so a list bound to it shows nothing. Its item and view
 * methods return only null or 0.
 */
package com.drateto.asia_pacifictg.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BaseEmptyAdapter extends BaseAdapter {
	public BaseEmptyAdapter() {
		super();
	}

	@Override
	public int getCount() {
		return 0;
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
		return null;
	}
}
