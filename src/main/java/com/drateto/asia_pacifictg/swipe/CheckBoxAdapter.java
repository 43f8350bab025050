/*
 * Shows one checkbox per string in the given array and remembers each row's checked state by
 * position, so recycled row views show the right state. A single shared listener records every
 * change in a sparse array and then forwards it to an optional external listener.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.aptg.gtapp.R;

public class CheckBoxAdapter extends BaseAdapter {

	private static final String TAG = MainGridAdapter.class.getSimpleName();
	private Context context;
	private String items[] = null;
	private LayoutInflater inflater;

	private CompoundButton.OnCheckedChangeListener checkedListener;

	/**
	 * Checked state keyed by row position. A position that was never toggled reads as false.
	 */
	private final SparseBooleanArray checkedStates = new SparseBooleanArray();

	/**
	 * Finds the row through the Integer tag that getView sets. The cast fails for a box tagged
	 * with anything else.
	 */
	private final CompoundButton.OnCheckedChangeListener stateListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			checkedStates.put((Integer) buttonView.getTag(), isChecked);
			if (checkedListener != null) {
				checkedListener.onCheckedChanged(buttonView, isChecked);
			}
		}
	};

	public static class CheckBoxViewHolder {

		CheckBox checkBox;

	}

	public CheckBoxAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Receives each change after it has been recorded. It may be null, in which case changes are
	 * only stored.
	 */
	public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	@Override
	public int getCount() {
		// Row count follows the array length, so a null array throws here.
		return items.length;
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

		CheckBoxViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.adapter_checkbox, null);
			holder = new CheckBoxViewHolder();
			
			holder.checkBox= (CheckBox)convertView.findViewById(R.id.checkBox);
			
			convertView.setTag(holder);
		} else {
			holder = (CheckBoxViewHolder) convertView.getTag();
		}
		
		holder.checkBox.setText(items[position]);
		//The tag is the same as the specified position.
		holder.checkBox.setTag(Integer.valueOf(position));
		// The shared listener finds the row through the Integer tag. The listener is detached while
		// the recycled box is given the stored state of its row.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checkedStates.get(position));
		holder.checkBox.setOnCheckedChangeListener(stateListener);
		
		return convertView;
	}
}
