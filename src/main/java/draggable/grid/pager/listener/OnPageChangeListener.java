package draggable.grid.pager.listener;

/**
 * Page events of a paged grid (app.gridpager.anim.BaseGridViewPager).
 */
public interface OnPageChangeListener {

    /**
     * The pages are scrolled: position is the first page shown, positionOffset the fraction [0, 1)
     * of the next one, positionOffsetPixels the same in pixels.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * A new page is selected; its scroll may still be running.
     */
    public void onPageSelected(int position);

    /**
     * The scroll state changed: 0 idle, 1 dragged by the user, 2 settling.
     */
    public void onPageScrollStateChanged(int state);
}
