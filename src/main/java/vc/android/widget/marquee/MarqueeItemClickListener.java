/*
 * Click listener for one marquee item. It forwards the item's list index, captured when its view
 * was created, to the caller's click handler as the message's what value.
 */
package vc.android.widget.marquee;

import android.view.View;

class MarqueeItemClickListener implements View.OnClickListener
{
    final vcMarquee marquee;
    private final int position;

    MarqueeItemClickListener(vcMarquee marquee, int position)
    {
        this.marquee = marquee;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        marquee.clickHandler.sendEmptyMessage(position);
    }
}
