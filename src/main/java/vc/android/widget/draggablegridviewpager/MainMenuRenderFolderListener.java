/*
 * Folder-render callback for the main menu that finds the icon view at the given position and logs
 * the function name from that view's info tag.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class MainMenuRenderFolderListener implements ShakingMenuIconObj.OnRenderFolderListener
{

    final vcDraggableGridViewPager pager;

    MainMenuRenderFolderListener(vcDraggableGridViewPager pager)
    {
        this.pager = pager;
    }

    @Override
    public void onRenderFolder(int position)
    {
        // The position indexes the pager's child views directly; a position with no child gives
        // null, and the next line then fails.
        View iconView = pager.getChildAt(position);
        // The tag under vc_tag_info must be a ShakingMenuInfo.
        ShakingMenuIconObj.ShakingMenuInfo infoVO = (ShakingMenuIconObj.ShakingMenuInfo) iconView.getTag(R.string.vc_tag_info);
        ShakingMenuIconUtil.logError("MainMenu RenderFolder item=" + position + ", name=" + infoVO.getFunction().getName());
    }

}
