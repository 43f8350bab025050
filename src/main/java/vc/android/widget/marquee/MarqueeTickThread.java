/*
 * Loop body that drives the marquee. Each doWork pass sends message 0 to the scroll handler and
 * then sleeps for the interval, so the first tick fires right after start. Both steps run only
 * while the marquee's thread field is set, alive and not interrupted, and stop() clears that
 * field.
 */
package vc.android.widget.marquee;

import vc.android.baselibrary.log.LoggerUtility;
import vc.android.baselibrary.thread.CancelableCirculatingThread;

class MarqueeTickThread extends CancelableCirculatingThread
{
    final vcMarquee marquee;
    private final int intervalMillis;

    MarqueeTickThread(vcMarquee marquee, int intervalMillis)
    {
        this.marquee = marquee;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void doWork()
    {
        super.doWork();

        if (marquee.thread != null && marquee.thread.isAlive() && !marquee.thread.isInterrupted())
        {
            marquee.scrollHandler.sendEmptyMessage(0);
        }

        try
        {
            if (marquee.thread != null && marquee.thread.isAlive() && !marquee.thread.isInterrupted())
            {
                // A zero or negative interval falls back to 10000 ms.
                Thread.sleep(intervalMillis <= 0 ? 10000 : intervalMillis);
            }
        }
        catch (InterruptedException ie)
        {
            LoggerUtility.logMessage("vcMarquee Exception：" + ie);
        }
        catch (Exception ex)
        {
            LoggerUtility.logException(ex);
        }
    }
}
