/*
 * Touching the backdrop around the folder content closes the owning pager's popup and consumes the
 * touch.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
    final vcDraggableGridViewPager pager;

    PopupDismissTouchListener(vcDraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pager.popupWindow != null && pager.popupWindow.isShowing()) {
            pager.popupWindow.dismiss();
            // When no popup is showing, false is returned so the touch proceeds as usual.
            return true;
        }
        return false;
    }
}
