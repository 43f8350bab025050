/*
 * A draggable, paged grid of menu icons that acts as either the main menu or a folder's popup
 * grid. initMenu sets up the main instance and stores it, along with display settings, in the
 * static ShakingMenuIconUtil. Tapping a folder opens a popup whose own instance initFolderPager
 * sets up over the shared popup list. Both modes build a vcDraggableGridViewAdapter over a
 * ShakingMenuIconUtil list and wire listener classes to the grid and to buttons two levels up the
 * view tree. The folderExpanded, animating and addingIcons flags are shared with helper runnables
 * that reset them on timers.
 */
package vc.android.widget.draggablegridviewpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import java.util.HashMap;

import app.gridpager.anim.BaseGridViewPager;
import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.add.ShakingMenuAddList;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.IconNameSizeType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.IconShapeType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.MainMeunIconSizeType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShakingMenuInfo;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj.ShowIconNameType;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

public class vcDraggableGridViewPager extends BaseGridViewPager {

    /**
     * Both init methods copy this into editMode, and nothing here changes it afterwards.
     */
    private boolean editable = true;
    /**
     * Main menu adapter.
     */
    private vcDraggableGridViewAdapter mainMenuAdapter = null;
    /**
     * Popup window menu adapter.
     */
    private vcDraggableGridViewAdapter folderAdapter = null;
    /**
     * Main handler.
     */
    Handler handler = null;
    /**
     * Flag of folder's State.
     */
    boolean folderExpanded = false;
    /**
     * animating.
     */
    boolean animating = false;
    /**
     * Adding icons status.
     */
    boolean addingIcons = false;
    /**
     * Pager indicator layout.
     */
    LinearLayout pageIndicator = null;

    private final int defaultSizeDp = 50;

    public vcDraggableGridViewPager(Context context) {
        super(context);
    }

    public vcDraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public vcDraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run once the pager is attached, because the indicator and buttons are looked up two
     * parents up. MenuItemClickListener passes 2 columns, 3 rows and the tapped folder position.
     */
    final void initFolderPager(Context context, vcDraggableGridViewPager popupViewPager, final int colNum, final int rowNum,
            final Handler handler, int showPopupWindowIndex, HashMap<Integer, Integer> indexMap) {
        this.editMode = editable;
        this.context = context;
        if (ShakingMenuIconUtil.getPopupPager() == null) {
            ShakingMenuIconUtil.setPopupPager(popupViewPager);
        }
        this.setColCount(colNum);
        this.setRowCount(rowNum);
        this.handler = handler;

        this.folderMode = true;
        this.showPopupWindowIndex = showPopupWindowIndex;
        this.indexMap = indexMap;

        // The adapter wraps the shared popup list, which MenuItemClickListener has just filled
        // with the folder's functions.
        folderAdapter = new vcDraggableGridViewAdapter(this.context, 0, ShakingMenuIconUtil.getPopupMenuList().getMenuInfos());
        ShakingMenuIconUtil.getPopupPager().setAdapter(folderAdapter);

        // A pager with fewer than two ancestors throws here.
        pageIndicator = (LinearLayout) ((View) this.getParent().getParent())
                .findViewById(R.id.popup_draggable_grid_view_pager_indicator);
        setPageControlLayout(0);

        // In the MenuItemClickListener call, popupViewPager is this same view.
        popupViewPager.bindPopupListeners();

    }

    /**
     * Reached only through initMenu, which fixes the icon size to Normal. The display settings are
     * stored statically, so every pager that reads them sees the same values.
     */
    @SuppressLint("UseSparseArrays")
    private void initMainMenu(Context context, vcDraggableGridViewPager draggableGridViewPager, final int colNum, final int rowNum,
            ShowIconNameType showIconNameType, IconNameSizeType iconNameSizeType, IconShapeType iconShapeType,
            MainMeunIconSizeType mainMeunIconSizeType, boolean isPopupWindowShown, Handler handler) {
        this.editMode = editable;
        this.context = context;
        // The first pager stored stays the main pager, and loadDefaultIcons may store it before
        // this point.
        if (ShakingMenuIconUtil.getMainPager() == null) {
            ShakingMenuIconUtil.setMainPager(draggableGridViewPager);
        }
        this.setColCount(colNum);
        this.setRowCount(rowNum);
        ShakingMenuIconUtil.setShowIconNameType(showIconNameType);
        ShakingMenuIconUtil.setIconNameSizeType(iconNameSizeType);
        ShakingMenuIconUtil.setPopupWindowShown(isPopupWindowShown);
        ShakingMenuIconUtil.setIconShapeType(iconShapeType);
        ShakingMenuIconUtil.setMainMenuIconSizeType(mainMeunIconSizeType);
        this.handler = handler;

        this.folderMode = false;
        this.showPopupWindowIndex = -1;
        // The map is created once and kept across calls, and folder pagers receive this same map.
        if (indexMap == null) {
            indexMap = new HashMap<Integer, Integer>();
        }

        mainMenuAdapter = new vcDraggableGridViewAdapter(this.context, 0, ShakingMenuIconUtil.getMainMenuList().getMenuInfos());
        ShakingMenuIconUtil.getMainPager().setAdapter(mainMenuAdapter);

        // Uses the same grandparent lookup as the folder path, with the main-menu ids.
        pageIndicator = (LinearLayout) ((View) this.getParent().getParent())
                .findViewById(R.id.draggable_grid_view_pager_indicator);
        setPageControlLayout(0);

        bindMainListeners();
    }

    /**
     * Show pop-up window for folder.
     */
    void showFolderPopup(View mContainer, int number) {
        // Any exception, including a context that is not an Activity, is only logged, and the
        // popup then stays closed.
        try {
            View popupWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_folder_view, null);
            // The window covers the whole default display, and the deprecated getWidth and
            // getHeight return pixels.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getWidth();
            int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

            // The window is created once and reused on later opens, each time showing the view
            // inflated here.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupWindowView, width, height);
            }

            // If the window is already open, the newly inflated view is dropped and nothing
            // changes.
            if (popupWindow.isShowing()) {
                return;
            }
            popupWindow.setContentView(popupWindowView);

            // Setting a background drawable is what lets outside touches dismiss a PopupWindow on
            // older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);

            // number is the tapped position in the main list. The folder's name fills the title
            // field, with the cursor placed at its end.
            ShakingMenuInfo info = (ShakingMenuInfo) ShakingMenuIconUtil.getMainMenuList().getMenuInfos()
                    .get(number);
            EditText editText = (EditText) popupWindowView.findViewById(R.id.vc_popup_title);
            editText.setText(info.getFolder().getFolderName());
            editText.setSelection(editText.getText().length());
            // The watcher is added after setText, so the initial text does not trigger a rename.
            editText.addTextChangedListener(new FolderTitleWatcher(this, editText, info));

            popupWindow.showAtLocation(mContainer, Gravity.CENTER, 0, 0);
            // Touches on the outer container close the window, and ConsumeTouchListener on the
            // content stops touches inside it from reaching the container.
            popupWindowView.findViewById(R.id.vc_popup_container).setOnTouchListener(new PopupDismissTouchListener(this));
            popupWindowView.findViewById(R.id.vc_popup_context).setOnTouchListener(new ConsumeTouchListener(this));

            // Set on every open, replacing the earlier listener.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        } catch (Exception e) {
            ShakingMenuIconUtil.logError(e.getMessage());
        }
    }

    /**
     * Show or hide more buttons.
     */
    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    final void toggleMoreButtons(final View mContainer, final boolean isPopupWindow) {
        // A tap on the image button passes the button itself, so its parent is used as the
        // container that holds the buttons.
        View viewContainer = mContainer;
        if (mContainer instanceof ImageButton) {
            viewContainer = (View) mContainer.getParent();
        }
        if (viewContainer != null) {
            // animating blocks a new toggle until ToggleFolderStateRunnable clears it 600 ms
            // later.
            if (animating) return;
            animating = true;

            LinearLayout linearLayout;
            ImageButton imageButton;
            if (isPopupWindow) {
                linearLayout = (LinearLayout) viewContainer.findViewById(R.id.popup_view_pager_more_btn_container);
                imageButton = (ImageButton) viewContainer.findViewById(R.id.popup_view_pager_more_default);
            } else {
                linearLayout = (LinearLayout) viewContainer.findViewById(R.id.view_pager_more_btn_container);
                imageButton = (ImageButton) viewContainer.findViewById(R.id.view_pager_more_default);
            }
            // Hide more button
            if (isPopupWindow || !ShakingMenuIconUtil.isPopupWindowShown()) {
                // The reset button is hidden in the popup, and in the main menu only when the
                // popup-window option is off.
                imageButton.setVisibility(GONE);
            }
            AlphaAnimation alphaAnimation = null;
            // When expanded the buttons fade out, and when collapsed they fade in.
            // LayoutVisibilityAnimationListener then sets the matching visibility.
            if (folderExpanded) {
                alphaAnimation = new AlphaAnimation(1, 0);
            } else {
                alphaAnimation = new AlphaAnimation(0, 1);
            }
            alphaAnimation.setDuration(300);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setFillEnabled(true);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new LayoutVisibilityAnimationListener(this, linearLayout));
            linearLayout.startAnimation(alphaAnimation);

            // The dimension comes back in pixels, dividing by density gives dp, and abs drops the
            // sign. For example, -24 px at density 2.0 gives 12 dp, which is passed to dipToPx and
            // to BottomMarginAnimationListener.
            float bottomMargin = context.getResources().getDimension(R.dimen.add_block_margin_bottom);
            bottomMargin = Math.abs(bottomMargin / context.getResources().getDisplayMetrics().density);
            TranslateAnimation animation = null;
            // When expanded the container slides down by that margin, and when collapsed it slides
            // up. With no fill-after, BottomMarginAnimationListener holds the result through the
            // layout margin.
            if (folderExpanded) {
                animation = new TranslateAnimation(0, 0, 0, ShakingMenuIconUtil.dipToPx(context, bottomMargin));
            } else {
                animation = new TranslateAnimation(0, 0, 0, 0 - ShakingMenuIconUtil.dipToPx(context, bottomMargin));
            }
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setFillEnabled(true);
            animation.setAnimationListener(new BottomMarginAnimationListener(this, bottomMargin, viewContainer));
            viewContainer.startAnimation(animation);

            // Refresh folder state
            new Handler().postDelayed(new ToggleFolderStateRunnable(this), 300 * 2);
        }
    }

    /**
     * Show the dialog of adding functions.
     */
    final void showAddDialog(boolean isPopupWindow) {
        // addingIcons ignores taps while a dialog opens. ResetAddingRunnable clears it after 500
        // ms, not when the dialog closes.
        if (this.addingIcons) return;
        ProgressBar progressBar = null;
        if (isPopupWindow) {
            // The progress bar is found under the pager's direct parent, and the 50 ms delay shows
            // it only after this method has returned.
            progressBar = (ProgressBar) ((View) this.getParent()).findViewById(R.id.popup_draggable_add_progressbar);
        } else {
            progressBar = (ProgressBar) ((View) this.getParent()).findViewById(R.id.draggable_add_progressbar);
        }
        if (progressBar != null) {
            new Handler().postDelayed(new ShowProgressBarRunnable(this, progressBar), 50);
        }

        this.addingIcons = true;

        // The dialog receives the mode and the progress bar, and AddDialogDismissListener applies
        // the picked functions when the dialog is dismissed.
        ShakingMenuAddList addList = new ShakingMenuAddList(context, R.style.menu_phone_dialog, isPopupWindow, progressBar);
        addList.setOnAddDialogDismissListener(new AddDialogDismissListener(this));
        addList.show();

        new Handler().postDelayed(new ResetAddingRunnable(this), 500);
    }

    /**
     * Show the confirm dialog for resetting default icons.
     */
    final void confirmResetDefault(vcDraggableGridViewPager draggableGridViewPager) {

        // On confirm, ResetConfirmListener reloads defaults using draggableGridViewPager, while
        // the cancel button only dismisses.
        String msg = this.context.getResources().getString(R.string.dialog_msg_set_2_default);
        ShakingMenuIconUtil.showConfirmDialog(context, msg, new ResetConfirmListener(this, draggableGridViewPager),
                new DismissDialogListener(this));

    }

    /**
     * Must run after the pager sits in its layout, because the buttons are looked up in the
     * grandparent view. Every listener receives this pager.
     */
    private void bindMainListeners() {
        //Main menu listeners
        // Page Change
        setOnPageChangeListener(new MainMenuPageChangeListener(this));
        // Menu item Click
        setOnItemClickListener(new MenuItemClickListener(this));
        // Menu item Long click
        setOnItemLongClickListener(new MainMenuItemLongClickListener(this));
        // Rearrange
        setOnRearrangeListener(new MainMenuRearrangeListener(this));
        // Render Folder
        setOnRenderFolderListener(new MainMenuRenderFolderListener(this));
        // Open/Close Folder
        setOnHandleFolderListener(new MainMenuHandleFolderListener(this));

        // More button click
        ((View) this.getParent().getParent()).findViewById(R.id.view_pager_more).setOnClickListener(
                new PagerButtonClickListener(this));
        // Edit mode switch
        ((View) this.getParent().getParent()).findViewById(R.id.view_pager_more_switch).setOnClickListener(
                new PagerSecondButtonClickListener(this));
        // Add button click
        ((View) this.getParent().getParent()).findViewById(R.id.view_pager_more_add)
                .setOnClickListener(new PagerFlagClickListenerOff(this));
        // Reset to default icons
        ((View) this.getParent().getParent()).findViewById(R.id.view_pager_more_default).setOnClickListener(
                new PagerRefreshClickListener(this));

        // Reset indicator
        setOnPageIndicatorResetListener(new PagerIndicatorResetListener(this));
    }

    /**
     * Follows the same pattern as the main menu, using the popup ids and the Forced and On
     * listener variants. The popup binds no reset button.
     */
    private void bindPopupListeners() {
        //Popup window listeners
        // Page Change
        setOnPageChangeListener(new PopupWindowPageChangeListener(this));
        // Menu item Click
        setOnItemClickListener(new PopupWindowItemClickListener(this));
        // Menu item Long click
        setOnItemLongClickListener(new PopupWindowItemLongClickListener(this));
        // Rearrange
        setOnRearrangeListener(new PopupWindowRearrangeListener(this));
        // Handle message
        setOnHandlePopupWindowMessageListener(new PopupWindowMessageListener(this));

        // More button click
        ((View) this.getParent().getParent()).findViewById(R.id.popup_view_pager_more).setOnClickListener(
                new PagerButtonForcedClickListener(this));
        // Edit mode switch
        ((View) this.getParent().getParent()).findViewById(R.id.popup_view_pager_more_switch).setOnClickListener(
                new PagerSecondButtonForcedClickListener(this));
        // Add button click
        ((View) this.getParent().getParent()).findViewById(R.id.popup_view_pager_more_add)
                .setOnClickListener(new PagerFlagClickListenerOn(this));

        // Reset indicator
        setOnPageIndicatorResetListener(new MainMenuIndicatorResetListener(this));
    }

    /**
     * Refresh page adapter.
     */
    final void refreshPager() {
        refreshPages();
    }

    /**
     * Load page control layout.
     */
    final void setPageControlLayout(final int postion) {
        // new Handler() needs a thread with a Looper, normally the UI thread, and the indicator is
        // rebuilt only after the current work finishes.
        new Handler().post(new IndicatorRefresher(this, postion));
    }

    @SuppressLint("UseSparseArrays")
    public void initMenu(Context context, vcDraggableGridViewPager vcDraggableGridViewPager, final int colNum,
            final int rowNum, ShowIconNameType showIconNameType, IconNameSizeType iconNameSizeType,
            IconShapeType iconShapeType, boolean isPopupWindowShown, Handler handler) {

        // Public entry point for the main menu, which always uses the Normal icon size.
        initMainMenu(context, vcDraggableGridViewPager, colNum, rowNum, showIconNameType, iconNameSizeType, iconShapeType,
                MainMeunIconSizeType.Normal, isPopupWindowShown, handler);
    }

    /**
     * Load default icons.
     */
    public void loadDefaultIcons(Context theme, vcDraggableGridViewPager vcDraggableGridViewPager,
            boolean isPopupWindow) {
        // Only a main-menu call stores the given pager, and only when no main pager is set yet.
        if (!isPopupWindow && ShakingMenuIconUtil.getMainPager() == null) {
            ShakingMenuIconUtil.setMainPager(vcDraggableGridViewPager);
        }
        // The main list is emptied first, so the defaults replace every current entry, folders
        // included.
        if (ShakingMenuIconUtil.getMainMenuList() != null && ShakingMenuIconUtil.getMainMenuList().getMenuInfos() != null) {
            ShakingMenuIconUtil.getMainMenuList().getMenuInfos().clear();
        }
        try {
            // The raw file is split into lines. Blank lines, lines starting with //, and lines not
            // ending in default are skipped.
            String addList = ShakingMenuIconUtil.readRawResource(theme, R.raw.add_function_list);
            String[] addArray = addList.split("\n");
            for (String anAddArray : addArray) {
                if (!anAddArray.trim().equals("") && !anAddArray.trim().startsWith("//") && anAddArray.endsWith("default")) {
                    // Uses the same field layout as the add dialog, but without trimming. For
                    // example, "x,Mail,7,0,ic_mail,default" gives name Mail, index 7, enabled,
                    // drawable ic_mail.
                    String obj[] = anAddArray.split(",");
                    int iconResource = getResources().getIdentifier(obj[4], "drawable",
                            theme.getApplicationContext().getPackageName());
                    // getIdentifier returns 0 when no drawable has the name, and the launcher icon
                    // in the current shape takes its place.
                    if (iconResource == 0) {
                        if (ShakingMenuIconUtil.getIconShapeType() == IconShapeType.Circle) {
                            iconResource = R.drawable.ic_launcher_circle;
                        } else {
                            iconResource = R.drawable.ic_launcher;
                        }
                    }
                    int index = Integer.parseInt(obj[2]);
                    boolean enabled = ("0").equals(obj[3]);
                    ShakingMenuIconUtil.updateFunction(false, false, iconResource, obj[1], index, enabled, -1, -1);
                }
            }
            // Only the popup path rebuilds this pager's adapter here, over the main list.
            if (isPopupWindow) {
                resetAdapter(new vcDraggableGridViewAdapter(context, 0,
                        ShakingMenuIconUtil.getMainMenuList().getMenuInfos()), false);
            }
        } catch (Exception e) {
            // A failure stops the loop with the entries read so far left in the list, and it is
            // only logged.
            ShakingMenuIconUtil.logError(e.getMessage());
        }
    }

    public boolean isIndexValid(int index){
        return checkIndex(index);
    }

    public void setEditMode(boolean flag){
        changeEditMode(flag);
    }

    /**
     * Builds a fresh adapter over the current popup or main list. AddDialogDismissListener calls
     * this after changing those lists.
     */
    public void switchAdapter(boolean isPopupWindow){
        vcDraggableGridViewAdapter adapter;
        if (isPopupWindow) {
            adapter = new vcDraggableGridViewAdapter(context, 0,
                    ShakingMenuIconUtil.getPopupMenuList().getMenuInfos());
        } else {
            adapter = new vcDraggableGridViewAdapter(context, 0, ShakingMenuIconUtil.getMainMenuList().getMenuInfos());
        }
        setAdapter(adapter);
    }

    public PopupWindow getPopupWindow(){
        return popupWindow;
    }

    public int getShowPopupWindowIndex(){
        return showPopupWindowIndex;
    }
}
