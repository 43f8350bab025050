/*
 * One marquee step, run 500 ms after a tick. It appends a view for the item at scrollIndex,
 * advances scrollIndex with wrap-around, and then removes at most one finished item view from the
 * container.
 */
package vc.android.widget.marquee;

import android.widget.LinearLayout;

class MarqueeStepRunnable implements Runnable
{
    final vcMarquee marquee;

    MarqueeStepRunnable(vcMarquee marquee)
    {
        this.marquee = marquee;
    }

    @Override
    public void run()
    {
        if(marquee.items != null && marquee.items.size() > 0 && marquee.container != null)
        {
            // Brings the index back into range if the list has shrunk since the last step.
            if(marquee.scrollIndex >= marquee.items.size())
            {
                marquee.scrollIndex = 0;
            }

            marquee.addItemView(marquee.items.get(marquee.scrollIndex));

            marquee.scrollIndex++;

            // Wraps after the last item: with 3 items, the step showing index 2 leaves scrollIndex
            // at 0.
            if(marquee.scrollIndex == marquee.items.size())
            {
                marquee.scrollIndex = 0;
            }

            for (int i = 0; i < marquee.container.getChildCount(); i++)
            {
                LinearLayout linearLayout = (LinearLayout)marquee.container.getChildAt(i);
                if(linearLayout != null && linearLayout.getChildCount() > 0 && linearLayout.getChildAt(0) instanceof vcMarqueeTextView &&
                        ((vcMarqueeTextView)linearLayout.getChildAt(0)).isFinished())
                {
                    // Stops after one removal, since removing a child shifts the indices of those
                    // after it.
                    marquee.container.removeViewAt(i);
                    break;
                }
            }
        }
    }
}
