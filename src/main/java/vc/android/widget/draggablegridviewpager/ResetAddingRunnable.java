/*
 * Clears addingIcons. showAddDialog posts this 500 ms after opening the dialog, which blocks
 * repeat taps during that span.
 */
package vc.android.widget.draggablegridviewpager;

class ResetAddingRunnable implements Runnable {
	final vcDraggableGridViewPager pager;

	ResetAddingRunnable(vcDraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.addingIcons = false;
	}
}
