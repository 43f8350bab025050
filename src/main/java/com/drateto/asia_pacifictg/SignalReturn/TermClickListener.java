/*
 * Routes clicks on the terms page. Agree and disagree are saved under the SpeedTestTerm preference
 * as "Y" or "N", and most paths end by finishing the page.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.content.Intent;
import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.PrefsHelper;

class TermClickListener implements View.OnClickListener {
        final InternetSpeedTestTerm termScreen;

        TermClickListener(InternetSpeedTestTerm termScreen) {
            this.termScreen = termScreen;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_bar_left_btn:
                    // The left action-bar button sets no result and drops through to the shared
                    // finish below.
                    break;
                case R.id.action_bar_right_btn: // 首頁
                    termScreen.restartMainActivity( termScreen );
                    // Returns here so that finish is skipped for the home button.
                    return;
                case R.id.btn_speed_trem_cancel: // 不同意
                    PrefsHelper.putString( termScreen,
                            "SpeedTestTerm", "N");
                    break;
                case R.id.btn_speed_trem_submit: // 同意
                    PrefsHelper.putString( termScreen,
                            "SpeedTestTerm", "Y");
                    final Intent intent = new Intent();
                    // Only agree sets result 142. Disagree and the left button finish without
                    // setting a result here.
                    termScreen.setResult(142, intent);
                    break;
                default:
                    return;
            }
            termScreen.finish();
        }
    }
