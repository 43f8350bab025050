/*
 * When a reorder animation ends, this listener posts a ReorderTask that gives the held adapter to
 * BaseGridViewPager.updateAdapter for its owning pager. Start and repeat events do nothing.
 */
package app.gridpager.anim;

import android.os.Handler;
import android.view.animation.Animation;

import vc.android.widget.draggablegridviewpager.vcDraggableGridViewAdapter;

class ReorderAnimationListener implements Animation.AnimationListener {

    final BaseGridViewPager owner;

    private final vcDraggableGridViewAdapter adapter;

    ReorderAnimationListener(BaseGridViewPager owner, vcDraggableGridViewAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting runs the update on a later message-loop pass instead of inside the animation
        // callback. The no-argument Handler needs a Looper on the calling thread.
        new Handler().post(new ReorderTask(this, adapter));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
