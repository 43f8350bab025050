/*
 * Restores state when the folder popup closes. The pager goes back into edit mode and menus are
 * cleared through ShakingMenuIconUtil.clearMenus(false). The main pager's edit mode then follows
 * whether a folder is still marked open.
 */
package vc.android.widget.draggablegridviewpager;

import android.widget.PopupWindow;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final vcDraggableGridViewPager pager;

    PopupDismissListener(vcDraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onDismiss() {
        pager.updateEditMode(true);
        ShakingMenuIconUtil.clearMenus(false);
        if (ShakingMenuIconUtil.isFolderOpened()) {
            ShakingMenuIconUtil.getMainPager().setEditMode(true);
        } else {
            ShakingMenuIconUtil.getMainPager().setEditMode(false);
        }
    }
}
