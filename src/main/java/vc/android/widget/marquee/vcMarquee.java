/*
 * Cycles a list of strings through a FrameLayout as scrolling item views. start stores the items,
 * container and template text view, clears the container and launches one tick thread. Each tick
 * reaches MarqueeScrollHandler, which schedules MarqueeStepRunnable to add the next item view half
 * a second later. The text views scroll themselves and report completion through a static flag.
 * stop cancels the thread, drops the field so that a later start makes a new one, and clears the
 * container a second later.
 */
package vc.android.widget.marquee;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import vc.android.baselibrary.log.LoggerUtility;
import vc.android.baselibrary.thread.CancelableCirculatingThread;
import vc.android.framework.R;

public class vcMarquee
{
    private Activity activity = null;
    CancelableCirculatingThread thread = null;
    ArrayList<String> items = null;
    FrameLayout container = null;
    private vcMarqueeTextView textView = null;
    Handler clickHandler = null;
    private final int defaultIntervalMillis = 10 * 1000;
    private LayoutInflater inflater = null;
    /**
     * Index of the next item to show. MarqueeStepRunnable advances and wraps it, and addItemView
     * captures it as the click position.
     */
    int scrollIndex = 0;

    private Handler postHandler = null;

    private Handler clearHandler = null;

    /**
     * Needs start() to have created postHandler first.
     */
    final void scheduleNextStep()
    {
        postHandler.postDelayed(new MarqueeStepRunnable(this), 500);
    }

    /**
     * Created with the object, so it is bound to the looper of the constructing thread and handles
     * the tick thread's messages there.
     */
    Handler scrollHandler = new MarqueeScrollHandler(this);

    /**
     * Inflates one item view without attaching it, copies the template's settings onto its text
     * view and appends it to the container. It needs start() to have set the inflater, container
     * and template.
     */
    void addItemView(String item)
    {
        View itemView = inflater.inflate(R.layout.marquee_item, container, false);
        vcMarqueeTextView marqueeTextView = (vcMarqueeTextView)itemView.findViewById(R.id.marquee_item);

        // 沿用模板 textView 的样式设置
        marqueeTextView.setAlwaysRun(this.textView.isAlwaysRun());
        marqueeTextView.setNeedPicture(this.textView.isNeedPicture());
        marqueeTextView.setStopMillisecond(this.textView.getStopMillisecond());
        marqueeTextView.setUseEllipsis(this.textView.isUseEllipsis());
        // A style of 0 means none was set, so the inflated view keeps its own appearance.
        if(this.textView.getMarqueeStyle() != 0)
        {
            marqueeTextView.setTextAppearance(activity, this.textView.getMarqueeStyle());
        }
        marqueeTextView.setMarqueeTextColor(this.textView.getMarqueeTextColor());
        marqueeTextView.setText(item);

        if(clickHandler != null)
        {
            marqueeTextView.setClickable(true);
            // scrollIndex still names the item being added, because the step runnable increments
            // it only after this call returns.
            int itemIndex = scrollIndex;
            marqueeTextView.setOnClickListener(new MarqueeItemClickListener(this, itemIndex));
        }

        this.container.addView(itemView);
    }

    /// <summary>
    /// 开始循环播放文字信息
    /// </summary>
    public CancelableCirculatingThread start(Activity activity, int intervalMillis, ArrayList<String> items, FrameLayout container, vcMarqueeTextView textView, Handler clickHandler)
    {
        // Returns null and changes no state when items or container is missing.
        if(items == null || container == null)
        {
            return null;
        }

        try
        {
            this.activity = activity;
            this.items = items;
            this.container = container;
            this.textView = textView;
            this.clickHandler = clickHandler;

            // Built on the first start call, so all steps post to that caller's looper.
            if(this.postHandler == null)
            {
                this.postHandler = new Handler();
            }

            if(inflater == null)
            {
                inflater = this.activity.getLayoutInflater();
            }

            // Drops a pending clear from an earlier stop, so it cannot wipe the views of this new
            // run.
            if(this.clearHandler != null)
            {
                this.clearHandler.removeCallbacksAndMessages(null);
            }

            this.container.removeAllViews();

            // When a thread is already set, it keeps running with the new data and is returned;
            // the new interval is ignored.
            if (thread != null)
            {
                return thread;
            }

            thread = new MarqueeTickThread(this, intervalMillis);
            thread.start();
        }
        catch (Exception ex)
        {
            LoggerUtility.logException(ex);
        }

        return thread;
    }

    /// <summary>
    /// 停止循环播放文字信息
    /// </summary>
    public void stop(CancelableCirculatingThread thread)
    {
        try
        {
            // Cancels the thread that was passed in, which need not be the field. The field is
            // cleared regardless, which makes the tick thread's checks fail.
            if (thread != null)
            {
                thread.setCancelled(true);
                thread.interrupt();
            }
            this.thread = null;

            // The views are removed one second later, on the looper of the thread that first called
            // stop().
            if(this.clearHandler == null)
            {
                this.clearHandler = new Handler();
            }
            // Each stop posts another clear, and a later start removes all pending ones.
            this.clearHandler.postDelayed(new MarqueeClearRunnable(this), 1000);
        }
        catch (Exception ex)
        {
            LoggerUtility.logException(ex);
        }
    }
}
