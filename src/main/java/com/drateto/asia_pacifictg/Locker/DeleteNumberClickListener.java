/*
 * Handles clicks on the delete-number screen. The delete button removes from the shared domain map
 * every entry whose key matches, ignoring case, any number in phoneList. It saves the map back to
 * "allDomainKey" as Base64-encoded JSON, opens DeleteNumberResult and finishes. With an empty list
 * it only shows a dialog and stays.
 */
package com.drateto.asia_pacifictg.Locker;

import app.log.LogUtils;
import app.codec.Base64Util;
import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.Iterator;
import java.util.Map;

class DeleteNumberClickListener implements View.OnClickListener {
    final DeleteNumber deleteNumberActivity;

    DeleteNumberClickListener(DeleteNumber deleteNumberActivity){
        this.deleteNumberActivity = deleteNumberActivity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_delete_phonenumber:
                // An empty selection returns before finish(), so the user stays on this screen
                // after the dialog.
                if (deleteNumberActivity.phoneList.size() > 0) {
                    LogUtils.debug(deleteNumberActivity.tag, "@@!!!!!!!!!!!!!!!!getLayoutID  delPhoneNumData= " + deleteNumberActivity.phoneList.size());

                    for (int j = 0; j < deleteNumberActivity.phoneList.size(); j++) {
                        LogUtils.debug(deleteNumberActivity.tag, "@@!!!!!!!!!!!!!!!!getLayoutID  mapDomainKey= " + deleteNumberActivity.domainMap.size());
                        // A fresh iterator for each number lets it.remove() drop entries while
                        // walking the map; with phoneList ["0912"] and keys "0912" and "0933",
                        // only "0933" is left.
                        Iterator it = deleteNumberActivity.domainMap.entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();

                            if (deleteNumberActivity.phoneList.get(j).equalsIgnoreCase((String) entry.getKey())) {
                                it.remove();
                            }
                        }
                    }

                    // Written in the same Base64-wrapped JSON form that SetLockConfirmListener
                    // reads back from this preference.
                    String mapJson = deleteNumberActivity.gson.toJson(deleteNumberActivity.domainMap);
                    PrefsHelper.putString(deleteNumberActivity, "allDomainKey", Base64Util.encode(mapJson));

                    Intent intent = new Intent(deleteNumberActivity, DeleteNumberResult.class);
                    deleteNumberActivity.startActivity(intent);
                } else {
                    DialogUtils.showSimpleDialog(deleteNumberActivity, deleteNumberActivity.getString(R.string.msg_normal_title), deleteNumberActivity.getString(R.string.msg_delete_phone_number));
                    return;
                }
                break;
            // The left action-bar button breaks to finish() and closes the screen with no changes.
            // The right button restarts the main activity and returns without finishing here, and
            // any other view is ignored.
            case R.id.action_bar_left_btn:
                break;
            case R.id.action_bar_right_btn:
                deleteNumberActivity.restartMainActivity(deleteNumberActivity);
                return;
            default:
                return;
        }
        deleteNumberActivity.finish();
    }
}
