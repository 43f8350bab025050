/*
 * Runnable posted after the reorder animation. It passes the adapter captured by the listener to
 * BaseGridViewPager.updateAdapter for that listener's owner.
 */
package app.gridpager.anim;

import vc.android.widget.draggablegridviewpager.vcDraggableGridViewAdapter;

class ReorderTask implements Runnable {

    final ReorderAnimationListener outer;

    private final vcDraggableGridViewAdapter adapter;

    ReorderTask(ReorderAnimationListener outer, vcDraggableGridViewAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        BaseGridViewPager.updateAdapter(outer.owner, adapter);
    }

}
