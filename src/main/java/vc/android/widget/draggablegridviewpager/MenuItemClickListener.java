/*
 * Handles taps on main-menu cells, whose data is the ShakingMenuInfo tagged under
 * R.string.vc_tag_info. A folder cell opens the folder popup, refills the shared popup menu list
 * with that folder's functions, and sets up the popup pager over that list. A function cell, when
 * no folder is open, sends its type to the pager's handler as an empty message.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final vcDraggableGridViewPager pager;

    MenuItemClickListener(vcDraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((ShakingMenuIconObj.ShakingMenuInfo) view.getTag(R.string.vc_tag_info)).isFolderFlag()) {
            pager.showFolderPopup(view, position);
            // The popup grid lives in the content of the main pager's popup window, which
            // showFolderPopup has just set up.
            vcDraggableGridViewPager popupPager = (vcDraggableGridViewPager) ShakingMenuIconUtil.getMainPager().popupWindow.getContentView()
                    .findViewById(R.id.popup_draggable_grid_view_pager);
            // The popup pager is registered only once, and initFolderPager repeats the same check.
            if (ShakingMenuIconUtil.getPopupPager() == null) {
                ShakingMenuIconUtil.setPopupPager(popupPager);
            }
            // Clearing first keeps the previously opened folder's entries out of the popup list.
            if (ShakingMenuIconUtil.getPopupMenuList() != null && ShakingMenuIconUtil.getPopupMenuList().getMenuInfos() != null) {
                ShakingMenuIconUtil.getPopupMenuList().getMenuInfos().clear();
            }
            // The folder is found by the tapped position in the main list. Each of its functions
            // is copied with the popup flag true and that position as the folder index.
            for (ShakingMenuIconObj.ShakingFunction function : ((ShakingMenuIconObj.ShakingMenuInfo) ShakingMenuIconUtil.getMainMenuList().getMenuInfos()
                    .get(position)).getFolder().getFunctions()) {
                ShakingMenuIconUtil.updateFunction(true, false, function.getIconResource(),
                        function.getName(), function.getType(), function.isEnabled(), position, -1);
            }
            // The folder grid has 2 columns and 3 rows, and it receives the main pager's handler
            // and indexMap.
            popupPager.initFolderPager(pager.context, popupPager, 2, 3, pager.handler,
                    position, pager.indexMap);
            popupPager.refreshPager();
        } else {
            // While a folder is open, taps on main cells do nothing.
            if (!ShakingMenuIconUtil.isFolderOpened()) {
                ShakingMenuIconUtil.logError("MainMenu onItemClick item="
                        + ((TextView) view.findViewById(R.id.vc_function_title)).getText()
                        .toString());
                int itemCallbackIndex = ((ShakingMenuIconObj.ShakingMenuInfo) view.getTag(R.string.vc_tag_info))
                        .getFunction().getType();
                ShakingMenuIconUtil.logError("MainMenu onItemClick itemCallbackIndex=" + itemCallbackIndex);
                // The function type is used as the message what. For example, type 7 reaches the
                // host handler as what == 7.
                pager.handler.sendEmptyMessage(itemCallbackIndex);
            }
        }
    }
}
