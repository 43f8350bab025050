/*
 * Swallows every touch on its view. On the folder popup's content, this keeps those touches from
 * reaching the container's dismiss handler.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final vcDraggableGridViewPager pager;

    ConsumeTouchListener(vcDraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
