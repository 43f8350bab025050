/*
 * Click handler for the second button that calls the pager's toggleMoreButtons with the clicked
 * view and true.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerSecondButtonForcedClickListener implements View.OnClickListener
{

    final vcDraggableGridViewPager pager;

    PagerSecondButtonForcedClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onClick(View v)
    {
        this.pager.toggleMoreButtons(v, true);
    }

}
