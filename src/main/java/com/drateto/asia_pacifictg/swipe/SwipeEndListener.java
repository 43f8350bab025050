package com.drateto.asia_pacifictg.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the background view once the item has slid back.
 */
class SwipeEndListener extends AnimatorListenerAdapter
{
    final SwipeTouchListener host;

    SwipeEndListener(SwipeTouchListener host)
    {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // back at its original position, hide backgroundView
        host.backgroundView.setVisibility(View.GONE);

        // notify the callback without a position
        host.callback.canSwipe(-1);
    }
}
