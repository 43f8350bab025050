/*
 * Applies the functions picked in the add-functions dialog, which showAddDialog attaches this
 * listener to. Each picked entry is a comma-separated string. Its fields become an icon resource,
 * a name, an index and an enabled flag, which are stored through
 * ShakingMenuIconUtil.updateFunction. The affected pagers then rebuild their adapters.
 */
package vc.android.widget.draggablegridviewpager;

import java.util.ArrayList;

import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class AddDialogDismissListener implements ShakingMenuIconObj.OnAddDialogDismissListener {
    final vcDraggableGridViewPager pager;

    AddDialogDismissListener(vcDraggableGridViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onAddDialogDismiss(boolean isPopupWindow, ArrayList<String> functions) {
        if (functions != null) {
            for (String anAdd : functions) {
                // Fields used are [1] name, [2] integer index, [3] enabled marker and [4] drawable
                // name. For example, "x, Mail ,7,0,ic_mail" gives name Mail, index 7, enabled,
                // drawable ic_mail. An entry with fewer than five fields throws here.
                String[] obj = anAdd.split(",");
                int iconResource = pager.getResources().getIdentifier(obj[4].trim(), "drawable", pager.context.getApplicationContext().getPackageName());
                String name = obj[1].trim();
                int index = Integer.parseInt(obj[2].trim());
                // Only the exact text "0", after trimming, counts as enabled.
                boolean enabled = ("0").equals(obj[3].trim());
                ShakingMenuIconUtil.updateFunction(isPopupWindow, false, iconResource, name, index, enabled, -1, -1);
                if (isPopupWindow) {
                    // Inside a folder popup, each entry is also written a second time, with the
                    // second flag set and the folder index that the popup pager holds.
                    ShakingMenuIconUtil.updateFunction(false, true, iconResource, name, index, enabled, ShakingMenuIconUtil.getPopupPager().getShowPopupWindowIndex(), -1);
                }
            }
            // The main pager is rebuilt in both cases, and the popup pager is rebuilt only when
            // the dialog came from the popup.
            if (!isPopupWindow) {
                // Refresh main menu
                ShakingMenuIconUtil.getMainPager().switchAdapter(false);
            } else {
                // Refresh popup menu
                ShakingMenuIconUtil.getMainPager().switchAdapter(false);
                ShakingMenuIconUtil.getPopupPager().switchAdapter(true);
            }
        }
    }
}
