package vc.android.widget.draggablegridviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aptg.gtapp.R;

import java.util.ArrayList;
import java.util.List;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

/**
 * Test host of the menu grid until MainActivity builds: its layout, and the grid set up as
 * MainActivity.setGridAdapter does (the stored layout merged with raw/add_function_list, else the
 * default icons; 3 x 3, all names, circle icons), with its back key and onDestroy.
 */
public class GridHostActivity extends Activity {
    /** The what of each message the grid sent: the type of the function tapped. */
    final List<Integer> handled = new ArrayList<Integer>();
    final Handler itemHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handled.add(msg.what);
        }
    };
    vcDraggableGridViewPager grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainactivity_new);
        grid = (vcDraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        ShakingMenuIconObj.ShakingMenuList list = ShakingMenuIconUtil.mergeDefaultFunctions(this,
                ShakingMenuIconUtil.loadMenuList(this));
        if (list != null) {
            ShakingMenuIconUtil.setMainMenuList(list);
        } else {
            grid.loadDefaultIcons(this, grid, false);
        }
        grid.initMenu(this, grid, 3, 3, ShakingMenuIconObj.ShowIconNameType.All,
                ShakingMenuIconObj.IconNameSizeType.Medium, ShakingMenuIconObj.IconShapeType.Circle, false, itemHandler);
    }

    @Override
    public void onBackPressed() {
        if (grid.getPopupWindow() != null && grid.getPopupWindow().isShowing()) {
            grid.getPopupWindow().dismiss();
        } else if (ShakingMenuIconUtil.isFolderOpened()) {
            grid.setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShakingMenuIconUtil.clearMenus(true);
    }
}
