/*
 * Redraws the pager's page indicator for the page the pager currently shows whenever the
 * shaking-menu code asks for an indicator reset.
 */
package vc.android.widget.draggablegridviewpager;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;

class PagerIndicatorResetListener implements ShakingMenuIconObj.OnPageIndicatorResetListener
{
    
    final vcDraggableGridViewPager pager;
    
    PagerIndicatorResetListener(vcDraggableGridViewPager pager)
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
