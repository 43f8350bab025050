/*
 * When a popup window message arrives, it rebuilds the main pager's adapter from the main menu
 * list held by ShakingMenuIconUtil and dismisses the popup if asked.
 */
package vc.android.widget.draggablegridviewpager;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class PopupWindowMessageListener implements ShakingMenuIconObj.OnHandlePopupWindowMessageListener
{
    
    final vcDraggableGridViewPager pager;
    
    PopupWindowMessageListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }
    
    @Override
    public void onHandlePopupWindowMessage(boolean isDismiss)
    {
        // A new adapter is built each time, using the context of the pager this listener holds,
        // but it is installed on the main pager from ShakingMenuIconUtil.
        vcDraggableGridViewAdapter gridAdapter = new vcDraggableGridViewAdapter(this.pager.context, 0, ShakingMenuIconUtil.getMainMenuList().getMenuInfos());
        ShakingMenuIconUtil.getMainPager().setAdapter(gridAdapter);
        
        // Dismisses only when asked and a popup window exists; otherwise only the adapter refresh
        // happens.
        if (isDismiss && ShakingMenuIconUtil.getMainPager().popupWindow != null)
        {
            ShakingMenuIconUtil.getMainPager().popupWindow.dismiss();
        }
    }

}
