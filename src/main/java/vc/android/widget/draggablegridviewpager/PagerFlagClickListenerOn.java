/*
 * Click handler that calls the pager's showAddDialog with true; its Off counterpart passes false.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerFlagClickListenerOn implements View.OnClickListener
{

    final vcDraggableGridViewPager pager;

    PagerFlagClickListenerOn(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onClick(View v)
    {
        this.pager.showAddDialog(true);
    }

}
