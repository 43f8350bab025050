/*
 * Handles a tap on a group row of the add list. A group whose third field has no entry in the
 * adapter's children map acts as a selectable item: it toggles its check mark and its place in the
 * shared checked list. A group with children instead expands or collapses and swaps its arrow
 * image. The expanded flag and position are captured when the view is bound, because the adapter
 * creates a fresh listener on every getGroupView call.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import vc.android.framework.R;

    class GroupClickListener implements View.OnClickListener {
		final ShakingMenuAddListAdapter adapter;
    	private final String[] fields;
		private final String row;
		private final ShakingMenuAddListAdapter.GroupViewHolder holder;
		private final ViewGroup parent;
		private final boolean expanded;
		private final int groupPosition;
		GroupClickListener(ShakingMenuAddListAdapter adapter, String[] ss, String row, ShakingMenuAddListAdapter.GroupViewHolder groupViewHolder, ViewGroup parent, boolean isExpanded, int groupPosition)
		{
			this.adapter = adapter;
			this.fields = ss;
			this.row = row;
			this.holder = groupViewHolder;
			this.parent = parent;
			this.expanded = isExpanded;
			this.groupPosition = groupPosition;
		}
		@Override
		public void onClick(View view) {
			// fields[2] is the group's key. Child lines are filed under their own first field, so
			// a group whose third field is 7 owns the children whose lines start with 7.
			if (! this.adapter.childrenByGroup.containsKey (  fields [2].trim() ) )
			{
				// The whole group line is the selection value, the same string getGroupView
				// compares against checkedItems.
				String checkedRawData = this.row;
				if (this.holder.checkView.getVisibility() == View.VISIBLE) {
					this.holder.checkView.setVisibility(View.INVISIBLE);
					if (this.adapter.checkedItems.contains(checkedRawData))
						this.adapter.checkedItems.remove(checkedRawData);
				}
				else {
					this.holder.checkView.setVisibility(View.VISIBLE);
					if (!this.adapter.checkedItems.contains(checkedRawData))
						this.adapter.checkedItems.add(checkedRawData);
				}
			}
			else
			{
				// The parent handed to getGroupView is cast to the ExpandableListView that holds
				// the rows.
				ExpandableListView listView = (ExpandableListView)this.parent;   
				if (this.expanded) {
					listView.collapseGroup(this.groupPosition);
					// The arrow is set here directly, so it changes without waiting for the view
					// to be bound again.
					this.holder.checkView.setImageDrawable( this.adapter.context.getResources().getDrawable(R.drawable.down_arrow) );
				}
				else 
				{
					listView.expandGroup(this.groupPosition);
					this.holder.checkView.setImageDrawable( this.adapter.context.getResources().getDrawable(R.drawable.up_arrow) );
				}
			}
		}
	}
