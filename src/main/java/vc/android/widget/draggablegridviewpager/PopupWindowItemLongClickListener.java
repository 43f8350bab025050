/*
 * Long-click handler for popup window grid items that logs the pressed item's title and consumes
 * the event.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class PopupWindowItemLongClickListener implements AdapterView.OnItemLongClickListener
{

    final vcDraggableGridViewPager pager;
    
    PopupWindowItemLongClickListener(vcDraggableGridViewPager pager){
        this.pager = pager;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item view must hold a TextView with the vc_function_title id, or the next line
        // fails.
        TextView tName = (TextView) view.findViewById(R.id.vc_function_title);
        ShakingMenuIconUtil.logError("PopupWindow onItemLongClick item=" + tName.getText().toString());
        // Returning true consumes the long click, so the item's click handler does not run as
        // well.
        return true;
    }

}
