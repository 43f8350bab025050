package vc.android.widget.draggablegridviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * The main-menu grid in a host set up as MainActivity does, with the menu of raw/add_function_list.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuGridTest {
    private static final List<String> DEFAULTS = Arrays.asList("我的門號", "帳務繳費", "停車費代收", "優惠活動", "行動支付",
            "手機與資費", "國際漫遊", "收訊服務", "貼心秘書");

    private ActivityController<GridHostActivity> controller;

    @Test
    public void tapOnFunctionSendsItsType() {
        GridHostActivity host = start();
        assertEquals(DEFAULTS, names(host.grid));
        tap(host.grid, 1);
        assertEquals(Arrays.asList(2), host.handled);
    }

    @Test
    public void tapOnFolderOpensItsPopupGrid() {
        GridHostActivity host = start();
        drag(host.grid, 1, 0, 0.5f); // dropped on the middle of the first icon: a folder of both
        host.onBackPressed(); // leaves edit mode
        assertEquals("資料夾", names(host.grid).get(0));
        vcDraggableGridViewPager folderGrid = openFolder(host, 0);
        assertEquals("資料夾", title(host));
        assertEquals(Arrays.asList("我的門號", "帳務繳費"), names(folderGrid));
        tap(folderGrid, 1);
        assertEquals(Arrays.asList(2), host.handled);
    }

    @Test
    public void addPutsTheTickedFunctionInAndHidesIt() {
        GridHostActivity host = start();
        host.findViewById(R.id.view_pager_more_add).performClick();
        idle();
        Dialog addList = ShadowDialog.getLatestDialog();
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(host.getString(R.string.add_dialog_no_check), shadowOf(confirm()).getMessage());
        assertTrue(addList.isShowing());

        tick(addList, "我的門號", "已申辦服務");
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(addList.isShowing());
        assertEquals("已申辦服務", names(host.grid).get(9));
        assertEquals(2, host.grid.getPageCount());

        host.findViewById(R.id.view_pager_more_add).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        row(again, "我的門號").performClick();
        idle();
        assertNull(rowOrNull(again, "已申辦服務"));
        assertNotNull(rowOrNull(again, "合約資訊"));
    }

    @Test
    public void deleteAfterConfirmRemovesTheFunction() {
        GridHostActivity host = start();
        drag(host.grid, 0, 0, 0.5f); // a long press dropped in place starts edit mode
        View badge = host.grid.getChildAt(1).findViewById(R.id.vc_function_delete);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        idle();
        assertEquals("確定要刪除「帳務繳費」嗎？", shadowOf(confirm()).getMessage());
        List<String> left = new ArrayList<String>(DEFAULTS);
        left.remove("帳務繳費");
        assertEquals(left, names(host.grid));
        assertEquals(8, ShakingMenuIconUtil.loadMenuList(host).getMenuInfos().size());
    }

    @Test
    public void resetRestoresTheDefaultSet() {
        GridHostActivity host = start();
        drag(host.grid, 1, 0, 0.5f);
        host.findViewById(R.id.view_pager_more_default).performClick();
        idle();
        assertEquals(host.getString(R.string.dialog_msg_set_2_default), shadowOf(confirm()).getMessage());
        assertEquals(DEFAULTS, names(host.grid));
        assertEquals(DEFAULTS, names(start().grid));
    }

    @Test
    public void rearrangeIsKeptWhenTheGridIsBuiltAgain() {
        GridHostActivity host = start();
        drag(host.grid, 0, 2, 0.125f); // dropped at the side of the third icon
        List<String> moved = new ArrayList<String>(DEFAULTS);
        moved.add(2, moved.remove(0));
        assertEquals(moved, names(host.grid));
        assertEquals(moved, names(start().grid));
    }

    @Test
    public void folderPopupRenamesAndDeletesInItsOwnFolder() {
        GridHostActivity host = start();
        drag(host.grid, 1, 0, 0.5f); // folder of 我的門號 and 帳務繳費
        drag(host.grid, 2, 1, 0.5f); // folder of 停車費代收 and 優惠活動
        host.onBackPressed();
        vcDraggableGridViewPager folderGrid = openFolder(host, 0);
        ((EditText) host.grid.getPopupWindow().getContentView().findViewById(R.id.vc_popup_title)).setText("常用");
        drag(folderGrid, 0, 0, 0.5f);
        folderGrid.getChildAt(1).findViewById(R.id.vc_function_delete).performClick();
        idle();
        confirm();
        host.onBackPressed(); // closes the popup, edit mode stays
        assertFalse(host.grid.getPopupWindow().isShowing());
        assertTrue(ShakingMenuIconUtil.isFolderOpened());
        openFolder(host, 1);
        assertEquals("資料夾", title(host));
        host.onBackPressed();

        host = start();
        assertEquals(Arrays.asList("常用", "資料夾"), names(host.grid).subList(0, 2));
        assertEquals(Arrays.asList("我的門號"), names(openFolder(host, 0)));
    }

    @Test
    public void addInFolderPutsTheFunctionIntoThatFolder() {
        GridHostActivity host = start();
        drag(host.grid, 1, 0, 0.5f);
        host.onBackPressed();
        openFolder(host, 0);
        host.grid.getPopupWindow().getContentView().findViewById(R.id.popup_view_pager_more_add).performClick();
        idle();
        Dialog addList = ShadowDialog.getLatestDialog();
        tick(addList, "我的門號", "已申辦服務");
        addList.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(8, host.grid.getChildCount());
        host.onBackPressed();
        assertEquals(Arrays.asList("我的門號", "帳務繳費", "已申辦服務"), names(openFolder(host, 0)));
    }

    private GridHostActivity start() {
        if (controller != null) {
            controller.pause().stop().destroy();
        } else {
            com.drateto.asia_pacifictg.TestHost.prepare(org.robolectric.RuntimeEnvironment.getApplication());
        }
        controller = Robolectric.buildActivity(GridHostActivity.class).setup();
        idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ShakingMenuIconUtil.setFolderOpened(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Confirms the latest alert dialog and returns it. */
    private static AlertDialog confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.vc_function_title)).getText().toString());
        }
        return names;
    }

    /** Taps a folder of the main grid and returns the grid of the popup it opens. */
    private static vcDraggableGridViewPager openFolder(GridHostActivity host, int position) {
        tap(host.grid, position);
        assertTrue(host.grid.getPopupWindow().isShowing());
        return (vcDraggableGridViewPager) host.grid.getPopupWindow().getContentView()
                .findViewById(R.id.popup_draggable_grid_view_pager);
    }

    private static String title(GridHostActivity host) {
        return ((EditText) host.grid.getPopupWindow().getContentView().findViewById(R.id.vc_popup_title)).getText().toString();
    }

    private static void touch(View grid, int action, long down, long at, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(ViewGroup grid, int position) {
        View cell = grid.getChildAt(position);
        float x = cell.getLeft() - grid.getScrollX() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, now, now, x, y);
        touch(grid, MotionEvent.ACTION_UP, now, now + 50, x, y);
        idle();
    }

    /** Long-presses a cell and drops it on cell to, at the fraction across of that cell's width. */
    private static void drag(ViewGroup grid, int from, int to, float across) {
        View cell = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        float toX = target.getLeft() + target.getWidth() * across;
        float toY = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, now, now, x, y);
        touch(grid, MotionEvent.ACTION_MOVE, now, now + 1000, x, y);
        touch(grid, MotionEvent.ACTION_MOVE, now, now + 1100, toX, toY);
        touch(grid, MotionEvent.ACTION_UP, now, now + 1200, toX, toY);
        idle();
    }

    /** Opens a group of the add list and ticks one of its functions. */
    private static void tick(Dialog addList, String group, String function) {
        row(addList, group).performClick();
        idle();
        row(addList, function).performClick();
    }

    private static View rowOrNull(Dialog addList, String text) {
        ExpandableListView list = (ExpandableListView) addList.findViewById(R.id.elv_add_container);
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
        assertNotNull(text, row);
        return row;
    }
}
