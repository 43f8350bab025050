/*
 * Extends the platform Gallery with timed auto-paging and speed-dependent fling animation.
 * startAutoScroll records the bitmaps and starts a GalleryScrollThread, which periodically
 * messages the handler that every constructor builds. GalleryScrollHandler then pages right
 * through onKeyDown. A fling pages one item through the same key path, with an animation duration
 * derived from the fling speed.
 */
package vc.android.widget.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.LinkedHashMap;

import vc.android.baselibrary.log.LoggerUtility;
import vc.android.baselibrary.thread.CancelableCirculatingThread;

public class vcGallery extends Gallery
{
    /**
     * Shared with GalleryScrollThread, whose loop checks this field before each sleep and each
     * page message.
     */
    CancelableCirculatingThread thread = null;
    /**
     * The handler reads this only to count items, and it stops paging when the map holds one item
     * or fewer.
     */
    LinkedHashMap<Integer, Bitmap> bitmaps = null;
    private final int delayMillis = 6 * 1000;

    Handler handler;

    public vcGallery(Context context)
    {
        super(context);

        handler = new GalleryScrollHandler(this);
    }

    public vcGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        handler = new GalleryScrollHandler(this);
    }

    public vcGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        handler = new GalleryScrollHandler(this);
    }

    /// <summary>
    /// 执行计划滚动线程
    ///           循环体是 1 休眠 2 通知 handler 翻到下一页
    /// </summary>
    public CancelableCirculatingThread startAutoScroll(int intervalMillis, LinkedHashMap<Integer, Bitmap> bitmaps)
    {
        if (bitmaps == null)
        {
            return null;
        }

        try
        {
            // Bitmaps are replaced even when an existing thread is reused, so a running loop sees
            // the new set.
            this.bitmaps = bitmaps;

            // A live thread is returned as is, and the new interval is ignored.
            if (thread != null && thread.isAlive())
            {
                return thread;
            }

            thread = new GalleryScrollThread(this, intervalMillis);
            thread.start();
        }
        catch (Exception ex)
        {
            LoggerUtility.logException(ex);
        }

        return thread;
    }

    /// <summary>
    /// 从 a / 2 开始查找能被 b 整除的数，返回该数与余数
    /// </summary>
    public int[] approximateFraction(int a, int b)
    {
        int[] re = new int[2];
        int ta = a / 2;
        // A b of zero or below skips the loop and returns {0, 0}.
        while (b > 0)
        {
            int bkb = ta % b;
            if (0 != bkb)
            {
                // Steps ta by one, down if it is above a-1 and up otherwise, and also stops when
                // ta reaches 0 or a-1. So a=5, b=7 tries 2, 3, 4 and returns {4, 4}, while a=10,
                // b=3 tries 5, 6 and returns {6, 0}.
                int last = a - 1;
                if (ta > last)
                {
                    ta--;
                }
                else
                {
                    ta++;
                }
                if ((ta != 0) && (ta != last))
                {
                    continue;
                }
            }
            re[0] = ta;
            re[1] = ta % b;
            return re;
        }
        return re;
    }

    /// <summary>
    /// 根据滑动速度设置动画时长后翻页
    /// </summary>
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A finger moving right brings in the previous item, so it maps to the left key.
        int kCode = isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        float vx = Math.abs(velocityX);
        int duration;
        if (vx > 2500)
        {
            vx = 2500;
        }
        else if (vx < 1000)
        {
            vx = 1000;
        }
        // Speed is clamped to 1000..2500, so the duration runs from 2000 ms at 1000 (800000 / 400)
        // down to 421 ms at 2500 (800000 / 1900).
        duration = (int) Math.floor(1.0f / (vx - 600) * 800000);
        setAnimationDuration(duration);
        onKeyDown(kCode, null);
        return true;
    }

    /// <summary>
    /// 拖动时使用固定的动画时长
    /// </summary>
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
    {
        // Drags restore a fixed duration that an earlier fling may have changed.
        int duration = 600;
        setAnimationDuration(duration);
        return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
    }

    /// <summary>
    /// 判断是向左滑还是向右滑
    /// </summary>
    private boolean isFlingRight(MotionEvent e1, MotionEvent e2)
    {
        return e2.getX() > e1.getX();
    }
}
