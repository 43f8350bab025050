/*
 * Runnable posted after the animation ends. It hands the adapter captured by the listener to
 * BaseGridViewPager.updateAdapter for that listener's owning pager.
 */
package app.gridpager.anim;

import vc.android.widget.draggablegridviewpager.vcDraggableGridViewAdapter;

class AltReorderTask implements Runnable {

    final AltReorderAnimationListener outer;

    private final vcDraggableGridViewAdapter adapter;

    AltReorderTask(AltReorderAnimationListener outer, vcDraggableGridViewAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        BaseGridViewPager.updateAdapter(outer.owner, adapter);
    }

}
