/*
 * Spinner selection listener that copies the chosen account string into
 * SelectAccountActivity.selectedAccount, which the submit button then sends on.
 */
package com.drateto.asia_pacifictg.Biometric;

import app.log.LogUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class AccountSelectedListener implements AdapterView.OnItemSelectedListener {

    final SelectAccountActivity activity;
    /**
     * Same list the spinner adapter was built from, so a spinner position indexes the matching
     * account.
     */
    final List accounts;

    AccountSelectedListener(SelectAccountActivity activity, List accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.debug(activity.tag, "Selected Account: " + accounts.get(position));
        activity.selectedAccount = (String) accounts.get(position);
    }

    /**
     * Leaves selectedAccount as it was when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
