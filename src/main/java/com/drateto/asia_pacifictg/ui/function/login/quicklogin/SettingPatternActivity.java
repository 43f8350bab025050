/*
 * Records a new unlock pattern and saves only its SHA-1 string under "PatternLock", then confirms
 * with a dialog. Each later step runs from a dialog button. In edit mode the flow ends right after
 * the pattern is recorded. In first-time setup it also copies the saved user token into the
 * account map and offers biometric login, which leads to finishWithResult. The editMode flag read
 * in initialize and the biometricHelper it may create are the state these steps share.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aptg.gtapp.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.patternlock.PatternUtils;
import me.zhanghai.patternlock.PatternView;
import me.zhanghai.patternlock.i_2;

import account.AccountStore;
import analytics.AnalyticsLogger;
import biometric.BiometricHelper;
import biometricstatus.BiometricStatus;
import dialog.DialogHelper;
import patternbase.PatternSetupBase;
import preference.PreferenceUtils;

/**
 * 手勢設定
 * */
public final class SettingPatternActivity extends PatternSetupBase {

    /**
     * Builds the launch intent; the extra key written here must match the one initialize reads.
     */
    public static final SettingPatternCompanion companion = new SettingPatternCompanion();
    private static final String logTag = SettingPatternActivity.class.getSimpleName();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private boolean editMode;
    private BiometricHelper biometricHelper;

    public static final class SettingPatternCompanion {
        private SettingPatternCompanion() {}

        public Intent createIntent(Context context, boolean editMode) {
            Intent intent = new Intent(context, SettingPatternActivity.class);
            // True means an existing pattern is being changed: the toolbar title differs,
            // analytics and biometric setup are skipped, and the activity finishes right after
            // recording.
            intent.putExtra("KEY_IS_EDIT_PATTERN", editMode);
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        // The same SHA-1 string form is what VerificationPatternActivity builds from a drawn
        // pattern and compares against this key, so both must hash the same way.
        String patternStr = PatternUtils.patternToSha1String(pattern);
        PreferenceUtils.put("PatternLock", patternStr);
        DialogHelper dialogHelper = DialogHelper.instance;
        String string = getString(R.string.common_title);
        String string2 = getString(R.string.pattern_lock_recorded);
        // Nothing more happens until the user confirms; the listener carries the flow on.
        dialogHelper.showDialog(this, string,  string2, (dialogInterface, i) -> this.onPatternRecordedConfirmed(this, dialogInterface, i));
    }

    @Override
    protected int getMinPatternSize() {
        // Patterns shorter than four cells are meant to be rejected; both too-short texts below
        // use one string resource.
        return 4;
    }

    @Override
    protected String getContinueText() {
        String string = getString(R.string.pattern_lock_continue_text);
        return string;
    }

    @Override
    protected String getCancelText() {
        String string = getString(R.string.common_cancel);
        return string;
    }

    @Override
    protected String getConfirmText() {
        String string = getString(R.string.common_determine);
        return string;
    }
    @Override
    protected String getDrawCorrectText() {
        String string = getString(R.string.pattern_lock_draw_correct);
        return string;
    }
    @Override
    protected String getDrawErrorText() {
        String string = getString(R.string.pattern_lock_draw_error);
        return string;
    }
    @Override
    protected String getDrawAgainText() {
        String string = getString(R.string.pattern_lock_draw_again);
        return string;
    }
    @Override
    protected String getDrawTooShortText() {
        String string = getString(R.string.pattern_lock_draw_min);
        return string;
    }
    @Override
    protected String getConfirmTooShortText() {
        String string = getString(R.string.pattern_lock_draw_min);
        return string;
    }
    @Override
    protected String getRecordedText() {
        String string = getString(R.string.pattern_lock_draw_recorded);
        return string;
    }

    @Override
    protected String getResettingText() {
        String string = getString(R.string.pattern_lock_draw_resetting);
        return string;
    }

    private void initialize() {
        // Defaults to false, so an intent built without the companion is treated as first-time
        // setup.
        this.editMode = this.getIntent().getBooleanExtra("KEY_IS_EDIT_PATTERN", false);
        if (!this.editMode) {
            AnalyticsLogger.instance.logEvent("11 \u8a2d\u5b9a\u624b\u52e2");
            // The helper exists only in setup mode; in edit mode it stays null, and every status
            // check below treats null as no biometrics.
            this.biometricHelper = new BiometricHelper(this);
        }
        // setupToolbar reads editMode, so it has to run after the extra is read.
        setupToolbar();
    }

    private void promptBiometricSetup() {
        BiometricHelper helper = this.biometricHelper;
        // Biometrics are offered when ready (SUCCESS) and also when no biometric is enrolled
        // (ERROR_NONE_ENROLLED); for example ERROR_NONE_ENROLLED fails the first test, passes the
        // second, and later triggers the extra dialog in shouldProceedAfterBiometricCheck.
        boolean biometricAvailable = helper != null && helper.getStatus() == BiometricStatus.SUCCESS;
        if (!biometricAvailable) {
            BiometricHelper helper2 = this.biometricHelper;
            biometricAvailable = helper2 != null && helper2.getStatus() == BiometricStatus.ERROR_NONE_ENROLLED;
        }

        // Below API 23, or for any other status, the flag is stored as false and the activity
        // finishes with no dialog.
        if (Build.VERSION.SDK_INT >= 23 && biometricAvailable) {
            DialogHelper dialogHelper = DialogHelper.instance;
            String title = this.getString(R.string.common_title);
            String message = this.getString(R.string.pattern_lock_enable_biometrics);
            dialogHelper.showDialogWithNegative(this, title,
                    message,
                    this.getString(R.string.pattern_lock_biometrics_use),
                    (dialog, which) -> SettingPatternActivity.onBiometricEnableConfirmed(SettingPatternActivity.this, dialog, which),
                    this.getString(R.string.pattern_lock_biometrics_not_use),
                    (dialog, which) -> SettingPatternActivity.onBiometricSkipConfirmed(SettingPatternActivity.this, dialog, which));
        } else {
            PreferenceUtils.put("BiometricFlag", Boolean.FALSE);
            this.finishWithResult();
        }
    }

    private static final void onBiometricEnableConfirmed(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        // The flag is stored before the success dialog so shouldProceedAfterBiometricCheck sees
        // biometrics as enabled.
        PreferenceUtils.put("BiometricFlag", Boolean.TRUE);
        DialogHelper dialogHelper = DialogHelper.instance;
        String title = this$0.getString(R.string.common_title);
        String message = this$0.getString(R.string.pattern_lock_biometrics_successfully);
        dialogHelper.showDialog(this$0, title, message, (dialogInterface, i) -> onBiometricEnrolledAcknowledged(this$0, dialogInterface, i));
    }

    private static final void onBiometricEnrolledAcknowledged(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        // When nothing is enrolled the check shows another dialog and returns false, and finishing
        // then happens in onNoBiometricAcknowledged, so finish is not called twice.
        if (this$0.shouldProceedAfterBiometricCheck()) {
            this$0.finishWithResult();
        }
    }

    private static final void onBiometricSkipConfirmed(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        // Storing false here makes shouldProceedAfterBiometricCheck return true at once, so
        // acknowledging the reminder finishes the activity.
        PreferenceUtils.put("BiometricFlag", Boolean.FALSE);
        DialogHelper dialogHelper = DialogHelper.instance;
        String title = this$0.getString(R.string.common_title);
        String message = this$0.getString(R.string.pattern_lock_biometrics_setting_reminder);
        dialogHelper.showDialog(this$0, title, message, (dialogInterface, i) -> SettingPatternActivity.onBiometricReminderAcknowledged(this$0, dialogInterface, i));
    }

    private static final void onBiometricReminderAcknowledged(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        if (this$0.shouldProceedAfterBiometricCheck()) {
            this$0.finishWithResult();
        }
    }

    private final boolean shouldProceedAfterBiometricCheck() {
        // A missing flag reads as false, which counts as biometrics not wanted.
        boolean disableScanFingerprint = !PreferenceUtils.get("BiometricFlag", Boolean.FALSE).booleanValue();

        if (disableScanFingerprint) {
            return true; // user doesn't even want to use biometrics → proceed
        }

        BiometricHelper helper = biometricHelper;
        // Only the enabled-but-not-enrolled case blocks; a null helper or any other status
        // proceeds.
        if (helper != null && helper.getStatus() == BiometricStatus.ERROR_NONE_ENROLLED) {
            DialogHelper dialogHelper = DialogHelper.instance;
            dialogHelper.showDialog(
                    this,
                    getString(R.string.common_title),
                    getString(R.string.pattern_lock_biometrics_without_setting),
                    (dialog, which) -> onNoBiometricAcknowledged(this, dialog, which)
            );
            return false; // block navigation, wait for dialog
        }

        return true; // otherwise proceed
    }

    private static final void onNoBiometricAcknowledged(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        this$0.finishWithResult();
    }

    private final void finishWithResult() {
        // -1 is Activity.RESULT_OK, telling the caller setup completed.
        this.setResult(-1);
        this.finish();
    }

    private void setupToolbar() {
        toolbarContainer.setVisibility(View.VISIBLE);
        // The container is made visible first; inflating with it as root attaches the toolbar
        // inside it.
        View toolbar = getLayoutInflater().inflate(R.layout.include_toolbar, toolbarContainer);
        ((ImageView) toolbar.findViewById(R.id.imgBack)).setVisibility(View.INVISIBLE);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(this.editMode ? R.string.fast_login_manager_edit_pattern : R.string.pattern_setting);
        // Only in setup mode is the right item removed; in edit mode it keeps its inflated
        // visibility.
        if (!this.editMode) {
            ((ImageView) toolbar.findViewById(R.id.ivToolbarRightItem)).setVisibility(View.GONE);
        }

        this.setPosition(i_2.e_2.Foot);
    }

    private static final void onPatternRecordedConfirmed(SettingPatternActivity this$0, DialogInterface dialog, int which) {
        // The pattern was already saved in onSetPattern, so edit mode needs no account or
        // biometric step.
        if (this$0.editMode) {
            this$0.finishWithResult();
        } else {
            // Store the user token under the current account key
            AccountStore accountStore = AccountStore.instance;
            String accountKey = accountStore.getAccountKey();
            Map savedMap = accountStore.getAccountMap();
            Map targetMap = savedMap;
            // A missing map is replaced by an empty one so the first account can be stored; an
            // existing map keeps other keys and overwrites this account's entry.
            if (savedMap == null) {
                targetMap = new LinkedHashMap();
            }
            // Uses whatever token is saved under "UserToken" at this moment, or the given default
            // if none is saved.
            targetMap.put(accountKey , PreferenceUtils.get("UserToken", ""));
            accountStore.saveAccountMap(targetMap);
            // The biometric prompt comes only after the account map is saved.
            this$0.promptBiometricSetup();
        }
    }
}
