/*
 * Animation listener that holds a SwipeTouchListener reference but does nothing when an animation
 * ends.
 */
package com.drateto.asia_pacifictg.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {

	final SwipeTouchListener panel;

	EmptyAnimatorListener(final SwipeTouchListener panel) {

		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(final Animator animator) {
	}
}
