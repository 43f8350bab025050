/*
 * Drives the home screen's menu grid with synthetic touch events and clicks, and checks its cell
 * names and order, folder popups, the add list and the delete and reset confirmations. Each test
 * calls start(), which launches Welcome, lets its delay pass, builds a new MainActivity and
 * reassigns home and grid. A second start() in a test rebuilds the screen, so the test sees only
 * what was saved. tap and drag dispatch down, move and up events straight to a grid. idle() then
 * advances the main looper one second, so dialogs and popups have appeared before the next step.
 */
package vc.android.widget.draggablegridviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drateto.asia_pacifictg.Await;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.TestHost;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.WebviewUtil;

import carrier.CarrierServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * The main-menu grid of the home screen (MainActivity) as Welcome opens it, against the stand-in
 * carrier server, with the menu of raw/add_function_list.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {
    /**
     * The nine cells in order on a fresh start; tests compare whole grids, or a copy edited to
     * match a change, against this list.
     */
    private static final List<String> DEFAULTS = Arrays.asList("我的門號", "帳務繳費", "停車費代收", "優惠活動", "行動支付",
            "手機與資費", "國際漫遊", "收訊服務", "貼心秘書");

    private CarrierServer server;
    private Application app;
    private MainActivity home;
    /**
     * Reassigned by every start(), so a view taken from an earlier screen belongs to the old
     * activity.
     */
    private vcDraggableGridViewPager grid;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port.
        server = CarrierServer.start(0).pointAppHere();
        app = RuntimeEnvironment.getApplication();
        TestHost.prepare(app);
        TestHost.ranBefore(app);
    }

    @Test
    public void tapOnFunctionSendsItsType() {
        start();
        assertEquals(DEFAULTS, names(grid));
        tap(grid, 3); // 優惠活動, a page without the lock gate
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewUtil.class.getName(), page.getComponent().getClassName());
        // 3 is the value the function sends, not its index: the folder test taps 貼心秘書, first at
        // position 8, and gets 9.
        assertEquals(3, page.getIntExtra("PageRoot", 0));
    }

    @Test
    public void tapOnFolderOpensItsPopupGrid() {
        start();
        // across 0.5 drops on the middle of cell 3, which merges the two into a folder; compare
        // 0.125 in the rearrange test, which only moves the cell.
        drag(grid, 8, 3, 0.5f); // dropped on the middle of 優惠活動: a folder of both
        home.onBackPressed(); // leaves edit mode
        // The folder takes the target's slot, and the dragged cell leaves the grid.
        assertEquals("資料夾", names(grid).get(3));
        vcDraggableGridViewPager folderGrid = openFolder(3);
        assertEquals("資料夾", title());
        // The target comes first in the folder, then the function dropped on it.
        assertEquals(Arrays.asList("優惠活動", "貼心秘書"), names(folderGrid));
        tap(folderGrid, 1);
        assertEquals(9, shadowOf(app).getNextStartedActivity().getIntExtra("PageRoot", 0));
    }

    @Test
    public void addPutsTheTickedFunctionInAndHidesIt() {
        start();
        home.findViewById(R.id.view_pager_more_add).performClick();
        idle();
        Dialog addList = addList();
        // Pressing OK with nothing ticked raises an alert and leaves the list open.
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        assertNotNull(confirm(home.getString(R.string.add_dialog_no_check)));
        assertTrue(addList.isShowing());

        tick(addList, "我的門號", "已申辦服務");
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(addList.isShowing());
        // The new function is appended after the nine defaults, at index 9; ten cells take two
        // pages.
        assertEquals("已申辦服務", names(grid).get(9));
        assertEquals(2, grid.getPageCount());

        home.findViewById(R.id.view_pager_more_add).performClick();
        idle();
        Dialog again = addList();
        row(again, "我的門號").performClick();
        idle();
        // A function already on the grid is left out of the list, while the others in its group
        // still show.
        assertNull(rowOrNull(again, "已申辦服務"));
        assertNotNull(rowOrNull(again, "合約資訊"));
    }

    @Test
    public void deleteAfterConfirmRemovesTheFunction() {
        start();
        drag(grid, 0, 0, 0.5f); // a long press dropped in place starts edit mode
        // Edit mode puts a delete badge on the other cells, here the second one, 帳務繳費.
        View badge = grid.getChildAt(1).findViewById(R.id.vc_function_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        idle();
        // The confirm text names the function; if no such alert shows, confirm returns null and
        // the assert fails.
        assertNotNull(confirm("確定要刪除「帳務繳費」嗎？"));
        List<String> left = new ArrayList<String>(DEFAULTS);
        left.remove("帳務繳費");
        assertEquals(left, names(grid));
        // The saved menu drops from 9 to 8 entries, so the delete is stored, not only shown.
        assertEquals(8, ShakingMenuIconUtil.loadMenuList(home).getMenuInfos().size());
    }

    @Test
    public void resetRestoresTheDefaultSet() {
        start();
        // A folder is made first, so the reset has a change to undo.
        drag(grid, 1, 0, 0.5f);
        home.findViewById(R.id.view_pager_more_default).performClick();
        idle();
        assertNotNull(confirm(home.getString(R.string.dialog_msg_set_2_default)));
        assertEquals(DEFAULTS, names(grid));
        // Rebuilding shows that the reset was saved, not only drawn.
        start();
        assertEquals(DEFAULTS, names(grid));
    }

    @Test
    public void rearrangeIsKeptWhenTheHomeScreenIsBuiltAgain() {
        start();
        // x lands at left + width × 0.125, the left edge of the third cell, so the first function
        // moves to index 2 instead of making a folder.
        drag(grid, 0, 2, 0.125f); // dropped at the side of the third icon
        List<String> moved = new ArrayList<String>(DEFAULTS);
        // The expected order for the drag above: [帳務繳費, 停車費代收, 我的門號, 優惠活動, …].
        moved.add(2, moved.remove(0));
        assertEquals(moved, names(grid));
        start();
        assertEquals(moved, names(grid));
    }

    @Test
    public void folderPopupRenamesAndDeletesInItsOwnFolder() {
        start();
        drag(grid, 1, 0, 0.5f); // folder of 我的門號 and 帳務繳費
        // After the first merge the grid has shifted, so cell 2 is now 優惠活動 and cell 1 is 停車費代收.
        drag(grid, 2, 1, 0.5f); // folder of 停車費代收 and 優惠活動
        home.onBackPressed();
        vcDraggableGridViewPager folderGrid = openFolder(0);
        ((EditText) grid.getPopupWindow().getContentView().findViewById(R.id.vc_popup_title)).setText("常用");
        // A long press inside the popup puts the folder's own cells into edit mode.
        drag(folderGrid, 0, 0, 0.5f);
        folderGrid.getChildAt(1).findViewById(R.id.vc_function_delete).performClick();
        idle();
        confirm("確定要刪除「帳務繳費」嗎？");
        home.onBackPressed(); // closes the popup, edit mode stays
        assertFalse(grid.getPopupWindow().isShowing());
        // The flag stays true even though the popup has closed.
        assertTrue(ShakingMenuIconUtil.isFolderOpened());
        openFolder(1);
        // The second folder keeps the default title, so the rename applied only to the folder that
        // was open.
        assertEquals("資料夾", title());
        home.onBackPressed();

        start();
        assertEquals(Arrays.asList("常用", "資料夾"), names(grid).subList(0, 2));
        // After the rebuild the renamed folder holds only 我的門號, so both the rename and the delete
        // inside it were saved.
        assertEquals(Arrays.asList("我的門號"), names(openFolder(0)));
    }

    @Test
    public void addInFolderPutsTheFunctionIntoThatFolder() {
        start();
        drag(grid, 1, 0, 0.5f);
        home.onBackPressed();
        openFolder(0);
        // This is the popup's own add button, not the one on the home screen.
        grid.getPopupWindow().getContentView().findViewById(R.id.popup_view_pager_more_add).performClick();
        idle();
        Dialog addList = addList();
        tick(addList, "我的門號", "已申辦服務");
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        // The main grid stays at 8 cells (nine, less the two merged, plus the folder), so the new
        // function did not land there.
        assertEquals(8, grid.getChildCount());
        home.onBackPressed();
        // The added function is appended after the folder's two.
        assertEquals(Arrays.asList("我的門號", "帳務繳費", "已申辦服務"), names(openFolder(0)));
    }

    /**
     * Starts the app as a launcher does on a new process: Welcome, the home screen after its delay,
     * its start-up coupon dialog closed.
     */
    private void start() {
        TestHost.prepare(app);
        // The same launch intent a launcher uses, so Welcome starts as it would on a device.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Welcome.class, launcher).setup();
        // Two seconds of main-looper time let Welcome's delay pass and start the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The home screen is built from the intent Welcome sent.
        home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        grid = (vcDraggableGridViewPager) home.findViewById(com.aptg.gtapp.R.id.draggable_grid_view_pager);
        String coupons = app.getString(com.aptg.gtapp.R.string.msg_coupon_title);
        // The coupon alert is waited for before it is dismissed; it has to be gone before any test
        // taps the grid.
        Await.until(() -> TestHost.shownAlert(coupons) != null);
        TestHost.shownAlert(coupons).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
        // Ends the threads the app started, so none carries into the next test.
        TestHost.endThreads();
    }

    private static void idle() {
        // One second of looper time runs posted work and delayed dialogs; every action helper ends
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Confirms the alert showing that title or message; returns it, or null when none shows. */
    private static AlertDialog confirm(String text) {
        // Only the positive button is pressed; a null result is left to the caller to assert.
        AlertDialog dialog = TestHost.shownAlert(text);
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        return dialog;
    }

    /** The add list showing now (the home screen's loading dialog may have shown after it). */
    private static Dialog addList() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the dialog holding the expandable list counts, and only while it is showing.
            if (d.isShowing() && d.findViewById(R.id.elv_add_container) != null) {
                return d;
            }
        }
        // Null when no add list is showing.
        return null;
    }

    private static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children span all pages, as index 9 on the second page shows, and are read in child
            // order.
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.vc_function_title)).getText().toString());
        }
        return names;
    }

    /** Taps a folder of the main grid and returns the grid of the popup it opens. */
    private vcDraggableGridViewPager openFolder(int position) {
        tap(grid, position);
        // Fails at once if the tap did not open a popup, before its content is searched.
        assertTrue(grid.getPopupWindow().isShowing());
        return (vcDraggableGridViewPager) grid.getPopupWindow().getContentView()
                .findViewById(R.id.popup_draggable_grid_view_pager);
    }

    private String title() {
        return ((EditText) grid.getPopupWindow().getContentView().findViewById(R.id.vc_popup_title)).getText().toString();
    }

    private static void touch(View grid, int action, long down, long at, float x, float y) {
        // Events have meta state 0 and are recycled once dispatched, since the grid does not keep
        // them.
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(ViewGroup grid, int position) {
        View cell = grid.getChildAt(position);
        // Subtracting scrollX turns a cell's position on a later page into a point inside the
        // grid's visible area.
        float x = cell.getLeft() - grid.getScrollX() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, now, now, x, y);
        // Down and up 50 ms apart make a tap, far shorter than the 1000 ms hold that drag uses.
        touch(grid, MotionEvent.ACTION_UP, now, now + 50, x, y);
        idle();
    }

    /** Long-presses a cell and drops it on cell to, at the fraction across of that cell's width. */
    private static void drag(ViewGroup grid, int from, int to, float across) {
        View cell = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // For example, across 0.5 lands on the middle of the target and 0.125 on an eighth of its
        // width.
        float toX = target.getLeft() + target.getWidth() * across;
        float toY = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, now, now, x, y);
        // A move at the same point 1000 ms after down stands for the long press, before the cell
        // is carried to the drop point.
        touch(grid, MotionEvent.ACTION_MOVE, now, now + 1000, x, y);
        touch(grid, MotionEvent.ACTION_MOVE, now, now + 1100, toX, toY);
        touch(grid, MotionEvent.ACTION_UP, now, now + 1200, toX, toY);
        idle();
    }

    /** Opens a group of the add list and ticks one of its functions. */
    private static void tick(Dialog addList, String group, String function) {
        row(addList, group).performClick();
        // The group must expand and lay out its rows before the function's row can be found.
        idle();
        row(addList, function).performClick();
    }

    private static View rowOrNull(Dialog addList, String text) {
        ExpandableListView list = (ExpandableListView) addList.findViewById(R.id.elv_add_container);
        // Only rows the list has created as children are searched, so a function in a collapsed
        // group is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.lib_iti_list_item_txt);
            if (text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View row(Dialog addList, String text) {
        View row = rowOrNull(addList, text);
        // The text is the failure message, so a missing row is named in the report.
        assertNotNull(text, row);
        return row;
    }
}
