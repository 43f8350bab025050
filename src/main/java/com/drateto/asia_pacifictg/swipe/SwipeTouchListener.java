/*
 * Lets the user drag a RecyclerView row's front view to the left to uncover a back view beneath
 * it. A touch down picks the row under the finger and snaps every other row back. Moves past the
 * touch slop start a drag that shifts the front view. On release the front view either slides left
 * by the back view's width, when the drag was far or fast enough and the SwipeCallback agrees, or
 * it animates home. The gesture state lives in fields shared across events.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SwipeTouchListener implements RecyclerView.OnItemTouchListener
{
    private int frontViewId;
    private int backViewId;
    /**
     * Package-private so SwipeEndListener can hide it when a row settles; every touch down on a
     * row reassigns it.
     */
    View backgroundView;
    private View foregroundView; // This view can be dismiss in animation
    private View touchedItem; // The probably next "dismissed" view
    private long animDuration = 300;
    private long holdDuration = 2200;
    /**
     * Starts at 1 so handleTouchEvent keeps rereading the RecyclerView width until it is 2 or
     * more; a width of 0 before layout is retried on the next event.
     */
    private int viewWidth = 1;

    private RecyclerView recyclerView;
    private List<Object> items = new ArrayList<>();
    private int swipedCount = 0;

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Non-null only from a touch down on a row until the matching up or cancel, so move, up and
     * cancel treat it as the sign of a gesture in progress.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean swiping;


    /**
     * Offset subtracted from the translation once swiping starts
     */
    private int swipeOffset;
    /**
     * The item's position
     */
    private int swipePosition;
    /**
     * The item´s delta
     */
    private float swipeDeltaX;
    /**
     * If swiping is disabled for now
     */
    private boolean disabled;

    SwipeCallback callback;

    public SwipeTouchListener(Context context, RecyclerView recyclerView,
                              int frontViewId, int backViewId, SwipeCallback callback)
    {
        this.frontViewId = frontViewId;
        this.backViewId = backViewId;

        final ViewConfiguration configuration = ViewConfiguration.get(recyclerView
                .getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // Multiplied by 16 so only quick flicks count; e.g. a scaled minimum of 50 px/s becomes
        // 800 px/s, compared with per-second velocities on release.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        this.recyclerView = recyclerView;
        this.callback = callback;
        recyclerView.setOnScrollListener(new ScrollVisibilityListener(this));
    }

    public void setSwipeEnabled(boolean enabled)
    {
        // Only touch down and move check this flag, so an up or cancel still finishes a drag that
        // is already under way.
        this.disabled = !enabled;
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {
        // Returns true only from a move while swiping, which makes RecyclerView send the rest of
        // the gesture to onTouchEvent instead of scrolling.
        return handleTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {
        handleTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b)
    {
    }

    private boolean handleTouchEvent(MotionEvent motionEvent)
    {

        if (viewWidth < 2)
        {
            viewWidth = recyclerView.getWidth();
        }

        switch (motionEvent.getActionMasked())
        {
            // If touch down...
            case MotionEvent.ACTION_DOWN:
            {
                if (disabled)
                {
                    break;
                }

                final Rect rect = new Rect();
                final int childCount = recyclerView.getChildCount();
                final int[] listViewCoordinates = new int[2];
                recyclerView.getLocationOnScreen(listViewCoordinates);
                // Converts screen coordinates into RecyclerView-local ones to match getHitRect;
                // e.g. a list at screen (0, 200) touched at raw (100, 350) gives (100, 150).
                final int x = (int)motionEvent.getRawX() - listViewCoordinates[0];
                final int y = (int)motionEvent.getRawY() - listViewCoordinates[1];

                for (int i = 0; i < childCount; i++)
                {
                    final View child = recyclerView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y))
                    {
                        // Save touched item
                        touchedItem = child;
                    }
                    else
                    {
                        // cancel for overtaken views
                        foregroundView = child.findViewById(frontViewId);
                        backgroundView = child.findViewById(backViewId);
                        // Rows other than the touched one are reset at once, without animation; a
                        // row that has a front view is assumed to have a back view too.
                        if ( foregroundView != null)
                        {
                            foregroundView.setTranslationX(0.0f);
                            backgroundView.setVisibility(View.GONE);
                        }
                    }
                }
                if (touchedItem != null)
                {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    swipePosition = recyclerView.getChildAdapterPosition(touchedItem);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                    foregroundView = touchedItem.findViewById(frontViewId);
                    backgroundView = touchedItem.findViewById(backViewId);
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            {
                // Skips a release when no gesture started, e.g. while disabled or when no row was
                // touched.
                if (foregroundView == null || velocityTracker == null)
                    break;

                swipeDeltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                // A release meets the distance rule, the fling rule or neither. With a limit of
                // 800 px/s, a -100 px drag released at -1200 px/s, moving faster sideways than
                // vertically, counts as a fling, but not if the velocity points the other way.
                boolean dismiss = false;
                boolean dismissRight = false;

                // Distance rule: with viewWidth 1080 the bar is 540 (integer division), so a drag
                // of -600 px dismisses however slowly it ended.
                if (Math.abs(swipeDeltaX) > viewWidth / 2 && swiping)
                {
                    // Position is bigger than half the width
                    dismiss = true;
                    dismissRight = swipeDeltaX > 0;
                }
                else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping)
                {
                    // Dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (swipeDeltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                // canSwipe is asked only after a dismiss was chosen. The front view then moves
                // left by the back view's width whatever dismissRight holds, and the back view
                // stays exposed until a later touch down resets the row.
                if (dismiss && swipePosition != RecyclerView.NO_POSITION
                        && callback.canSwipe(swipePosition))
                {
                    // Dismiss item
                    final View downView = touchedItem;
                    final int downPosition = swipePosition;

                    swipedCount++;
                    // Animate the dismissed list item to the left
                    foregroundView.animate()
                            .translationX(-backgroundView.getWidth())
                            .setDuration(animDuration)
                            .setListener(new EmptyAnimatorListener(this));
                }
                else
                {
                    // Cancel
                    backgroundView = touchedItem.findViewById(backViewId); // Update the backgroundView

                    // backgroundView was refetched above so that SwipeEndListener hides this row's
                    // back view and then calls canSwipe(-1) when the slide back ends.
                    foregroundView.animate()
                            .translationX(0)
                            .setDuration(animDuration)
                            .setListener(new SwipeEndListener(this));
                }
                // After this reset, a move or up that arrives without a fresh touch down does
                // nothing; INVALID_POSITION is -1, the same value as RecyclerView.NO_POSITION.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                swipePosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                if (velocityTracker == null || disabled)
                {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // Rightward moves stop here before reaching the tracker, so a drag that returns
                // past its start leaves the front view at its last leftward offset.
                if (deltaX > 0)
                {
                    // swiping to the right is not supported
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                // Starts a drag once the sideways distance passes the slop and the vertical
                // distance is under half of it; with slop 16, dx -20 with dy 8 starts one, but dy
                // 12 does not.
                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2)
                {
                    swiping = true;
                    // deltaX is negative here, so this is always -touchSlop and the translation is
                    // deltaX + touchSlop; e.g. dx -20 with slop 16 gives -4, so the row starts
                    // moving from 0.
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                }
                if (swiping)
                {
                    if (backgroundView == null)
                    {
                        backgroundView = touchedItem.findViewById(backViewId);
                    }

                    backgroundView.setVisibility(View.VISIBLE);

                    foregroundView.setTranslationX(deltaX - swipeOffset);

                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                if (velocityTracker == null)
                {
                    break;
                }

                if (touchedItem != null && swiping)
                {
                    if (backgroundView == null)
                    {
                        backgroundView = touchedItem.findViewById(backViewId);
                    }

                    // Only a drag already under way is animated back to 0; a cancelled plain touch
                    // just has its state cleared below.
                    foregroundView.animate()
                            .translationX(0)
                            .setDuration(animDuration)
                            .setListener(new HideAnimationListener(this));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                swipePosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }
        }

        return false;
    }

    /**
     * SwipecallBack listener
     */
    public interface SwipeCallback
    {
        /**
         * If can swipe to the given position or not
         *
         * @param position The position to check
         * @return If can swipe or not
         */
        boolean canSwipe(int position);
    }
}
