/*
 * Lets the user choose which stored phone number is active, or move on to adding a new one. On
 * creation it logs a screen view and wires the toolbar and buttons. It then fills a spinner from
 * the keys of the account store's number map, with the current selection preselected. Confirming
 * writes the chosen spinner text back to the store as the selected number and returns RESULT_OK.
 * Adding opens the number-setting screen in add mode and closes this one. Views are fetched
 * through a per-activity cache keyed by view id.
 */
package com.drateto.asia_pacifictg.ui.function.login;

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

import base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import views.ViewIds;

import account.AccountStore;

import analytics.AnalyticsHelper;

/**
 * 新增&切換帳號
 */
public final class AddAndChangeAccountActivity extends BaseActivity implements View.OnClickListener {
    public static final Companion companion = new Companion(null);
    private static final String TAG = AddAndChangeAccountActivity.class.getSimpleName();

    /**
     * Snapshot of the store's number map, taken in setupAccountSpinner. It stays null when the
     * store has none, and then the send button does nothing.
     */
    private Map<String, String> numberMap;
    /**
     * Backing cache for findCachedView, filled lazily with views that were found.
     */
    public Map<Integer, View> viewCache__shadow = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_and_change_account);
        trackPageAndSetup();
    }

    private void trackPageAndSetup() {
        AnalyticsHelper.INSTANCE.trackScreen("16 \u65b0\u589e&\u5207\u63db\u9580\u865f");
        setupViews();
        setupAccountSpinner();
    }

    private void setupAccountSpinner() {
        AccountStore accountStore = AccountStore.INSTANCE;
        this.numberMap = accountStore.getNumberMap();
        Map<String, String> map = this.numberMap;
        if (map != null) {
            // Spinner entries are the map keys in the map's iteration order; the map values are
            // never shown.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, CollectionsKt.toList(map.keySet()));
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            ((AppCompatSpinner) findCachedView(ViewIds.spinnerNumber)).setAdapter(arrayAdapter);
            ((AppCompatSpinner) findCachedView(ViewIds.spinnerNumber)).setSelection(arrayAdapter.getPosition(accountStore.getSelectedNumber()));
        }
    }

    private void setupViews() {
        ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.quick_login_add_change));
        ((AppCompatImageView) findCachedView(ViewIds.ivToolbarRightItem)).setVisibility(View.GONE);
        
        ((AppCompatImageView) findCachedView(ViewIds.imgBack)).setOnClickListener(this);
        ((AppCompatButton) findCachedView(ViewIds.btnSend)).setOnClickListener(this);
        ((AppCompatButton) findCachedView(ViewIds.btnAdd)).setOnClickListener(this);
        ((AppCompatButton) findCachedView(ViewIds.btnCancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            case R.id.btnAdd:
                // The true flag is stored as KEY_IS_ADD_NUMBER and later forwarded to OTP
                // verification. This screen finishes immediately, so it receives no result from
                // the add flow.
                startActivity(NumberSettingActivity.companion.createIntent(this, true));
                finish();
                break;
            case R.id.btnCancel:
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnSend:
                // Without a loaded map the spinner was never given an adapter, so the button is
                // ignored rather than reading a missing selection.
                if (this.numberMap != null) {
                    AccountStore.INSTANCE.setSelectedNumber(((AppCompatSpinner) findCachedView(ViewIds.spinnerNumber)).getSelectedItem().toString());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, AddAndChangeAccountActivity.class);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Returns the view for an id, looking it up once and caching it. An id not found in the layout
     * returns null and is not cached, so that lookup repeats on every call.
     */
    public View findCachedView(int i) {
        Map map = this.viewCache__shadow;
        View view = (View) map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }
}
