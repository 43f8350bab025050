/*
 * Dispatches taps on the settings screen. Either action-bar button closes it, and each of the four
 * category buttons toggles its category by position, 0 to 3, then redraws its own background.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

import com.aptg.gtapp.R;

class SettingClickListener  implements View.OnClickListener {
    final GCMSetting setting;
    SettingClickListener(GCMSetting setting){
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_left_btn:
                setting.finish();
                break;

            case R.id.action_bar_right_btn:
                setting.finish();
                setting.finish();
                break;

            // Position order matches the rows PH007CategoryListener fills from the category array.
            case R.id.btn_account_payments_reminder:
                setting.toggleCategory(v, 0);
                // Redrawn after toggleCategory so the background reflects whatever that call
                // changed.
                setting.refreshCheckBoxBackground(v);
                break;

            case R.id.btn_marketing:
                setting.toggleCategory(v, 1);
                setting.refreshCheckBoxBackground(v);
                break;

            case R.id.btn_customer_service:
                setting.toggleCategory(v, 2);
                setting.refreshCheckBoxBackground(v);
                break;

            case R.id.btn_other:
                setting.toggleCategory(v, 3);
                setting.refreshCheckBoxBackground(v);
                break;

            // Taps on any other view are ignored.
            default:
                break;
        }
    }
}
