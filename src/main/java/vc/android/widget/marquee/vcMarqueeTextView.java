/*
 * Custom-drawn TextView that scrolls its text, with an optional leading picture, from the right
 * edge to the left. It pauses there for stopMillisecond and then scrolls fully out. Geometry is
 * measured lazily on the first draw that has a width. Each onDraw draws at x = cycleWidth -
 * offsetX, grows offsetX by step and invalidates, so the animation advances once per frame. On
 * scrolling out, the view sets the static scrollOutCanNext flag that MarqueeScrollHandler waits
 * for and, unless alwaysRun is set, finishes. The flag is shared by all instances.
 */
package vc.android.widget.marquee;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import vc.android.framework.R;

public class vcMarqueeTextView extends TextView
{
    private float textWidth = 0.0f;
    private float viewWidth = 0.0f;

    /**
     * Scroll position. Text is drawn at cycleWidth - offsetX, so the starting value textWidth puts
     * it at the right edge.
     */
    float offsetX = 0.0f;
    /**
     * Pixels moved per frame, set by setSpeed.
     */
    int step = 4;
    private float baseY = 0.0f;
    private float cycleWidth = 0.0f;
    private float resetX = 0.0f;
    private Paint paint = null;
    private String text = "";
    private float restartX = 0.0f;
    /**
     * 滚动开关
     */
    public boolean running = true;
    private int textColor = Color.BLACK;

    /**
     * 字符串到达屏幕停止滚动时延迟毫秒数
     */
    private int stopMillisecond = 3000;
    /**
     * 字符串循环至起始位置结束滚动
     */
    private boolean finished = false;

    /**
     * 是否循环滚动
     */
    private boolean alwaysRun = false;

    /**
     * 是否显示跑马灯符
     */
    private boolean needPicture = true;

    /**
     * 是否使用省略号
     */
    private boolean useEllipsis = true;

    /// <summary>
    /// 循环了一圈后，是否可以开始显示下一条
    /// </summary>
    private static boolean scrollOutCanNext = false;

    /**
     * Used when set through setMarqueePicture; otherwise initMarquee decodes a default when
     * needPicture is on.
     */
    private Bitmap picture = null;

    /**
     * Text appearance resource copied onto new item views, where 0 means none.
     */
    private int marqueeStyle = 0;

    public vcMarqueeTextView(Context context)
    {
        super(context);
    }

    public vcMarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public vcMarqueeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * One flag shared across all instances: whichever view scrolls out sets it, and any reset or
     * pause clears it.
     */
    public static boolean isScrollOutCanNext()
    {
        return scrollOutCanNext;
    }

    /**
     * Runs from onDraw once getWidth() is non-zero, since the view width is unknown before layout.
     */
    private void initMarquee()
    {
        if (needPicture && picture == null)
        {
            picture = BitmapFactory.decodeResource(getResources(), R.drawable.marquee_default);
        }

        paint = this.getPaint();
        paint.setColor(textColor);
        text = this.getText().toString();
        if (needPicture)
        {
            // 前面是全角空格，目的是给图片留出一些位置
            text = String.format("%s%s%s", "　", "  ", text);
        }
        // Widths include the leading padding, so the picture and text scroll as one block.
        textWidth = paint.measureText(text);
        viewWidth = this.getWidth();
        // Truncation is only possible with useEllipsis on, since no float width reaches
        // Integer.MAX_VALUE.
        int end = useEllipsis ? (int) viewWidth : Integer.MAX_VALUE;
        if (textWidth >= end)
        {
            // 超出view宽度时截断并加省略号
            StringBuilder tempString = new StringBuilder();
            for (char c : text.toCharArray())
            {
                // Keeps characters while the prefix fits in the width minus a full-width space,
                // the ellipsis and 2 px. Once a character fails, the prefix stops changing, so no
                // later character is added either.
                if (paint.measureText(tempString.toString()) < viewWidth
                        - paint.measureText("　")
                        - paint.measureText("...")
                        - 2.0f)
                {
                    tempString.append(c);
                }
            }
            text = tempString.append("...").toString();
            textWidth = paint.measureText(text);
        }
        // With viewWidth 400, textWidth 100 and step 4, text starts at x = 500 - 100 = 400, the
        // right edge.
        offsetX = textWidth;
        cycleWidth = viewWidth + textWidth;
        // Same example: offsetX passes 600 only when x falls below -100, that is, once the text
        // has fully left the view.
        resetX = viewWidth + textWidth * 2.0f;
        // Baseline placed one text size below the top padding.
        baseY = this.getTextSize() + this.getPaddingTop();
        // Same example: offsetX + textWidth reaches 600 when offsetX is 500, that is, x = 0 at the
        // left edge, which triggers the pause.
        restartX = viewWidth + textWidth * 2.0f;
    }

    public static void setScrollOutCanNext(boolean scrollOutCanNext)
    {
        vcMarqueeTextView.scrollOutCanNext = scrollOutCanNext;
    }

    public boolean isAlwaysRun()
    {
        return alwaysRun;
    }

    public boolean isNeedPicture()
    {
        return needPicture;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isUseEllipsis()
    {
        return useEllipsis;
    }

    /**
     * Clears the shared flag for all instances and restarts the per-frame loop.
     */
    public void resetMarquee()
    {
        vcMarqueeTextView.scrollOutCanNext = false;
        running = true;
        invalidate();
    }

    /**
     * The invalidate still draws one frame, but onDraw returns before advancing, which ends the
     * loop.
     */
    public void pauseMarquee()
    {
        vcMarqueeTextView.scrollOutCanNext = false;
        running = false;
        invalidate();
    }

    public int getMarqueeStyle()
    {
        return marqueeStyle;
    }

    public int getMarqueeTextColor()
    {
        return textColor;
    }

    public int getStopMillisecond()
    {
        return stopMillisecond;
    }

    /**
     * Always reports focus, whatever the real focus state.
     */
    @Override
    public boolean isFocused()
    {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // A width of 0 means layout has not happened yet, so the measurement is retried on every
        // draw until it has.
        if (viewWidth == 0)
        {
            initMarquee();
        }

        // A finished view draws nothing and stays in the container until the step runnable removes
        // it.
        if (finished)
        {
            return;
        }

        if (needPicture && picture != null)
        {
            // Drawn at the same x as the text, over the padding added in front of it.
            canvas.drawBitmap(picture, cycleWidth - offsetX, 0, paint);
        }

        canvas.drawText(text, cycleWidth - offsetX, baseY, paint);

        if (!running)
        {
            return;
        }

        offsetX += step;

        // 字符串滚动到屏幕左侧时暂停滚动
        if (offsetX + textWidth >= restartX && (offsetX + textWidth + step - restartX >= step) && (textWidth + offsetX + step - restartX <= step * 1.5 + 1))
        {
            // In the example, offsetX steps back to 496, so the paused frame draws at x = 4. The
            // reset runnable then adds 4 back, and the next frame draws at x = 0 and moves past
            // the pause window.
            offsetX -= step;
            this.pauseMarquee();
            // A new Handler on the drawing thread resumes the scroll after stopMillisecond, 3000
            // ms by default.
            new Handler().postDelayed(new MarqueeTextResetRunnable(this), stopMillisecond);
        }

        // 字符串完全离开屏幕时完成后续设置
        if (offsetX > resetX)
        {
            // Back to the right edge for alwaysRun views. The shared flag lets the marquee add its
            // next item.
            offsetX = textWidth;
            vcMarqueeTextView.scrollOutCanNext = true;
            if (!alwaysRun)
            {
                finished = true;
            }
        }

        // Requests the next frame; a paused view has already returned above.
        invalidate();
    }

    public void setAlwaysRun(boolean alwaysRun)
    {
        this.alwaysRun = alwaysRun;
    }

    public void setMarqueePicture(Bitmap picture)
    {
        this.picture = picture;
    }

    public void setMarqueeStyle(int resId)
    {
        this.marqueeStyle = resId;
    }

    public void setMarqueeTextColor(int color)
    {
        this.textColor = color;
    }

    public void setNeedPicture(boolean needPicture)
    {
        this.needPicture = needPicture;
    }

    public void setSpeed(int speed)
    {
        this.step = speed;
    }

    /**
     * 字符串到达屏幕停止滚动时延迟毫秒数
     *
     * @param stopMillisecond 毫秒数
     */
    public void setStopMillisecond(int stopMillisecond)
    {
        this.stopMillisecond = stopMillisecond;
    }

    public void setUseEllipsis(boolean useEllipsis)
    {
        this.useEllipsis = useEllipsis;
    }
}
