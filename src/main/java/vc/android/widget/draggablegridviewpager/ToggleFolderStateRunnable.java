/*
 * Flips folderExpanded and clears animating. toggleMoreButtons posts this 600 ms after starting
 * its two 300 ms animations, so both end listeners still see the old state.
 */
package vc.android.widget.draggablegridviewpager;

class ToggleFolderStateRunnable implements Runnable {
	final vcDraggableGridViewPager pager;

	ToggleFolderStateRunnable(vcDraggableGridViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.folderExpanded = !pager.folderExpanded;
		pager.animating = false;
	}
}
