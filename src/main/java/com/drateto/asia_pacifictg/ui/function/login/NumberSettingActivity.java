/*
 * Collects a phone number and an identity number, validates them, and sends a login request whose
 * response LoginCallback handles. An ID-type spinner with three handled positions reconfigures the
 * ID field's label, input type and length limit. Confirm runs validateInputs and then
 * requestLogin. On a successful response the callback starts OTP verification with request code
 * 993. When that returns RESULT_OK, onActivityResult closes this screen and passes on a
 * service-paused flag. The static helpers let LoginCallback reach the log tag and the private push
 * refresh.
 */
package com.drateto.asia_pacifictg.ui.function.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.legacy.api.Bean_Login_RS;
import com.drateto.asia_pacifictg.legacy.api.HttpUtils;
import com.mm.android.pushlibrary.MMPushHelper;

import base.BaseActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import views.ViewIds;

import debug.DebugUtils;

import push.PushRegistrar;

import account.AccountStore;

import helper.DialogHelper;
import helper.InputValidator;

import analytics.AnalyticsHelper;

import logging.LogUtils;

/**
 * 門號設定
 */
public final class NumberSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final Companion companion = new Companion(null);
    private static final String TAG = NumberSettingActivity.class.getSimpleName();
    /**
     * Lazy view cache behind findCachedView, which LoginCallback also uses to read the number
     * field.
     */
    public Map<Integer, View> viewCache__shadow = new LinkedHashMap();

    public static final String getLogTag() {
        return TAG;
    }

    /**
     * Static bridge so LoginCallback, a separate class, can run the private queryPushSetting after
     * a successful login.
     */
    public static final void refreshPushSetting(NumberSettingActivity activity) {
        activity.queryPushSetting();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_number_setting);
        setupToolbar();
        trackPage();
        setupButtons();
        // Attaches the listener and then selects the first ID type. All configuration of the ID
        // field lives in onItemSelected, not here.
        setupIdTypeSpinner();
    }

    private void setupIdTypeSpinner() {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.phone_type_selector));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ((AppCompatSpinner) findCachedView(ViewIds.spinnerType)).setAdapter(arrayAdapter);
        ((AppCompatSpinner) findCachedView(ViewIds.spinnerType)).setOnItemSelectedListener(this);
        ((AppCompatSpinner) findCachedView(ViewIds.spinnerType)).setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Every branch clears the ID field, so text typed for one type is never validated against
        // another. Position 0 allows 10 characters, upper-cased as typed. Position 1 allows 8
        // characters with a numeric keyboard. Position 2 matches position 0. Any other position
        // changes nothing.
        if (i == 0) {
            ((AppCompatTextView) findCachedView(ViewIds.tvIdType)).setText(R.string.login_id_number);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setText("");
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
            // In debug mode the first type prefills both fields with sample values. This runs
            // after the clear above, so the sample ID survives.
            if (DebugUtils.INSTANCE.isDebugMode()) {
                ((AppCompatEditText) findCachedView(ViewIds.edtNumber)).setText("0912345678");
                ((AppCompatEditText) findCachedView(ViewIds.edtId)).setText("A123456789");
            }
        } else if (i == 1) {
            ((AppCompatTextView) findCachedView(ViewIds.tvIdType)).setText(R.string.login_uniform_numbers);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setText("");
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setInputType(InputType.TYPE_CLASS_NUMBER);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else if (i == 2) {
            ((AppCompatTextView) findCachedView(ViewIds.tvIdType)).setText(R.string.login_residence_permit_number);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setText("");
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            ((AppCompatEditText) findCachedView(ViewIds.edtId)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
        }
    }

    /**
     * Required by the listener interface; the fields keep their last configuration.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private void trackPage() {
        AnalyticsHelper.INSTANCE.trackScreen("11 \u9580\u865f\u8a2d\u5b9a");
    }

    private void setupToolbar() {
        ((AppCompatImageView) findCachedView(ViewIds.imgBack)).setOnClickListener(this);
        ((AppCompatImageView) findCachedView(ViewIds.ivToolbarRightItem)).setVisibility(View.GONE);
        ((AppCompatTextView) findCachedView(ViewIds.tvTitle)).setText(getString(R.string.login_number_setting));
    }

    private void setupButtons() {
        ((AppCompatButton) findCachedView(ViewIds.btnCancel)).setOnClickListener(this);
        ((AppCompatButton) findCachedView(ViewIds.btnConfirm)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnConfirm:
                // The request is sent only when validation passes; validateInputs shows its own
                // message on failure.
                if (validateInputs()) {
                    requestLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing a dialog: both fields
     * non-empty, then the number not already stored, then an ID format check chosen by spinner
     * position. For example, position 1 with an ID that the uniform-number validator rejects shows
     * login_id_format_error filled with the uniform-numbers label, and returns false.
     */
    private boolean validateInputs() {
        String string;
        boolean z = false;
        // The empty-field message is filled with the current ID label, so it names whichever ID
        // type is selected.
        if (TextUtils.isEmpty(((AppCompatEditText) findCachedView(ViewIds.edtNumber)).getText()) || TextUtils.isEmpty(((AppCompatEditText) findCachedView(ViewIds.edtId)).getText())) {
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string2 = getString(R.string.login_number_id_error);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.login_number_id_error)");
            Object[] format = {((AppCompatTextView) findCachedView(ViewIds.tvIdType)).getText()};
            dialogHelper.showMessage(this, String.format(string2, Arrays.copyOf(format, format.length)));
            return false;
        } else if (isExistingNumber()) {
            DialogHelper dialogHelper2 = DialogHelper.INSTANCE;
            String string3 = getString(R.string.login_number_reset);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.login_number_reset)");
            dialogHelper2.showMessage(this, string3);
            return false;
        } else {
            // Position 0 is checked with isValidIdNumber and position 1 with isValidUniformNumber.
            // z starts false and becomes true only when the chosen validator accepts.
            int selectedItemPosition = ((AppCompatSpinner) findCachedView(ViewIds.spinnerType)).getSelectedItemPosition();
        if (selectedItemPosition != 0) {
            if (selectedItemPosition == 1) {
                if (InputValidator.INSTANCE.isValidUniformNumber(String.valueOf(((AppCompatEditText) findCachedView(ViewIds.edtId)).getText()))) {
                    z = true;
                } else {
                    DialogHelper dialogHelper3 = DialogHelper.INSTANCE;
                    StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                    String string4 = getString(R.string.login_id_format_error);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.login_id_format_error)");
                    Object[] format2 = {getString(R.string.login_uniform_numbers)};
                    string = String.format(string4, Arrays.copyOf(format2, format2.length));
                    Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
                    dialogHelper3.showMessage(this, string);
                }
            } else {
                // Other ID types are accepted without a format check
                return true;
            }
        } else if (InputValidator.INSTANCE.isValidIdNumber(String.valueOf(((AppCompatEditText) findCachedView(ViewIds.edtId)).getText()))) {
            z = true;
        } else {
            DialogHelper dialogHelper4 = DialogHelper.INSTANCE;
            StringCompanionObject stringCompanionObject3 = StringCompanionObject.INSTANCE;
            String string5 = getString(R.string.login_id_format_error);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.login_id_format_error)");
            Object[] format3 = {getString(R.string.login_id_number)};
            string = String.format(string5, Arrays.copyOf(format3, format3.length));
            Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
            dialogHelper4.showMessage(this, string);
        }
            return z;
        }
    }

    /**
     * Compares the typed number with each key of the stored number map, ignoring case. A null map
     * means nothing is stored yet, so no number counts as a duplicate.
     */
    private boolean isExistingNumber() {
        Map<String, String> numberMap = AccountStore.INSTANCE.getNumberMap();
        if (numberMap != null) {
            for (Map.Entry<String, String> entry : numberMap.entrySet()) {
                String key = entry.getKey();
                if (StringsKt.equals(String.valueOf(((AppCompatEditText) findCachedView(ViewIds.edtNumber)).getText()), key, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void requestLogin() {
        // The progress dialog is handed to LoginCallback, which dismisses it on both success and
        // failure.
        Dialog showProgress = DialogHelper.showProgress$default(DialogHelper.INSTANCE, this, null, 2, null);
        Bean_Login_RS bean_Login_RS = new Bean_Login_RS(this, new LoginCallback(showProgress, this));
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Object[] objArr = new Object[2];
        objArr[0] = String.valueOf(((AppCompatEditText) findCachedView(ViewIds.edtNumber)).getText());
        objArr[1] = String.valueOf(((AppCompatEditText) findCachedView(ViewIds.edtId)).getText());
        // Both values go straight into the path. For example, number 0912345678 and ID A123456789
        // give APTGMobileWeb/rest/login/mdn/0912345678/personalid/A123456789.
        String format = String.format("APTGMobileWeb/rest/login/mdn/%s/personalid/%s", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        LogUtils.debug(TAG, "Url= APTGMobileWeb/rest/login/mdn/%s/personalid/%s");
        // Sent as a GET with an empty body. Bean_Login_RS parses the response and delivers it to
        // LoginCallback.
        HttpUtils.send(this, format, "GET", "", bean_Login_RS, "");
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * z is stored as KEY_IS_ADD_NUMBER, and LoginCallback reads it back from getIntent() to
         * pass on to OTP verification.
         */
        public final Intent createIntent(Context context, boolean z) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, NumberSettingActivity.class);
            intent.putExtra("KEY_IS_ADD_NUMBER", z);
            return intent;
        }

        /**
         * Returns null for a null intent, otherwise the KEY_SERVICE_PAUSED extra defaulting to
         * false. Callers treat only true as paused.
         */
        public final Boolean getServicePaused(Intent intent) {
            Boolean valueOf = intent != null ? Boolean.valueOf(intent.getBooleanExtra("KEY_SERVICE_PAUSED", false)) : null;
            return valueOf;
        }
    }

    /**
     * Looks a view up once and caches it by id. Ids absent from the layout return null and are
     * looked up again on each call.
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

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the OTP request code together with RESULT_OK closes this screen; any other result
        // leaves it open for another attempt. If OTP reports the service paused, the same flag is
        // set on this activity's result; otherwise no result is set.
        if (i == 993 && i2 == -1) {
            Boolean servicePaused = OTPVerificationActivity.Companion.getServicePaused(intent);
            if (servicePaused != null && servicePaused.booleanValue()) {
                setResult(-1, new Intent().putExtra("KEY_SERVICE_PAUSED", true));
            }
            finish();
        }
    }

    private void queryPushSetting() {
        // The subscription is enabled only if the stored receive preference equals "Y".
        // PushCallback ignores every outcome.
        new PushRegistrar().subscribe(Intrinsics.areEqual(MMPushHelper.getSP_isReceive(this), "Y"), new PushCallback());
    }
}
