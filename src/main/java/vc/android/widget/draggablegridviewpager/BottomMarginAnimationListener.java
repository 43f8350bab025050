/*
 * When the slide of the more-buttons container ends, this listener fixes the container's final
 * place in layout. The container gets full width, a height of 50 dp, bottom gravity, and a bottom
 * margin that depends on the folder state.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class BottomMarginAnimationListener implements Animation.AnimationListener {
    final vcDraggableGridViewPager pager;

    private final float marginDp;

    private final View view;

    BottomMarginAnimationListener(vcDraggableGridViewPager pager, float marginDp, View view) {
        this.pager = pager;
        this.marginDp = marginDp;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAnimationEnd(Animation animation) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                (int) ShakingMenuIconUtil.dipToPx(pager.context, 50.0F));
        // folderExpanded still holds its old value here, because the 300 ms slide ends before
        // ToggleFolderStateRunnable flips the flag at 600 ms. The translation has no fill-after,
        // so a negative margin keeps the view where the downward slide left it.
        if (pager.folderExpanded) {
            params.setMargins(0, 0, 0, -(int) ShakingMenuIconUtil.dipToPx(pager.context, marginDp));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        view.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
