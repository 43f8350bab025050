/*
 * Asks for confirmation before an icon is deleted. It reads the item's function name from the
 * view's tag and formats it into the delete message. It then shows a dialog whose confirm button
 * deletes through DeleteConfirmListener and whose other button only dismisses.
 */
package app.gridpager.anim;

import android.view.View;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class DeleteMenuClickListener implements View.OnClickListener {

    final BaseGridViewPager owner;

    private final View view;

    private final boolean isPopup;

    DeleteMenuClickListener(BaseGridViewPager owner, View view, boolean isPopup) {
        this.owner = owner;
        this.view = view;
        this.isPopup = isPopup;
    }


    /**
     * The view's R.string.vc_tag_info tag must hold a ShakingMenuInfo with a function; otherwise
     * the cast or getName() fails before any dialog appears.
     */
    @Override
    public void onClick(View v) {
        // 当前删除项的名称。
        String name = ((ShakingMenuIconObj.ShakingMenuInfo) view.getTag(R.string.vc_tag_info)).getFunction().getName();
        // 确认对话框消息
        String message = String.format(owner.context.getResources().getString(R.string.dialog_msg_delete), name);

        // The same view and isPopup flag are passed on, so confirming deletes exactly this view
        // from the same menu.
        ShakingMenuIconUtil.showConfirmDialog(owner.context, message,
                new DeleteConfirmListener(this, isPopup, view),
                new DismissDialogListener(this));
    }

}
