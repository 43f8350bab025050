/*
 * Reacts to the master push switch on the settings screen. It shows a loading indicator, records
 * the choice as "Y" or "N" in isReceive, shows or hides the four category buttons to match, and
 * then asks the screen to register with the push service.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;
import android.widget.CompoundButton;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final GCMSetting setting;
    PushSwitchListener(GCMSetting setting){
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setting.showLoading();
        // update UI
        if(isChecked){
            setting.isReceive = "Y";
            setting.accountPaymentsReminderButton.setVisibility(View.VISIBLE);
            setting.marketingButton.setVisibility(View.VISIBLE);
            setting.customerServiceButton.setVisibility(View.VISIBLE);
            setting.otherButton.setVisibility(View.VISIBLE);
        }else {
            setting.isReceive = "N";
            // INVISIBLE rather than GONE keeps each button's space in the layout while push is
            // off.
            setting.accountPaymentsReminderButton.setVisibility(View.INVISIBLE);
            setting.marketingButton.setVisibility(View.INVISIBLE);
            setting.customerServiceButton.setVisibility(View.INVISIBLE);
            setting.otherButton.setVisibility(View.INVISIBLE);
        }

        // Runs last, once isReceive already holds the new value.
        setting.registerPushService();
    }
}
