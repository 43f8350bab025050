/*
 * Turns swiping off on the panel while the RecyclerView is in state 1, which RecyclerView uses for
 * dragging, and turns it back on in any other state. Scroll distances are ignored.
 */
package com.drateto.asia_pacifictg.swipe;

import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

	final SwipeTouchListener panel;

	ScrollVisibilityListener(final SwipeTouchListener panel) {

		this.panel = panel;
	}

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView,
			final int newState) {

		panel.setSwipeEnabled(newState != 1);
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {

	}
}
