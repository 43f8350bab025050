/*
 * Handles the clicks on the speed-test confirmation screen for back, home, cancel and submit.
 * Submit asks for confirmation in a dialog before anything runs.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;

class ConfirmClickListener2 implements View.OnClickListener {
        final InternetSpeedConfirm confirmScreen;

        ConfirmClickListener2(InternetSpeedConfirm confirmScreen2) {
            confirmScreen = confirmScreen2;
        }

        @Override
        public void onClick(View v) {
            // A new empty intent is made on each click. It becomes the result for the left
            // action-bar button, or it is passed to the OK handler of the submit dialog.
            final Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.action_bar_left_btn:
                    // There is no break here. After setting result 1421 this case falls through to
                    // finish, so the left button and cancel both close the screen, but only the
                    // left button sets a result.
                    confirmScreen.setResult(1421, intent);
                case R.id.btn_signal_return_cancel: // 取消
                    confirmScreen.finish();
                    break;
                case R.id.action_bar_right_btn: // 首頁
                    confirmScreen.restartMainActivity(confirmScreen);
                    break;
                case R.id.btn_signal_return_submit:
                    DialogUtils.createAlertBuilderWithNegative(confirmScreen,
                            "確定要執行測試?",
                            confirmScreen.getString(R.string.msg_speed_test_submit_note),
                            confirmScreen.getString(R.string.btn_text_ok),
                            new ConfirmClickListener(this, intent),
                            confirmScreen.getString(R.string.btn_text_cancel),
                            new DismissDialogListener(this)).show();
                    break;
            }

        }
    }
