/*
 * When a reorder animation ends, this listener posts an AltReorderTask that passes the adapter it
 * holds to BaseGridViewPager.updateAdapter for its owning pager. Start and repeat events are
 * ignored.
 */
package app.gridpager.anim;

import android.os.Handler;
import android.view.animation.Animation;

import vc.android.widget.draggablegridviewpager.vcDraggableGridViewAdapter;

class AltReorderAnimationListener implements Animation.AnimationListener {

    final BaseGridViewPager owner;

    private final vcDraggableGridViewAdapter adapter;

    AltReorderAnimationListener(BaseGridViewPager owner, vcDraggableGridViewAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting moves the adapter update out of the animation callback to a later pass of this
        // thread's message loop. new Handler() needs the calling thread to have a Looper.
        new Handler().post(new AltReorderTask(this, adapter));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
