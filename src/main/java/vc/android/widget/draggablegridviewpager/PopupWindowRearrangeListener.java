/*
 * Rearrange callback for the popup window grid that only logs an item's old and new positions; it
 * does not reorder any data itself.
 */
package vc.android.widget.draggablegridviewpager;

import draggable.grid.pager.listener.OnRearrangeListener;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class PopupWindowRearrangeListener implements OnRearrangeListener
{
    
    final vcDraggableGridViewPager pager;
    
    PopupWindowRearrangeListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onRearrange(int oldPosition, int newPosition)
    {
        ShakingMenuIconUtil.logError("PopupWindow OnRearrangeListener.onRearrange from=" + oldPosition + ", to=" + newPosition);
    }

}
