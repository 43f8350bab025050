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
        if (owner.activity.marqueeTexts.size() > 0) {
            MainActivity.needsReload = true;
            // Old marquee views are removed first. The value returned by a replaces marqueeThread.
            owner.activity.marqueeContainer.removeAllViews();
            owner.activity.marqueeThread = owner.activity.marquee.a(
                    owner.activity, 6000, owner.activity.marqueeTexts,
                    owner.activity.marqueeContainer, owner.activity.marqueeTextView,
                    owner.activity.marqueeHandler);
        }
    }
}
