/*
 * Runnable that sets the owning pager's scroll state back to 0 each time it runs.
 */
package app.gridpager.anim;

class ScrollStateResetTask implements Runnable {

    final BaseGridViewPager owner;

    ScrollStateResetTask(BaseGridViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setScrollState(0);
    }

}
