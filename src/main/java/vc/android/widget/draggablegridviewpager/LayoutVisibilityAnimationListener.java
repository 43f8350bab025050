/*
 * Sets the visibility of the more-buttons layout once its fade ends.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class LayoutVisibilityAnimationListener implements Animation.AnimationListener {
    final vcDraggableGridViewPager pager;

    private final LinearLayout layout;

    LayoutVisibilityAnimationListener(vcDraggableGridViewPager pager, LinearLayout layout) {
        this.pager = pager;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // folderExpanded is read before ToggleFolderStateRunnable flips it, so it matches the fade
        // that just ran: 1 to 0 when expanded, 0 to 1 when not. INVISIBLE keeps the layout's
        // space.
        layout.setVisibility(pager.folderExpanded ? View.INVISIBLE : View.VISIBLE);
        layout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
