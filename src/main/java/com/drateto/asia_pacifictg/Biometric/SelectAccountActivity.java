/*
 * Screen for choosing one of the stored accounts before going back to UnLockActivity. initViews
 * binds the spinner and buttons and reads PageRoot from the intent. Each onResume either closes
 * the screen or decodes the Base64 "allDomainKey" JSON map, lists its keys in the spinner and
 * preselects the account stored in "domainKey". Spinner callbacks write selectedAccount, and
 * ButtonClickListener sends it with pageRoot to UnLockActivity.
 */
package com.drateto.asia_pacifictg.Biometric;

import app.codec.Base64Util;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.ActivityBase;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAccountActivity extends ActivityBase {

    protected String tag = SelectAccountActivity.class.getSimpleName();
    /**
     * Written by AccountSelectedListener and read by ButtonClickListener when the submit button is
     * pressed.
     */
    String selectedAccount;
    private Spinner accountSpinner;
    private Button submitButton, cancelButton;
    /**
     * Stays 0 when the intent has no extras; sent back as the PageRoot extra on submit.
     */
    int pageRoot;

    /**
     * One listener serves both action bar buttons and both form buttons, telling them apart by
     * view id.
     */
    View.OnClickListener clickListener = new ButtonClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.select_account;
    }

    @Override
    protected void initViews() {
        setActivity(this);
        setupActionBar(getString(R.string.title_select_account),
                clickListener, clickListener, true, true, false, null);
        bindViews();
        setClickListeners();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt gives 0 when PageRoot is absent from the bundle.
            int intentData = bundle.getInt("PageRoot");
            pageRoot = intentData;
        }
    }

    private void bindViews() {
        accountSpinner = findViewById(R.id.accounts);
        submitButton = findViewById(R.id.btn_submit);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the spinner is rebuilt each time the screen comes back to the
        // front.
        String fullDomainKey = PrefsHelper.getString(this, "allDomainKey");
        fullDomainKey = fullDomainKey.trim();
        // Closes the screen in three cases: a network is present and no unlock is required, no
        // account map is stored, or the stored WrongPattern value is "5".
        if ((AppConfig.hasNetwork && !AppConfig.unlockRequired)
                || TextUtils.isEmpty(fullDomainKey)
                || "5".equals(PrefsHelper.getString(this, "WrongPattern"))) {
            finish();
        } else {
            // The stored value is Base64 of a JSON object; only its keys are used, each trimmed,
            // as the account names shown.
            String temp = Base64Util.decode(fullDomainKey);
            Gson jconvert = new Gson();
            Map<String, String> map = jconvert.fromJson(temp, new AccountMapTypeToken(this).getType());
            List<String> accounts = new ArrayList<>();
            // Spinner order follows the iteration order of the map Gson built.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String account = entry.getKey().trim();
                accounts.add(account);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_item, accounts);
            accountSpinner.setAdapter(dataAdapter);
            // domainKey holds the current account in Base64; getPosition looks up its decoded form
            // among the listed keys and returns -1 when it is not found.
            int defaultPosition = dataAdapter.getPosition(Base64Util.decode(PrefsHelper.getString(this, "domainKey").trim()));
            accountSpinner.setSelection(defaultPosition);
            // The listener gets the same list as the adapter, so positions map to the strings the
            // spinner shows.
            accountSpinner.setOnItemSelectedListener(new AccountSelectedListener(this, accounts));
        }
    }
}
