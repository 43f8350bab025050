/*
 * Handles the taps on the add-or-change-number screen. Each button's view id picks an action: open
 * Login to add a number, close the screen, return the chosen number to the caller, or restart the
 * main activity. The submit path hands selectedDomainKey back, which UnLockActivity reads under
 * "ChangeDomainKey".
 */
package com.drateto.asia_pacifictg.Locker;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Login.Login;

class AddAndChangeClickListener
    implements android.view.View.OnClickListener {
  final AddAndChange addAndChange;

  AddAndChangeClickListener(AddAndChange addandchange) {
    super();
    addAndChange = addandchange;
  }

  /**
   * Unknown ids fall to the default case and do nothing.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;

      case R.id.btn_add_phone_no:
        Intent intent = new Intent(addAndChange, Login.class);
        intent.putExtra("from", "AddAndChange");
        // With no break here, the add button also runs the finish below, so this screen closes
        // once Login has been started.
        addAndChange.startActivity(intent);
        // fall through

      case R.id.action_bar_left_btn:
      case R.id.btn_cancel_change:
        addAndChange.finish();
        break;

      case R.id.btn_submit_change:
        intent = new Intent(addAndChange, UnLockActivity.class);
        intent.putExtra("ChangeDomainKey", addAndChange.selectedDomainKey);
        // The result intent goes back to the activity that started this screen; UnLockActivity
        // reads it when data is non-null. Cancel finishes without a result, so no data is returned
        // and the number stays unchanged.
        addAndChange.setResult(16, intent);
        addAndChange.finish();
        break;

      case R.id.action_bar_right_btn:
        addAndChange.restartMainActivity(addAndChange);
        break;
    }
  }
}
