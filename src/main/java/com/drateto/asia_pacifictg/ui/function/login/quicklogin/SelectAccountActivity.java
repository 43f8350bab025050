/*
 * Lets the user pick which stored account is current. The account numbers from AccountStore fill a
 * spinner that is preselected on the current account. Send stores the chosen one and returns
 * RESULT_OK, which QuickLoginActivity uses to reload its number and token. Back and Cancel close
 * without setting a result, and with no stored accounts the screen closes at once. Views are
 * looked up through a small cache keyed by id.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.aptg.gtapp.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import base.AppBaseActivity;
import ids.ViewIds;
import account.AccountStore;

public final class SelectAccountActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * ---------------------------------------------------- Companion Object ----------------------------------------------------
     */
    public static final SelectAccountCompanion Companion = new SelectAccountCompanion();

    /**
     * ---------------------------------------------------- Static ----------------------------------------------------
     */
    private static final String TAG = SelectAccountActivity.class.getSimpleName();

    /**
     * ---------------------------------------------------- 狀態變數 ----------------------------------------------------
     */
    private Map<String, String> accountMap;

    /**
     * ---------------------------------------------------- View Cache Mechanism ----------------------------------------------------
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();



    /**
     * ---------------------------------------------------- Lifecycle ----------------------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account);
        // Views are wired before the spinner is filled, because populateAccounts may finish the
        // activity right after setup.
        setupViews();
        populateAccounts();
    }


    /**
     * ---------------------------------------------------- User Interface ----------------------------------------------------
     */
    private void setupViews() {
        ((AppCompatTextView) findViewCached(ViewIds.tvTitle)).setText(getString(R.string.select_account));
        ((AppCompatImageView) findViewCached(ViewIds.imgBack)).setOnClickListener(this);
        ((AppCompatButton) findViewCached(ViewIds.btnSend)).setOnClickListener(this);
        ((AppCompatButton) findViewCached(ViewIds.btnCancel)).setOnClickListener(this);
    }

    private void populateAccounts() {
        AccountStore ref = AccountStore.INSTANCE;
        // The map's keys are the account numbers shown in the spinner.
        accountMap = ref.getAccounts();

        if (accountMap != null) {
            // A null map and an empty store both close the screen without a result, so the caller
            // sees no RESULT_OK and keeps its current account.
            if (!ref.isEmpty()) {
                List<String> list = new ArrayList<>(accountMap.keySet());
                // Spinner rows use the custom item and dropdown layouts, and the list follows the
                // map's key iteration order.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, list);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                ((AppCompatSpinner) findViewCached(ViewIds.spinnerNumber)).setAdapter(adapter);
                ((AppCompatSpinner) findViewCached(ViewIds.spinnerNumber)).setSelection(adapter.getPosition(ref.getSelectedAccount()));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * ---------------------------------------------------- View Cache Mechanism ----------------------------------------------------
     */
    public View findViewCached(int id) {
        // Found views are cached by id. A null lookup is not stored, so a view that is not yet
        // present is searched for again on the next call.
        View v = viewCache.get(id);
        if (v == null) {
            View result = findViewById(id);
            if (result != null)
                viewCache.put(id, result);
            return result;
        }
        return v;
    }


    /**
     * ---------------------------------------------------- System Interaction ----------------------------------------------------
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and Cancel finish without setResult, so the caller gets the default canceled
            // result and does not reload.
            case R.id.btnCancel:
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnSend:
                if (accountMap != null) {
                    // The selected spinner item is an account-number key, which is made current in
                    // AccountStore before RESULT_OK is returned.
                    AccountStore.INSTANCE.selectAccount(((AppCompatSpinner) findViewCached(ViewIds.spinnerNumber)).getSelectedItem().toString());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ---------------------------------------------------- Companion Object ----------------------------------------------------
     */

    public static final class SelectAccountCompanion {
        private SelectAccountCompanion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, SelectAccountActivity.class);
        }

    }
}
