/*
 * Fills the notification settings screen from the PH007 category reply. On success the returned
 * category array is stored on the screen and mapped by position onto four fixed label-and-button
 * rows. Each row gets a description, a button tag holding its push status and a refreshed
 * background. Errors show the exception or server message in a simple dialog. Each outcome
 * dismisses the progress indicator.
 */
package com.drateto.asia_pacifictg.GCM;

import android.view.View;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.mm.android.pushlibrary.connection.ConnectionRSListener;
import com.mm.android.pushlibrary.data.RespPH007;
import com.mm.android.pushlibrary.data.common.RespObject;

import app.log.LogUtils;

/**
 * Callback of the PH007 category request.
 */
class PH007CategoryListener implements ConnectionRSListener {
    final GCMSetting setting;
    PH007CategoryListener(GCMSetting setting){
        this.setting = setting;
    }

    @Override
    public void onRSException(Exception e) {
        DialogUtils.showSimpleDialog(setting, setting.getString(R.string.msg_title), e.getMessage());
        LogUtils.debug("@@!!!!ph007= " + e.getMessage());
        setting.dismissProgress();
    }

    @Override
    public void onRSFail(RespObject respObject) {
        // Logs the whole header but shows only its return message to the user.
        LogUtils.debug("@@!!!!ph007= " + respObject.getRespHeader().toString());
        DialogUtils.showSimpleDialog(setting, setting.getString(R.string.msg_title), respObject.getRespHeader().getReturnMsg());
        setting.dismissProgress();
    }

    @Override
    public void onRSSuccess(RespObject respObject) {
        // Reads the response data twice, once for this check and once for use. A null respObject
        // or missing data skips every UI update and only dismisses progress.
        if(respObject != null && respObject.getRespData(RespPH007.class) != null) {
            RespPH007 ph007 = respObject.getRespData(RespPH007.class);
            LogUtils.debug("@@!!!!ph007= " + ph007.getCategory().length);
            if (setting.categories != null) {
                setting.categories = null;
            }
            // Stored on the screen; positions 0 to 3 here are the same indexes the settings click
            // listener passes to toggleCategory.
            setting.categories = ph007.getCategory();
            // A non-empty array is read up to index 3, as far as its entries reach; rows past its end
            // are hidden, so no untagged button can be tapped. Each
            // pushStatus is stored as the button tag before refreshCheckBoxBackground runs on that
            // button.
            if (ph007.getCategory().length > 0) {
                // With an empty array none of this runs, so all four rows keep their earlier
                // labels and visibility.
                setting.accountPaymentsReminderText.setText(ph007.getCategory()[0].getDescription());
                setting. accountPaymentsReminderButton.setTag(ph007.getCategory()[0].getPushStatus());
                setting. refreshCheckBoxBackground(setting.accountPaymentsReminderButton);

                // Example: a reply of two categories fills rows 0 and 1 and hides the customer
                // service and other rows.
                if (ph007.getCategory().length > 1) {
                setting. marketingText.setText(ph007.getCategory()[1].getDescription());
                setting. marketingButton.setTag(ph007.getCategory()[1].getPushStatus());
                setting. refreshCheckBoxBackground(setting.marketingButton);
                } else {
                    setting.marketingText.setVisibility(View.GONE);
                    setting.marketingButton.setVisibility(View.GONE);
                }

                if (ph007.getCategory().length > 2) {
                setting. customerServiceText.setText(ph007.getCategory()[2].getDescription());
                setting. customerServiceButton.setTag(ph007.getCategory()[2].getPushStatus());
                setting. refreshCheckBoxBackground(setting.customerServiceButton);
                } else {
                    setting.customerServiceText.setVisibility(View.GONE);
                    setting.customerServiceButton.setVisibility(View.GONE);
                }

                if (ph007.getCategory().length > 3) {
                setting. otherText.setText(ph007.getCategory()[3].getDescription());
                setting. otherButton.setTag(ph007.getCategory()[3].getPushStatus());
                setting. refreshCheckBoxBackground(setting.otherButton);
                } else {
                    setting.otherText.setVisibility(View.GONE);
                    setting.otherButton.setVisibility(View.GONE);
                }
            }
        }

        // Reached on success whether or not any categories were applied.
        setting.dismissProgress();



    }
}
