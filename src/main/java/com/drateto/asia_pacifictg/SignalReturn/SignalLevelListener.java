/*
 * Turns the reception radio choice on the SignalReturn screen into a status string that is stored
 * on that screen.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import android.widget.RadioGroup;

import com.aptg.gtapp.R;

class SignalLevelListener implements RadioGroup.OnCheckedChangeListener {
        final SignalReturn returnScreen;

        SignalLevelListener(final SignalReturn returnScreen) {
            this.returnScreen = returnScreen;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Good gives "50", slow gives "20" and none gives "0". Any other id leaves
            // reportStatus unchanged.
            switch (checkedId) {
                case R.id.rbtn_good: // 收訊良好
                    returnScreen.reportStatus = "50";
                    break;
                case R.id.rbtn_slow: // 收訊慢
                    returnScreen.reportStatus = "20";
                    break;
                case R.id.rbtn_none: // 無法收訊
                    returnScreen.reportStatus = "0";
                    break;
            }
        }
    }
