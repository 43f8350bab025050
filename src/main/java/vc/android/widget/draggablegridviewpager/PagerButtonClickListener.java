/*
 * Click handler that calls the pager's toggleMoreButtons with the clicked view and false.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerButtonClickListener implements View.OnClickListener
{
    
    final vcDraggableGridViewPager pager;
    
    PagerButtonClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }


    @Override
    public void onClick(View v)
    {
        this.pager.toggleMoreButtons(v, false);
    }

}
