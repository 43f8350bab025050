/*
 * Click handler that asks the pager to confirm a reset to its defaults, passing the pager itself
 * as the argument.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

class PagerRefreshClickListener implements View.OnClickListener
{

    final vcDraggableGridViewPager pager;

    PagerRefreshClickListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onClick(View v)
    {
        this.pager.confirmResetDefault(this.pager);
    }

}
