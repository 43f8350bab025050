/*
 * Delayed task posted by vcMarquee.stop that empties the marquee's container of item views, and
 * does nothing if no container was ever set.
 */
package vc.android.widget.marquee;

class MarqueeClearRunnable implements Runnable
{
    final vcMarquee marquee;

    MarqueeClearRunnable(vcMarquee marquee)
    {
        this.marquee = marquee;
    }

    @Override
    public void run()
    {
        if (marquee.container != null)
        {
            marquee.container.removeAllViews();
        }
    }
}
