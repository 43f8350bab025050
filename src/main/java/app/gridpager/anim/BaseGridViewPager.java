package app.gridpager.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import draggable.grid.pager.listener.OnPageChangeListener;
import draggable.grid.pager.listener.OnRearrangeListener;
import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.vcDraggableGridViewAdapter;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShakingFunction;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShakingMenuInfo;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * Paged icon grid: the adapter's cells are laid out rowCount x colCount to a page, pages side by
 * side, and a sideways swipe turns the page. A long press lifts a cell and switches edit mode on
 * (ShakingMenuIconUtil.isFolderOpened): the icons shake and functions show a delete badge. A lifted
 * cell dropped at the side of another takes its place; a lifted function dropped on the middle of
 * another icon of the main grid goes into a folder with it. Changes are made in
 * ShakingMenuIconUtil's lists: the main list or, for a folder's popup grid (folderMode), the popup
 * list together with that folder's functions.
 */
public class BaseGridViewPager extends ViewGroup {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private static final int GRID_GAP = 8; // dips
    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips
    private static final long ANIMATION_DURATION = 150; // ms
    private static final long EDGE_HOLD_DURATION = 1200; // ms

    public Context context = null;
    /**
     * Folder popup of the main grid; created by vcDraggableGridViewPager.showFolderPopup.
     */
    public PopupWindow popupWindow = null;
    /**
     * Shared by the main grid with its folder grids.
     */
    public HashMap<Integer, Integer> indexMap = null;
    public ShakingMenuIconObj.OnHandlePopupWindowMessageListener onHandlePopupWindowMessageListener = null;
    /**
     * Whether a long press may lift a cell and start edit mode.
     */
    protected boolean editMode = false;
    /**
     * A folder's popup grid, showing the popup list.
     */
    protected boolean folderMode = false;
    /**
     * Main-list position of the folder a popup grid shows; -1 for the main grid.
     */
    protected int showPopupWindowIndex = -1;

    private int colCount = 3;
    private int rowCount = 3;
    private int pageSize = colCount * rowCount;
    private final int gridGap;
    private int gridSize;

    private vcDraggableGridViewAdapter adapter = null;
    private final AdapterDataObserver dataSetObserver = new AdapterDataObserver(this);

    private int curItem = 0;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private final Runnable endScrollTask = new ScrollStateResetTask(this);
    private VelocityTracker velocityTracker = null;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;

    private float lastMotionX;
    private float initialMotionX;
    private float initialMotionY;
    private boolean beingDragged = false;
    // cell under the finger since the down, -1 once the finger left it
    private int lastPosition = -1;
    // lifted cell, the position it would drop at, and the cell it would go into a folder with
    private int dragged = -1;
    private int lastTarget = -1;
    private int lastFolder = -1;
    private int lastEdge = 0;
    private long lastEdgeTime = 0;
    // position each cell is shown at while a lifted cell makes room, -1 for its own
    private final ArrayList<Integer> newPositions = new ArrayList<Integer>();
    private final ArrayList<Animator> wobbles = new ArrayList<Animator>();

    private OnPageChangeListener onPageChangeListener = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private AdapterView.OnItemLongClickListener onItemLongClickListener = null;
    private OnRearrangeListener onRearrangeListener = null;
    private ShakingMenuIconObj.OnRenderFolderListener onRenderFolderListener = null;
    private ShakingMenuIconObj.OnHandleFolderListener onHandleFolderListener = null;
    private ShakingMenuIconObj.OnPageIndicatorResetListener onPageIndicatorResetListener = null;

    public BaseGridViewPager(Context context) {
        this(context, null);
    }

    public BaseGridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        gridGap = (int) (GRID_GAP * density);
        scroller = new Scroller(context, new QuintEaseOutInterpolator());
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
        pageSize = colCount * rowCount;
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        pageSize = colCount * rowCount;
        requestLayout();
    }

    public int getPageCount() {
        return (getChildCount() + pageSize - 1) / pageSize;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        onRearrangeListener = listener;
    }

    public void setOnRenderFolderListener(ShakingMenuIconObj.OnRenderFolderListener listener) {
        onRenderFolderListener = listener;
    }

    public void setOnHandleFolderListener(ShakingMenuIconObj.OnHandleFolderListener listener) {
        onHandleFolderListener = listener;
    }

    public void setOnPageIndicatorResetListener(ShakingMenuIconObj.OnPageIndicatorResetListener listener) {
        onPageIndicatorResetListener = listener;
    }

    public void setOnHandlePopupWindowMessageListener(ShakingMenuIconObj.OnHandlePopupWindowMessageListener listener) {
        onHandlePopupWindowMessageListener = listener;
    }

    /**
     * Shows the adapter's cells from the first page on.
     */
    public void setAdapter(vcDraggableGridViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        removeAllViews();
        curItem = 0;
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        dataSetChanged();
    }

    /**
     * setAdapter that stays on the current page when keepPage is set.
     */
    public void resetAdapter(vcDraggableGridViewAdapter adapter, boolean keepPage) {
        int page = curItem;
        setAdapter(adapter);
        if (keepPage) {
            showPage(page);
        }
    }

    /**
     * Rebinds the cells to the adapter's items.
     */
    public void refreshPages() {
        dataSetChanged();
    }

    /**
     * Rebinds the cells, reusing the ones there are. Every change of the menu ends in a rebind, so
     * the main list is stored here for MainActivity's next start.
     */
    void dataSetChanged() {
        for (int i = 0; i < getChildCount() && i < adapter.getCount(); i++) {
            View child = getChildAt(i);
            View newChild = adapter.getView(i, child, this);
            if (newChild != child) {
                removeViewAt(i);
                addCell(newChild, i);
            }
        }
        for (int i = getChildCount(); i < adapter.getCount(); i++) {
            addCell(adapter.getView(i, null, this), i);
        }
        while (getChildCount() > adapter.getCount()) {
            removeViewAt(getChildCount() - 1);
        }
        showPage(curItem);
        updateEditMode(ShakingMenuIconUtil.isFolderOpened());
        if (onPageIndicatorResetListener != null) {
            onPageIndicatorResetListener.onPageIndicatorReset();
        }
        ShakingMenuIconUtil.saveMenuList(getContext(), ShakingMenuIconUtil.getMainMenuList());
    }

    private void addCell(View cell, int position) {
        cell.findViewById(R.id.vc_function_delete).setOnClickListener(new DeleteMenuClickListener(this, cell, folderMode));
        addView(cell, position);
    }

    /**
     * Called after the animation of a drop has ended.
     */
    static void updateAdapter(BaseGridViewPager owner, vcDraggableGridViewAdapter adapter) {
        owner.resetAdapter(adapter, true);
    }

    /**
     * Switches edit mode of every grid, shown on this one.
     */
    protected void changeEditMode(boolean flag) {
        ShakingMenuIconUtil.setFolderOpened(flag);
        updateEditMode(flag);
    }

    /**
     * Shows this grid in or out of edit mode: in it the cells shake and functions show their delete
     * badge.
     */
    public void updateEditMode(boolean flag) {
        for (Animator wobble : wobbles) {
            wobble.cancel();
        }
        wobbles.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            cell.setRotation(0);
            boolean function = !((ShakingMenuInfo) cell.getTag(R.string.vc_tag_info)).isFolderFlag();
            cell.findViewById(R.id.vc_function_delete).setVisibility(flag && function ? VISIBLE : GONE);
            if (flag) {
                cell.setLayerType(LAYER_TYPE_HARDWARE, null);
                ObjectAnimator wobble = ObjectAnimator.ofFloat(cell, View.ROTATION, -2f, 2f);
                wobble.setDuration(120);
                wobble.setRepeatMode(ValueAnimator.REVERSE);
                wobble.setRepeatCount(ValueAnimator.INFINITE);
                wobble.addListener(new LayerTypeResetListener(this, cell));
                wobble.start();
                wobbles.add(wobble);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateEditMode(ShakingMenuIconUtil.isFolderOpened());
    }

    @Override
    protected void onDetachedFromWindow() {
        for (Animator wobble : wobbles) {
            wobble.cancel();
        }
        wobbles.clear();
        super.onDetachedFromWindow();
    }

    /**
     * Whether a function of this type is on this grid, in a folder or not.
     */
    protected boolean checkIndex(int type) {
        for (ShakingMenuInfo info : menuInfos()) {
            if (info.isFolderFlag()) {
                for (ShakingFunction function : info.getFolder().getFunctions()) {
                    if (function.getType() == type) {
                        return true;
                    }
                }
            } else if (info.getFunction().getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a function at the end of the popup list (inPopup) or of the main list, or with
     * intoFolder to the functions of the main list's folder at folderIndex. The grid shows it once
     * its adapter is rebuilt.
     */
    public void updateFunction(boolean inPopup, boolean intoFolder, int iconResource, String name, int type,
            boolean enabled, int folderIndex, int unused) {
        ShakingFunction function = new ShakingMenuIconObj().new ShakingFunction();
        function.setIconResource(iconResource);
        function.setName(name);
        function.setType(type);
        function.setEnabled(enabled);
        if (intoFolder) {
            ShakingMenuIconUtil.getMainMenuList().getMenuInfos().get(folderIndex).getFolder().getFunctions().add(function);
            return;
        }
        ShakingMenuInfo info = new ShakingMenuIconObj().new ShakingMenuInfo();
        info.setFolderFlag(false);
        info.setFunction(function);
        (inPopup ? ShakingMenuIconUtil.getPopupMenuList() : ShakingMenuIconUtil.getMainMenuList()).getMenuInfos().add(info);
    }

    /**
     * Removes the item of a cell after its delete badge was confirmed; in a popup grid it also
     * leaves the folder.
     */
    void deleteMenuItem(ShakingMenuIconObj.GenMenuType type, View view) {
        if (type == ShakingMenuIconObj.GenMenuType.PopupWindowDelete) {
            folderFunctions().remove(indexOfChild(view));
        }
        adapter.remove((ShakingMenuInfo) view.getTag(R.string.vc_tag_info));
    }

    private List<ShakingMenuInfo> menuInfos() {
        return (folderMode ? ShakingMenuIconUtil.getPopupMenuList() : ShakingMenuIconUtil.getMainMenuList()).getMenuInfos();
    }

    /**
     * The functions of the folder this popup grid shows; the popup list holds them in the same
     * order.
     */
    private List<ShakingFunction> folderFunctions() {
        return ShakingMenuIconUtil.getMainMenuList().getMenuInfos().get(showPopupWindowIndex).getFolder().getFunctions();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        gridSize = Math.max(0, Math.min((getWidth() - (colCount - 1) * gridGap) / colCount,
                (getHeight() - (rowCount - 1) * gridGap) / rowCount));
        newPositions.clear();
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = getRectByPosition(i);
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY));
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
            newPositions.add(-1);
        }
    }

    private Rect getRectByPosition(int position) {
        int page = position / pageSize;
        int col = position % pageSize % colCount;
        int row = position % pageSize / colCount;
        int left = getWidth() * page + col * (gridSize + gridGap);
        int top = row * (gridSize + gridGap);
        return new Rect(left, top, left + gridSize, top + gridSize);
    }

    /**
     * Position of the cell at a point of the current page, or -1 in a gap or an empty place.
     */
    private int getPositionByXY(int x, int y) {
        int step = gridSize + gridGap;
        int col = x / step;
        int row = y / step;
        if (x < 0 || y < 0 || col >= colCount || row >= rowCount || x % step >= gridSize || y % step >= gridSize) {
            return -1;
        }
        int position = curItem * pageSize + row * colCount + col;
        return position < getChildCount() ? position : -1;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The lifted cell is drawn last, over the others.
        if (dragged < 0 || i < dragged) {
            return i;
        }
        return i == childCount - 1 ? dragged : i + 1;
    }

    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    private void showPage(int page) {
        curItem = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(getWidth() * curItem, 0);
    }

    private void setCurrentItem(int item, int velocity) {
        item = Math.max(0, Math.min(item, getPageCount() - 1));
        if (item != curItem && onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
        curItem = item;
        int dx = getWidth() * item - getScrollX();
        if (dx == 0) {
            completeScroll(false);
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int duration = (int) ((1f * Math.abs(dx) / getWidth() + 1) * 100);
        if (velocity != 0) {
            duration = 4 * Math.round(1000f * Math.abs(dx) / Math.abs(velocity));
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            pageScrolled(scroller.getCurrX());
            postInvalidateOnAnimation();
            return;
        }
        completeScroll(true);
    }

    private void completeScroll(boolean postEvents) {
        if (scrollState == SCROLL_STATE_SETTLING) {
            scroller.abortAnimation();
            scrollTo(scroller.getCurrX(), 0);
            if (postEvents) {
                postOnAnimation(endScrollTask);
            } else {
                endScrollTask.run();
            }
        }
    }

    private void pageScrolled(int x) {
        if (onPageChangeListener != null && getWidth() > 0) {
            int page = x / getWidth();
            int offset = x - page * getWidth();
            onPageChangeListener.onPageScrolled(page, (float) offset / getWidth(), offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch that starts on a delete badge is taken over once it moves sideways, to turn the
        // page.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastMotionX = initialMotionX = ev.getX();
            initialMotionY = ev.getY();
            lastPosition = -1;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragged < 0
                && Math.abs(ev.getX() - initialMotionX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            scroller.abortAnimation();
            lastMotionX = initialMotionX = x;
            initialMotionY = y;
            lastPosition = scrollState == SCROLL_STATE_IDLE ? getPositionByXY((int) x, (int) y) : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragged >= 0) {
                dragTo(x, y, ev.getEventTime());
                break;
            }
            float xDiff = Math.abs(x - initialMotionX);
            if (!beingDragged && xDiff > touchSlop && xDiff > Math.abs(y - initialMotionY)) {
                beingDragged = true;
                lastPosition = -1;
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            if (beingDragged) {
                performDrag(x);
            } else if (lastPosition >= 0) {
                if (getPositionByXY((int) x, (int) y) != lastPosition) {
                    lastPosition = -1;
                } else if (ev.getEventTime() - ev.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    startDrag(lastPosition);
                    lastPosition = -1;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragged >= 0) {
                drop();
            } else if (beingDragged) {
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                int page = getScrollX() / getWidth();
                float pageOffset = (float) (getScrollX() - page * getWidth()) / getWidth();
                if (Math.abs(x - initialMotionX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
                    setCurrentItem(velocity > 0 ? page : page + 1, velocity);
                } else {
                    setCurrentItem((int) (page + pageOffset + (page >= curItem ? 0.4f : 0.6f)), 0);
                }
            } else if (lastPosition >= 0 && getPositionByXY((int) x, (int) y) == lastPosition
                    && onItemClickListener != null) {
                onItemClickListener.onItemClick(null, getChildAt(lastPosition), lastPosition, lastPosition / colCount);
            }
            endTouch();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragged >= 0) {
                drop();
            } else if (beingDragged) {
                setCurrentItem(curItem, 0);
            }
            endTouch();
            break;
        }
        return true;
    }

    private void endTouch() {
        beingDragged = false;
        lastPosition = -1;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void performDrag(float x) {
        float scrollX = getScrollX() + lastMotionX - x;
        lastMotionX = x;
        // Past the first and the last page the grid follows by half a cell at most.
        scrollX = Math.max(-gridSize / 2, Math.min(scrollX, getWidth() * (getPageCount() - 1) + gridSize / 2));
        scrollTo((int) scrollX, 0);
        pageScrolled((int) scrollX);
    }

    /**
     * A long press on a cell: if the listener takes it and this grid is editable, edit mode starts
     * and the cell is lifted.
     */
    private void startDrag(int position) {
        if (onItemLongClickListener == null
                || !onItemLongClickListener.onItemLongClick(null, getChildAt(position), position, position / colCount)
                || !editMode) {
            return;
        }
        changeEditMode(true);
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        getParent().requestDisallowInterceptTouchEvent(true);
        dragged = position;
        lastTarget = -1;
        lastFolder = -1;
        lastEdge = 0;
        AnimationSet lift = new AnimationSet(true);
        lift.addAnimation(new ScaleAnimation(1f, 1.1f, 1f, 1.1f, gridSize / 2, gridSize / 2));
        lift.addAnimation(new AlphaAnimation(1f, 0.6f));
        lift.setDuration(ANIMATION_DURATION);
        lift.setFillAfter(true);
        getChildAt(position).startAnimation(lift);
    }

    /**
     * The lifted cell follows the finger. Over the middle of another icon of the main grid it
     * would go into a folder with it; elsewhere over a cell the others make room for it there.
     * Held at the left or right edge, it turns the page.
     */
    private void dragTo(float x, float y, long time) {
        View v = getChildAt(dragged);
        int left = getScrollX() + (int) x - v.getWidth() / 2;
        int top = (int) y - v.getHeight() / 2;
        v.layout(left, top, left + v.getWidth(), top + v.getHeight());
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int slot = getPositionByXY((int) x, (int) y);
        if (slot >= 0) {
            Rect middle = getRectByPosition(slot);
            middle.offset(-getWidth() * curItem, 0);
            middle.inset(gridSize / 4, gridSize / 4);
            int shown = cellShownAt(slot);
            if (!folderMode && shown >= 0 && middle.contains((int) x, (int) y)
                    && !((ShakingMenuInfo) v.getTag(R.string.vc_tag_info)).isFolderFlag()) {
                if (lastFolder != shown && onRenderFolderListener != null) {
                    onRenderFolderListener.onRenderFolder(dragged);
                }
                lastFolder = shown;
            } else {
                lastFolder = -1;
                if (slot != lastTarget) {
                    animateGap(slot);
                    lastTarget = slot;
                }
            }
        }
        int edge = x < gridSize / 2 ? -1 : (x >= getWidth() - gridSize / 2 ? 1 : 0);
        if (edge != lastEdge) {
            lastEdge = edge;
            lastEdgeTime = time;
        } else if (edge != 0 && time - lastEdgeTime >= EDGE_HOLD_DURATION) {
            setCurrentItem(curItem + edge, 0);
            lastEdgeTime = time;
        }
    }

    private int cellShownAt(int slot) {
        for (int i = 0; i < getChildCount(); i++) {
            int position = newPositions.get(i) != -1 ? newPositions.get(i) : i;
            if (i != dragged && position == slot) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the cells between the lifted one and target by one place, leaving target free.
     */
    private void animateGap(int target) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == dragged) {
                continue;
            }
            int newPos = i;
            if (dragged < target && i > dragged && i <= target) {
                newPos--;
            } else if (target < dragged && i >= target && i < dragged) {
                newPos++;
            }
            int oldPos = newPositions.get(i) != -1 ? newPositions.get(i) : i;
            if (oldPos == newPos) {
                continue;
            }
            View v = getChildAt(i);
            Rect oldRect = getRectByPosition(oldPos);
            Rect newRect = getRectByPosition(newPos);
            TranslateAnimation translate = new TranslateAnimation(oldRect.left - v.getLeft(), newRect.left - v.getLeft(),
                    oldRect.top - v.getTop(), newRect.top - v.getTop());
            translate.setDuration(ANIMATION_DURATION);
            translate.setFillAfter(true);
            v.clearAnimation();
            v.startAnimation(translate);
            newPositions.set(i, newPos);
        }
    }

    /**
     * Puts the lifted item where it was dropped, then settles its cell there; the cells are rebuilt
     * from the lists when that animation ends.
     */
    private void drop() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        View v = getChildAt(dragged);
        Rect to = getRectByPosition(dragged);
        Animation.AnimationListener settled = new ReorderAnimationListener(this, adapter);
        List<ShakingMenuInfo> infos = menuInfos();
        if (lastFolder >= 0) {
            View folder = getChildAt(lastFolder);
            to = new Rect(folder.getLeft(), folder.getTop(), folder.getRight(), folder.getBottom());
            intoFolder(infos, dragged, lastFolder);
            settled = new AltReorderAnimationListener(this, adapter);
        } else if (lastTarget >= 0 && lastTarget != dragged) {
            infos.add(lastTarget, infos.remove(dragged));
            if (folderMode) {
                List<ShakingFunction> functions = folderFunctions();
                functions.add(lastTarget, functions.remove(dragged));
            }
            if (onRearrangeListener != null) {
                onRearrangeListener.onRearrange(dragged, lastTarget);
            }
            to = getRectByPosition(lastTarget);
        }
        dragged = -1;
        lastTarget = -1;
        lastFolder = -1;
        TranslateAnimation settle = new TranslateAnimation(0, to.left - v.getLeft(), 0, to.top - v.getTop());
        settle.setDuration(ANIMATION_DURATION);
        settle.setAnimationListener(settled);
        v.startAnimation(settle);
    }

    /**
     * Moves the function at from into the folder at to; a function at to first becomes a new folder
     * holding it.
     */
    private void intoFolder(List<ShakingMenuInfo> infos, int from, int to) {
        ShakingMenuInfo target = infos.get(to);
        if (!target.isFolderFlag()) {
            ShakingMenuIconObj.ShakingFolder folder = new ShakingMenuIconObj().new ShakingFolder();
            folder.setFolderName(getResources().getString(R.string.my_folder));
            folder.setFunctions(new ArrayList<ShakingFunction>());
            folder.getFunctions().add(target.getFunction());
            target = new ShakingMenuIconObj().new ShakingMenuInfo();
            target.setFolderFlag(true);
            target.setFolder(folder);
            infos.set(to, target);
        }
        target.getFolder().getFunctions().add(infos.remove(from).getFunction());
        if (onHandleFolderListener != null) {
            onHandleFolderListener.onHandleFolder(from, to);
        }
    }
}
