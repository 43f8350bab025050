/*
 * Folder-handling callback for the main menu that only logs the source and target positions
 * through ShakingMenuIconUtil.logError.
 */
package vc.android.widget.draggablegridviewpager;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class MainMenuHandleFolderListener implements ShakingMenuIconObj.OnHandleFolderListener
{

    final vcDraggableGridViewPager pager;

    MainMenuHandleFolderListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onHandleFolder(int from, int to)
    {
        ShakingMenuIconUtil.logError("MainMenu HandleFolder from=" + from + ", to=" + to);
    }

}
