/*
 * An expandable-list adapter that builds a two-level menu from a raw text resource of
 * comma-separated lines. loadItems runs once in the constructor. It splits lines into group rows
 * and child lists keyed by a group id. When the main menu is not enabled, it prunes entries
 * against the popup or main pager. It sends 999 to the handler if no group remains. Bound views
 * get click listeners that toggle entries in the checkedItems list shared with the dialog, or that
 * expand and collapse groups.
 */
package vc.android.widget.draggablegridviewpager.add;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

public class ShakingMenuAddListAdapter extends BaseExpandableListAdapter {
	Context context = null;
		private boolean popupMode = false;
		/**
		 * Shared with the owning dialog. It holds whole raw lines, so selection is matched by
		 * exact line text.
		 */
		ArrayList<String> checkedItems = null;
		private Handler handler = null;
		/**
		 * Group lines in file order. A group's third field is the key of its children in
		 * childrenByGroup.
		 */
		private List<String> rows = null;
		/**
		 * Child lines keyed by their own first field.
		 */
		HashMap<String,List<String>> childrenByGroup = null;	
		public ShakingMenuAddListAdapter ( final Context context, final boolean popupMode, final ArrayList<String> checkedItems, Handler handler ) {
			this.context = context;
			this.popupMode = popupMode;
			this.checkedItems = checkedItems;
			this.handler = handler;
			loadItems ( );
		}

		private void loadItems()
		{
			// The lists are reused and cleared, so running the method again would not stack
			// duplicate rows.
			if ( this.rows == null )
				this.rows = new ArrayList<String>();
			this.rows.clear();
			if ( this.childrenByGroup == null )
				this.childrenByGroup = new HashMap<String, List<String>>();
			this.childrenByGroup.clear();
			if (this.checkedItems == null)
				this.checkedItems = new ArrayList<String>();
			try
			{
				String rawFeedjson = ShakingMenuIconUtil.readRawResource(this.context, R.raw.add_function_list);
				
				// Lines are split only on newline, and each line's text is kept as is; that exact
				// text is what checkedItems later stores and compares.
				String[] preparedRows = rawFeedjson.split("\n");
				for(String preparedRow : preparedRows)
				{
					List<String> trueRows = this.rows;
					if(!preparedRow.trim().equals("") && !preparedRow.trim().startsWith("//"))
					{
						// rows starting with -99 are groups, the others are children keyed by their first field
						if(preparedRow.startsWith("-99"))
						{							
							trueRows.add(preparedRow);
						}
						else
						{
							// The first child for a key creates its list and skips the shared add
							// below. Later children with the same key fall through and are
							// appended, so order within a group follows the file.
							String key = preparedRow.split(",")[0].trim();
				    		if (childrenByGroup.containsKey( key ))
				    			trueRows = this.childrenByGroup.get( key ); 
				    		else
				    		{
				    			List<String> pagerArray = new ArrayList<String>();
				    			pagerArray.add( preparedRow );
				    			childrenByGroup.put(key, pagerArray);
				    			continue;
				    		}
							
							trueRows.add(preparedRow);
						}
					}
				}
				
				// Pruning runs only when the main menu is not enabled; otherwise every parsed
				// entry stays.
				if(!ShakingMenuIconUtil.isMainMenuEnabled())
				{
					try
					{
						List<String> goodIndex = new ArrayList<String>();
						for (List<String> l : childrenByGroup.values())
						{
							// Walking backwards lets remove(i) drop entries without shifting the
							// ones still to be visited. A child is removed when the chosen pager's
							// isIndexValid accepts its third field, so only children whose index
							// is rejected remain.
							for (int i = l.size() - 1; i >= 0; i--) {
								final String group = l.get(i).split(",")[0].trim();
					    		final String pagerIndex = l.get(i).split(",")[2].trim();
					    		if ( popupMode ? 
					    				ShakingMenuIconUtil.getPopupPager().isIndexValid(Integer.parseInt(pagerIndex))
					    				:
										ShakingMenuIconUtil.getMainPager().isIndexValid(Integer.parseInt(pagerIndex))
					    				)
					    		{
					    			l.remove ( i );
					    		}
					    		// Once a group's list is emptied, its key is recorded; the
					    		// contains check records it once.
					    		if ( l.size() == 0 )
					    		{
					    			if (! goodIndex.contains(group))
					    				goodIndex.add( group );
					    		}
							}
						}
						// Emptied lists are dropped after the loop, not inside it, because
						// removing map entries while iterating its values would throw
						// ConcurrentModificationException.
						for ( final String group : goodIndex )
							if (childrenByGroup.containsKey(group))
								childrenByGroup.remove ( group );
						// Groups are pruned backwards too. A group whose own index the pager
						// accepts is removed unless it still has children. A group whose index is
						// rejected is removed only if it has no children and its line ends with
						// onlynode.
						for (int i = this.rows.size() - 1; i >= 0; i--) {
				    		final String pagerIndex = this.rows.get(i).split(",")[2].trim();
				    		if ( popupMode )
				    		{
					    		if ( ShakingMenuIconUtil.getPopupPager().isIndexValid(Integer.parseInt(pagerIndex)) )
					    		{
						    		if ( !childrenByGroup.containsKey(pagerIndex) )
					    			this.rows.remove ( i );
					    		}
					    		else
					    		{
						    		if ( !childrenByGroup.containsKey(pagerIndex) ) 
						    			if ( this.rows.get(i).endsWith("onlynode") )
					    			this.rows.remove ( i );
					    		}
				    		}
				    		else
				    		{
					    		if ( ShakingMenuIconUtil.getMainPager().isIndexValid(Integer.parseInt(pagerIndex)) )
					    		{
						    		if ( !childrenByGroup.containsKey(pagerIndex) )
					    			this.rows.remove ( i );
					    		}
					    		else
					    		{
						    		if ( !childrenByGroup.containsKey(pagerIndex) )
						    			if ( this.rows.get(i).endsWith("onlynode") )
					    			this.rows.remove ( i );
					    		}
				    		}
				    	}
					}
					catch(Exception err)
					{
						// A short line or a non-numeric index stops pruning at that point and
						// keeps whatever was already removed.
						ShakingMenuIconUtil.logError(err.getMessage());
					}
				}
				// This runs after pruning, so a file whose groups were all pruned also leads to
				// the no-data dialog through message 999.
				if ( this.rows.size() <= 0 )
					handler.sendEmptyMessage(999);
			}
			catch(Exception err)
			{
				// A failure while reading or parsing is only logged; rows stay as far as they were
				// filled, and the 999 check is skipped.
				ShakingMenuIconUtil.logError(err.getMessage());
			}
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// A child is found through its group's third field, the key the child lines were filed
			// under.
			String groupKey = this.rows.get(groupPosition).split(",")[2].trim();
			return this.childrenByGroup.get(groupKey).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {	
			ChildViewHolder holder = null;
			View theView = null;
			
			// A new item view gets a fresh holder; a recycled view returns the holder stored under
			// the vc_tag_1 key at the end of this method.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
				
				theView = inflater.inflate(R.layout.add_list_item, null);
				holder = new ChildViewHolder (theView );
			} else {
				// re-use (save-state) the view holder
				holder = (ChildViewHolder)convertView.getTag(R.string.vc_tag_1);
				theView = convertView;
			}
			
			// user is not expected to click-on add-list
			theView.setClickable(false);
			theView.setFocusable(false);
			theView 
			.findViewById(R.id.lib_iti_list_item_content)
			.setBackgroundColor(
					context.getResources().getColor (android.R.color.transparent)
			);
			
			// getChildrenCount returns 0 for a group without children, so the list does not ask
			// for their child views.
			String groupKey = this.rows.get(groupPosition).split(",")[2].trim();
			if (!this.childrenByGroup.containsKey(groupKey))
				return null;
			String rawData = this.childrenByGroup.get(groupKey).get(childPosition);
			String[] dataSplit = rawData.split(",");
			
			holder.itemView = theView;
			// Child rows show the inner layout that group rows set to GONE, since both kinds share
			// add_list_item.
			holder.parentLayout.setVisibility(View.VISIBLE);
			
			// The fifth field names a drawable. getIdentifier returns 0 when the app package has
			// no drawable of that name, and then the launcher icon for the configured shape is
			// used.
			int iconId = context.getResources().getIdentifier(dataSplit[4].trim(), "drawable", context.getApplicationContext().getPackageName());
			if(iconId == 0)
			{
				switch ( ShakingMenuIconUtil.getIconShapeType() )
				{
				case Circle:
					iconId = R.drawable.ic_launcher_circle;
					break;
				default:
					iconId = R.drawable.ic_launcher;
					break;
				}
			}
			holder.iconView.setImageDrawable(context.getResources().getDrawable(iconId));
			holder.textView.setText(dataSplit[1].trim());
			
			holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.checked_icon));
			// The check mark follows checkedItems by exact raw-line match, so a recycled view does
			// not keep another row's state.
			if (checkedItems.contains(rawData)) {
				holder.checkView.setVisibility(View.VISIBLE);
			}
			else {
				holder.checkView.setVisibility(View.INVISIBLE);
			}
			
			theView.setTag(R.string.vc_tag_1, holder);
			// A new listener on each bind captures this row's line and holder, replacing the one
			// from the view's earlier row.
			theView.setOnClickListener ( new ChildClickListener ( this, rawData, holder  ) );
			
			return theView;
		}

		public int getChildrenCount(int groupPosition) {
			String groupKey = this.rows.get(groupPosition).split(",")[2].trim();
			if (!this.childrenByGroup.containsKey(groupKey))
				return 0;
			return this.childrenByGroup.get(groupKey).size();
		}

		public Object getGroup(int groupPosition) {
			
			return this.rows.get(groupPosition);
		}

		public int getGroupCount() {
			
			return this.rows.size();
		}

		public long getGroupId(int groupPosition) {
			
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder holder = null;
			View theView = null;
			
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
				theView = inflater.inflate(R.layout.add_list_item, null);
				holder = new GroupViewHolder(theView);
			} else {
				// re-use (save-state) the view holder
				holder = (GroupViewHolder)convertView.getTag(R.string.vc_tag_1);
				theView = convertView;
			}
			
			// user is not expected to click-on add-list
			theView.setClickable(false);
			theView.setFocusable(false);
			theView 
			.findViewById(R.id.lib_iti_list_item_content)
			.setBackgroundColor(
					context.getResources().getColor (android.R.color.transparent)
			);
			
			// A group's selection value is its whole line, the same string GroupClickListener adds
			// to checkedItems.
			String rawData = (String)this.getGroup(groupPosition);
			String[] dataSplit = rawData.split(",");
			
			holder.itemView = theView;
			// Hidden for groups, the counterpart of the layout that child rows show.
			holder.parentLayout.setVisibility(View.GONE);
			int iconId = context.getResources().getIdentifier(dataSplit[4].trim(), "drawable", context.getApplicationContext().getPackageName());
			if(iconId == 0)
			{
				switch ( ShakingMenuIconUtil.getIconShapeType() )
				{
				case Circle:
					iconId = R.drawable.ic_launcher_circle;
					break;
				default:
					iconId = R.drawable.ic_launcher;
					break;
				}
			}
			holder.iconView.setImageDrawable(context.getResources().getDrawable(iconId));
			holder.textView.setText(dataSplit[1].trim());
			
			holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.checked_icon));
			// The check image slot has three states: a check mark when the line is selected, an up
			// or down arrow for a group with children following isExpanded, and otherwise nothing.
			if (checkedItems.contains(rawData)) {
				holder.checkView.setVisibility(View.VISIBLE);
			}
			else if ( childrenByGroup.containsKey(dataSplit[2].trim()) )
			{
				holder.checkView.setVisibility(View.VISIBLE);
				holder.checkView.setImageDrawable( 
						isExpanded ? 
						context.getResources().getDrawable(R.drawable.up_arrow) 
						:
						context.getResources().getDrawable(R.drawable.down_arrow) 
				);
			}
			else {
				holder.checkView.setVisibility(View.INVISIBLE);
			}
			
			theView.setTag(R.string.vc_tag_1, holder);
			// isExpanded and the position are captured on each bind, so the listener acts on the
			// state the view was drawn with.
			theView.setOnClickListener ( new GroupClickListener ( this, dataSplit, rawData, holder, parent, isExpanded, groupPosition ) );			
			return theView;
		}

		public boolean hasStableIds() {
			
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			
			return true;
		}
		
		/**
		 * Caches the four views of add_list_item for a child row; checkView is package-visible so
		 * ChildClickListener can toggle it.
		 */
		static class ChildViewHolder
		{
			private View itemView = null;
			private LinearLayout parentLayout = null;
			private ImageView iconView = null;
			private TextView textView = null;
			ImageView checkView = null;
			private ChildViewHolder ( final View v )
			{
				this.itemView = v;
				parentLayout = (LinearLayout)v.findViewById(R.id.lib_iti_list_item_parent_pinching);
				iconView = (ImageView)v.findViewById(R.id.lib_iti_list_item_icon_01);
				textView = (TextView)v.findViewById(R.id.lib_iti_list_item_txt);
				checkView = (ImageView)v.findViewById(R.id.lib_iti_list_item_icon_02);
			}
		}
		
		/**
		 * Caches the same four views for a group row; GroupClickListener swaps checkView between
		 * the check mark and the arrow images.
		 */
		static class GroupViewHolder
		{
			private View itemView = null;
			private LinearLayout parentLayout = null;
			private ImageView iconView = null;
			private TextView textView = null;
			ImageView checkView = null;
			private GroupViewHolder ( final View v )
			{
				this.itemView = v;
				parentLayout = (LinearLayout)v.findViewById(R.id.lib_iti_list_item_parent_pinching);
				iconView = (ImageView)v.findViewById(R.id.lib_iti_list_item_icon_01);
				textView = (TextView)v.findViewById(R.id.lib_iti_list_item_txt);
				checkView = (ImageView)v.findViewById(R.id.lib_iti_list_item_icon_02);
			}
		}
}
