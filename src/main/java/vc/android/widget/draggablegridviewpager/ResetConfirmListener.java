/*
 * Confirm action of the reset dialog: it closes the dialog, then reloads the default icons.
 */
package vc.android.widget.draggablegridviewpager;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final vcDraggableGridViewPager pager;

    private final vcDraggableGridViewPager confirmPager;

    ResetConfirmListener(vcDraggableGridViewPager pager, vcDraggableGridViewPager confirmPager) {
        this.pager = pager;
        this.confirmPager = confirmPager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Because true is passed, loadDefaultIcons does not register confirmPager as main pager,
        // and it ends by resetting pager's own adapter to the reloaded main list.
        pager.loadDefaultIcons(pager.context, confirmPager, true);
    }
}
