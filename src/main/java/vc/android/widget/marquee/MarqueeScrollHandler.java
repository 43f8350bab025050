/*
 * Receives the tick thread's message 0 and, when there are items to show, asks the marquee to
 * schedule its next step.
 */
package vc.android.widget.marquee;

import android.os.Handler;
import android.os.Message;

class MarqueeScrollHandler extends Handler
{
    final vcMarquee marquee;

    MarqueeScrollHandler(vcMarquee marquee)
    {
        this.marquee = marquee;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        if (message.what != 0)
        {
            return;
        }

        if (marquee.items == null || marquee.items.size() <= 0)
        {
            return;
        }

        // While any item view is showing, the next item waits until some text view has scrolled
        // fully out and set the shared static flag.
        if (marquee.container.getChildCount() > 0 && !vcMarqueeTextView.isScrollOutCanNext())
        {
            return;
        }

        // Clearing the flag first means later ticks are ignored until a text view scrolls out
        // again.
        vcMarqueeTextView.setScrollOutCanNext(false);
        marquee.scheduleNextStep();
    }
}
