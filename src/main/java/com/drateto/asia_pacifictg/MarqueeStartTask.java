package com.drateto.asia_pacifictg;

/**
 * Deferred task (posted via Handler 500 ms) that starts the marquee animation over the loaded
 * marquee texts. If no marquee texts are present, nothing is started.
 */
class MarqueeStartTask implements Runnable {
    final MarqueeListener owner;

    MarqueeStartTask(MarqueeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An empty list leaves everything untouched: no reload flag, no view clearing and no new
        // marqueeThread.
        if (owner.activity.lstMarquee.size() > 0) {
            MainActivity.needsReload = true;
            // Old marquee views are removed first. The thread that start returns replaces the old one.
            owner.activity.flo_marquee_container.removeAllViews();
            owner.activity.mCancelableCirculatingThread = owner.activity.mMarquee.start(
                    owner.activity, 6000, owner.activity.lstMarquee,
                    owner.activity.flo_marquee_container, owner.activity.mMarqueeTextView,
                    owner.activity.marqueeHandler);
        }
    }
}
