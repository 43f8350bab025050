/*
 * Click handler that calls the pager's toggleMoreButtons with the clicked view and true; the plain
 * button listener passes false.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerButtonForcedClickListener implements View.OnClickListener
{
    final vcDraggableGridViewPager pager;
    
    PagerButtonForcedClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onClick(View view)
    {
        this.pager.toggleMoreButtons(view, true);
    }

}
