package com.drateto.asia_pacifictg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets background requests to the stand-in finish and their callbacks run on the main looper.
 * The looper's clock moves on by a frame per step, as a device's does, so animations (the banner
 * gallery's fling reposts itself until its scroller's time is up) come to an end.
 */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        step();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs what is due on the main looper (a bounded number of tasks), then one 16 ms frame passes. */
    public static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 1000 && !looper.isIdle(); n++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }
}
