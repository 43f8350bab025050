/*
 * Confirm-button handler of the delete dialog. It closes the dialog, then asks the pager to delete
 * the icon view, choosing the delete type by where the menu was opened.
 */
package app.gridpager.anim;

import android.content.DialogInterface;
import android.view.View;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteMenuClickListener owner;

    private final boolean isPopup;

    private final View view;

    DeleteConfirmListener(DeleteMenuClickListener owner, boolean isPopup, View view) {
        this.owner = owner;
        this.isPopup = isPopup;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // isPopup selects PopupWindowDelete and false selects MainMenuDelete. The pager is reached
        // through the click listener that opened this dialog.
        owner.owner.deleteMenuItem(isPopup ? ShakingMenuIconObj.GenMenuType.PopupWindowDelete
                : ShakingMenuIconObj.GenMenuType.MainMenuDelete, view);
    }

}
