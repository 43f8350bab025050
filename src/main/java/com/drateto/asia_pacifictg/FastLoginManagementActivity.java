/*
 * Settings screen for fast login. One row opens `EditLockActivity` to edit the pattern lock, and a
 * checkbox records in the "fingerprintFlag" preference whether biometric login is wanted. The
 * checkbox is enabled only on Android M or later when the `BiometricHelper` status is not
 * `ERROR_NO_HARDWARE`. Its initial state comes from `BiometricPrefs.isFingerprintEnabled`, and the
 * change listener is attached only after that state is set.
 */
package com.drateto.asia_pacifictg;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Biometric.BiometricPrefs;
import com.drateto.asia_pacifictg.Locker.EditLockActivity;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import app.biometric.auth.BiometricHelper;
import app.biometric.prompt.BiometricStatus;

public class FastLoginManagementActivity extends ActivityBase implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private LinearLayout editLockLayout;
    private CheckBox fastLoginToggle;
    private String tag = FastLoginManagementActivity.class.getSimpleName();
    /**
     * Created with the activity instance when the object is constructed, before `onCreate`. It is
     * used for the status check in `setupFastLoginToggle` and the availability check in
     * `onCheckedChanged`.
     */
    private BiometricHelper biometricManager = new BiometricHelper(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_login_management;
    }

    @Override
    protected void initViews() {
        setActivity(this);

        setupActionBar(getString(R.string.title_fast_login_management),
                this, this, true, true, false, null);
        AnalyticsHelper.sendScreenView(this , "2E 快速登入管理");

        UserBehaviorLogger.logUserBehavior(this,"2E 快速登入管理","","","");
        // `bindViews` must run before `setupFastLoginToggle`, which dereferences both view fields.
        bindViews();
        setupFastLoginToggle();
    }

    private void bindViews() {
        editLockLayout = (LinearLayout) findViewById(R.id.layout_edit_lock);
        fastLoginToggle = (CheckBox) findViewById(R.id.toggle_fast_login);
    }

    private void setupFastLoginToggle() {
        editLockLayout.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                BiometricStatus.ERROR_NO_HARDWARE != biometricManager.getStatus()) {
            fastLoginToggle.setEnabled(true);
            // The checked state is set before the listener is attached, so this initial value does
            // not fire `onCheckedChanged` and rewrite the preference.
            if (BiometricPrefs.isFingerprintEnabled(this)) {
                fastLoginToggle.setChecked(true);
            } else {
                fastLoginToggle.setChecked(false);
            }

            fastLoginToggle.setOnCheckedChangeListener(this);
        } else {
            // A disabled toggle gets no listener, so the flag cannot change from this screen on
            // such devices.
            fastLoginToggle.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.action_bar_left_btn:
                finish();
                break;
            case R.id.action_bar_right_btn:
                restartMainActivity(this);
                break;
            case R.id.layout_edit_lock:
                Intent intent = new Intent(this, EditLockActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The flag is stored as the enum constant's name, so readers see the text "YES" or
            // "NO".
            PrefsHelper.putString(this, "fingerprintFlag", BiometricPrefs.FingerprintFlag.YES.name());

            // The flag is already saved as YES before this check. When biometrics are not
            // available, the dialog only informs the user and does not revert the toggle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !biometricManager.isAvailable()) {
                DialogUtils.showSimpleDialog(this, this.getString(R.string.msg_title),
                        this.getString(R.string.biometrics_without_setting));
            }
        } else {
            PrefsHelper.putString(this, "fingerprintFlag", BiometricPrefs.FingerprintFlag.NO.name());
        }
    }
}
