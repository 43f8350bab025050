/*
 * Toggles one child row's selection. The visibility of its check image holds the toggle state, and
 * the row's raw line is added to or removed from the adapter's shared checked list to match.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
	final ShakingMenuAddListAdapter adapter;
	private final String row;
	private final ShakingMenuAddListAdapter.ChildViewHolder holder;

	ChildClickListener(
			ShakingMenuAddListAdapter adapter, 
			String row, 
			ShakingMenuAddListAdapter.ChildViewHolder childViewHolder
			) {
		this.adapter = adapter;
		this.row = row;
		this.holder = childViewHolder;
	}

	@Override
	public void onClick(View view) {
			String checkedRawData = row;
			// The contains checks keep each raw line in the list at most once, even after repeated
			// taps.
			if (holder.checkView.getVisibility() == View.VISIBLE) {
				holder.checkView.setVisibility( View.INVISIBLE);
				if (adapter.checkedItems.contains(checkedRawData))
					adapter.checkedItems.remove(checkedRawData);
			}
			else {
				holder.checkView.setVisibility(View.VISIBLE);
				if (!adapter.checkedItems.contains(checkedRawData))
					adapter.checkedItems.add(checkedRawData);
			}
		}
	}
