/*
 * Item-click handler for the popup window grid. While a folder is open it ignores the click.
 * Otherwise it logs the item title, reads the function type from the item's info tag and sends
 * that type as an empty message to the pager's handler, so the handler's message code decides what
 * the item does.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class PopupWindowItemClickListener implements AdapterView.OnItemClickListener
{

    final vcDraggableGridViewPager pager;
    
    PopupWindowItemClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clicks are dropped while any folder is open.
        if (ShakingMenuIconUtil.isFolderOpened())
        {
            return;
        }

        // The item view must hold a TextView with the vc_function_title id.
        TextView tName = (TextView) view.findViewById(R.id.vc_function_title);
        ShakingMenuIconUtil.logError("PopupWindow onItemClick item=" + tName.getText().toString());
        // The view tag must be a ShakingMenuInfo; its function type becomes the message's what
        // value.
        int itemCallbackIndex = ((ShakingMenuIconObj.ShakingMenuInfo) view.getTag(R.string.vc_tag_info)).getFunction().getType();
        ShakingMenuIconUtil.logError("PopupWindow onItemClick itemCallbackIndex=" + itemCallbackIndex);
        this.pager.handler.sendEmptyMessage(itemCallbackIndex);
    }

}
