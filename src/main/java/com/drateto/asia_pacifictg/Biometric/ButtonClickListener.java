package com.drateto.asia_pacifictg.Biometric;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Locker.UnLockActivity;

/**
 * One listener is shared by the two action bar buttons and the submit and cancel buttons.
 */
class ButtonClickListener implements View.OnClickListener {

    final SelectAccountActivity activity;

    ButtonClickListener(SelectAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_right_btn:
                // home
                activity.restartMainActivity(activity);
                break;
            // There is no break here, so back shares the cancel branch and just finishes.
            case R.id.action_bar_left_btn:
                // back
            case R.id.btn_cancel:
                activity.finish();
                break;
            case R.id.btn_submit:
                // selectedAccount is null until a selection callback has run. It is passed as is.
                // The message extras UnLockActivity passed here (cId, messageType, messageBoxId for
                // 9041) go back with it.
                Intent intent = new Intent(activity, UnLockActivity.class);
                intent.putExtras(activity.getIntent());
                intent.putExtra("PageRoot", activity.pageRoot);
                intent.putExtra("selectedAccount", activity.selectedAccount);
                intent.putExtra("fromSelectAccountActivity", true);
                activity.startActivity(intent);
                break;
        }
    }

}
