/*
 * Long-click handler for main menu grid items that logs the pressed item's title and consumes the
 * event.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class MainMenuItemLongClickListener implements AdapterView.OnItemLongClickListener
{

    final vcDraggableGridViewPager pager;

    MainMenuItemLongClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item view must contain a TextView with the vc_function_title id, or the next line
        // fails.
        TextView tName = (TextView) view.findViewById(R.id.vc_function_title);
        ShakingMenuIconUtil.logError("MainMenu onItemLongClick item=" + tName.getText().toString());
        // Returning true marks the long click as handled, so no regular item click follows it.
        return true;
    }

}
