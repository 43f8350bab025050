/*
 * Delayed resume for a text view paused at the left edge. It moves offsetX one step past the pause
 * point and sets the view running and redrawing again.
 */
package vc.android.widget.marquee;

class MarqueeTextResetRunnable implements Runnable
{
    final vcMarqueeTextView textView;

    MarqueeTextResetRunnable(vcMarqueeTextView textView)
    {
        this.textView = textView;
    }

    @Override
    public void run()
    {
        textView.offsetX += textView.step;
        textView.resetMarquee();
    }
}
