package draggable.grid.pager.listener;

/**
 * A dragged item of a paged grid was dropped at another position.
 */
public interface OnRearrangeListener {

    public void onRearrange(int oldIndex, int newIndex);
}
