/*
 * Keeps a folder's name in step with the popup's title field. After every edit, the trimmed text
 * becomes the folder name, and the popup pager's message listener, if one is set, is called with
 * false.
 */
package vc.android.widget.draggablegridviewpager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import vc.android.framework.R;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconObj;
import vc.android.widget.draggablegridviewpager.obj.ShakingMenuIconUtil;

class FolderTitleWatcher implements TextWatcher {
    final vcDraggableGridViewPager pager;

    private final EditText editText;

    private final ShakingMenuIconObj.ShakingMenuInfo info;

    FolderTitleWatcher(vcDraggableGridViewPager pager, EditText editText, ShakingMenuIconObj.ShakingMenuInfo info) {
        this.pager = pager;
        this.editText = editText;
        this.info = info;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A blank or whitespace-only title falls back to the my_folder_hint string, so the folder
        // name is never left empty.
        if (("").equals(editText.getText().toString().trim())) {
            info.getFolder().setFolderName(pager.getResources().getString(R.string.my_folder_hint));
        } else {
            info.getFolder().setFolderName(editText.getText().toString().trim());
        }
        // showFolderPopup adds this watcher after setText, so the first call comes from a user
        // edit. By then MenuItemClickListener has stored the popup pager.
        if (ShakingMenuIconUtil.getPopupPager().onHandlePopupWindowMessageListener != null) {
            ShakingMenuIconUtil.getPopupPager().onHandlePopupWindowMessageListener.onHandlePopupWindowMessage(false);
        }
    }
}
