/*
 * Tracks the main menu pager's selected page and refreshes the page indicator on each scroll-state
 * change, logging every callback. onPageSelected stores the page, and onPageScrollStateChanged
 * passes that stored value to setPageControlLayout. The indicator therefore follows the last
 * selected page rather than the pager's current item.
 */
package vc.android.widget.draggablegridviewpager;

import draggable.grid.pager.listener.OnPageChangeListener;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class MainMenuPageChangeListener implements OnPageChangeListener
{
    // last selected page, -1 until a page is selected
    int position;
    
    final vcDraggableGridViewPager pager;
    
    MainMenuPageChangeListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
        this.position = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        ShakingMenuIconUtil.logError("MainMenu onPageScrollStateChanged state=" + state);
        // Before any page has been selected this passes -1.
        this.pager.setPageControlLayout(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        ShakingMenuIconUtil.logError("MainMenu onPageScrolled position=" + position + ", positionOffset=" + positionOffset + ", positionOffsetPixels=" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position)
    {
        ShakingMenuIconUtil.logError("MainMenu onPageSelected position=" + position);
        // Kept for the next scroll-state change to use.
        this.position = position;
    }

}
