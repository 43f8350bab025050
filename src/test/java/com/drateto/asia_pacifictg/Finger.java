package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import me.zhanghai.android.patternlock.PatternView;

/**
 * Draws on the served PatternView as a finger does: down on the first dot, over the others, up.
 * The view's own touch handling finds the dots and tells the screen. Dots are numbered 1 to 9,
 * row by row.
 */
public final class Finger {
    private Finger() {
    }

    public static void draw(PatternView view, int... dots) {
        assertTrue("the pattern is not laid out", view.getWidth() > 0 && view.getHeight() > 0);
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = view.getPaddingLeft() + ((dots[i] - 1) % 3 + 0.5f) * w;
            y = view.getPaddingTop() + ((dots[i] - 1) / 3 + 0.5f) * h;
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(PatternView view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
