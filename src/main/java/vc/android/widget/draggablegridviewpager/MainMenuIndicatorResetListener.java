/*
 * Redraws the main menu's page indicator for the page the pager currently shows whenever the
 * shaking-menu code asks for an indicator reset.
 */
package vc.android.widget.draggablegridviewpager;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;

class MainMenuIndicatorResetListener implements ShakingMenuIconObj.OnPageIndicatorResetListener
{
    
    final vcDraggableGridViewPager pager;
    
    MainMenuIndicatorResetListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onPageIndicatorReset()
    {
        // The current item is read at call time, so the indicator matches the page shown now.
        this.pager.setPageControlLayout(pager.getCurrentItem()); 
    }

}
