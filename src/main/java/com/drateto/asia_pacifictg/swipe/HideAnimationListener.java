/*
 * When a hide animation ends, removes the swipe panel's background view from the layout and passes
 * -1 to the panel callback's canSwipe.
 */
package com.drateto.asia_pacifictg.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimationListener extends AnimatorListenerAdapter {

	final SwipeTouchListener panel;

	HideAnimationListener(final SwipeTouchListener panel) {

		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(final Animator animator) {

		panel.backgroundView.setVisibility(View.GONE);
		panel.callback.canSwipe(-1);
	}
}
