/*
 * Click handler that calls the pager's showAddDialog with false; its On counterpart passes true.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerFlagClickListenerOff implements View.OnClickListener
{

    final vcDraggableGridViewPager pager;

    PagerFlagClickListenerOff(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onClick(View v)
    {
        this.pager.showAddDialog(false);
    }

}
