/*
 * Runs the quick-login screen, where the user unlocks the selected account with a drawn pattern
 * or, when enabled, with biometrics. Both paths end in requestGesLogin posting the stored token.
 * GesLoginCallback handles the reply and reaches UserprofileCallback and WfidCallback through the
 * static start methods. Those callbacks finish the activity, and requestWfid sets RESULT_OK
 * beforehand so that a normal finish reports success. accountNumber and token are the shared
 * state, loaded from AccountStore at start and again after an account is added, changed or chosen.
 * Forgetting the pattern logs every account out and sends the user to number setup.
 */
package com.drateto.asia_pacifictg.ui.function.login.quicklogin;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aptg.gtapp.R;
import com.google.gson.Gson;
import com.drateto.asia_pacifictg.data.request.GesLoginRequest;
import com.drateto.asia_pacifictg.legacy.api.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.legacy.api.Bean_Userprofile_RS;
import com.drateto.asia_pacifictg.legacy.api.Bean_Wfid_RS;
import com.drateto.asia_pacifictg.legacy.api.HttpUtils;
import com.drateto.asia_pacifictg.ui.function.login.AddAndChangeAccountActivity;
import com.drateto.asia_pacifictg.ui.function.login.NumberSettingActivity;
import com.drateto.asia_pacifictg.ui.widget.WidgetMainPage;
import com.mm.android.pushlibrary.MMPushHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.zhanghai.patternlock.PatternView;

import prefs.PreferenceUtils;
import push.PushRegistrar;
import account.AccountStore;
import dialogs.DialogHelper;
import biometric.BiometricHelper;
import biometricmodel.BiometricStatus;
import biometricmodel.PromptConfig.BiometricPromptBuilder;
import analytics.AnalyticsHelper;
import patternbase.BaseActivity;

public final class QuickLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ---------------------------------------------------- Companion Object ----------------------------------------------------
     */
    public static final QuickLoginCompanion Companion = new QuickLoginCompanion();

    /**
     * ---------------------------------------------------- Static ----------------------------------------------------
     */
    private static final String TAG = QuickLoginActivity.class.getSimpleName();

    /**
     * ---------------------------------------------------- 登入狀態 ----------------------------------------------------
     */
    private String accountNumber = "";
    /**
     * Token of accountNumber from AccountStore, sent as the body of the geslogin request; both
     * fields start empty and are filled by loadAccount.
     */
    private String token = "";
    /**
     * Created in setupViews; every use checks it for null.
     */
    private BiometricHelper biometricHelper;

    /**
     * ---------------------------------------------------- User Interface ----------------------------------------------------
     */
    private TextView numberView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so while the user is logged out with biometrics enabled the
        // prompt reappears each time the screen comes back to the front. When the helper reports
        // biometrics as unavailable, a message saying they are not set up is shown instead.
        super.onResume();
        boolean isLogin = AccountStore.INSTANCE.isLoggedIn();
        boolean useBiometrics = PreferenceUtils.get("BiometricFlag", false);
        if (!isLogin && useBiometrics) {
            boolean available = biometricHelper != null && biometricHelper.isAvailable();
            if (available) {
                showBiometricPrompt();
            } else {
                DialogHelper dlg = DialogHelper.INSTANCE;
                String title = getString(R.string.common_title);
                String message = getString(R.string.quick_login_biometric_without_setting);
                dlg.showMessage(this, title, message);
            }
        }

    }


    /**
     * ---------------------------------------------------- User Interface ----------------------------------------------------
     */
    private void setupViews() {
        AnalyticsHelper.INSTANCE.logEvent("1 登入");
        // The helper must exist before showSelectAccount and showBiometricIntro read its status,
        // and loadAccount must run before setupToolbar puts accountNumber into the header.
        biometricHelper = new BiometricHelper(this);
        loadAccount();
        setupToolbar();
        showSelectAccount();
        showBiometricIntro();
    }

    private void showBiometricIntro() {
        boolean available = biometricHelper != null && biometricHelper.getStatus() == BiometricStatus.SUCCESS;
        boolean notSet = biometricHelper != null && biometricHelper.getStatus() == BiometricStatus.ERROR_NONE_ENROLLED;
        // firstBiometric defaults to true and is set to false before the message shows, so the
        // introduction appears at most once, and only when biometrics are usable or supported but
        // not enrolled.
        if ((available || notSet) && PreferenceUtils.get("firstBiometric", true)) {
            PreferenceUtils.put("firstBiometric", false);
            DialogHelper dlg = DialogHelper.INSTANCE;
            String title = getString(R.string.common_title);
            String message = getString(R.string.quick_login_experience_biometrics);
            dlg.showMessage(this, title, message);
        }
    }

    private void showSelectAccount() {
        boolean available = biometricHelper != null && biometricHelper.getStatus() == BiometricStatus.SUCCESS;
        boolean useBiometrics = PreferenceUtils.get("BiometricFlag", false);
        if (available && useBiometrics) {
            Map<String, String> accounts = AccountStore.INSTANCE.getAccounts();
            // The chooser opens only when more than one account is stored. For example, two
            // accounts with biometrics enabled open SelectAccountActivity under request 992, while
            // a single account keeps the current selection.
            if (accounts != null && accounts.size() > 1) {
                Intent intent = SelectAccountActivity.Companion.createIntent(this);
                startActivityForResult(intent, 992);
            }
        }
    }

    private void setupToolbar() {
        toolbarContainer.setVisibility(View.VISIBLE);
        View root = getLayoutInflater().inflate(R.layout.include_toolbar, toolbarContainer);
        ImageView imgBack = root.findViewById(R.id.imgBack);
        root.findViewById(R.id.ivToolbarRightItem).setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(R.string.login);

        // Footer mode and forget text are base-class settings for the pattern screen.
        setFooterMode(me.zhanghai.patternlock.b_2.d_2.Foot);
        setForgetText(getString(R.string.quick_login_forget_pattern));

        // 顯示目前帳號的號碼
        View header = getLayoutInflater().inflate(R.layout.include_quick_login_number, null);
        // The header is inflated without a parent and attached by addHeaderView; the number shown
        // here is refreshed in onActivityResult after an account change.
        numberView = header.findViewById(R.id.tvNumber);
        if (numberView != null)
            numberView.setText(accountNumber);

        addHeaderView(header);
    }


    /**
     * ---------------------------------------------------- System Interaction ----------------------------------------------------
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 991 comes from onAddAccount and 992 from showSelectAccount. Only a RESULT_OK
        // from either reloads the number and token, so the next login uses the newly chosen
        // account.
        if ((requestCode == 991 || requestCode == 992) && resultCode == Activity.RESULT_OK) {
            loadAccount(); // 取出Account相關資料
            if (numberView != null)
                numberView.setText(accountNumber);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack)
            finish();
    }

    /**
     * ---------------------------------------------------- Functions ----------------------------------------------------
     */
    private void loadAccount() {
        accountNumber = AccountStore.INSTANCE.getSelectedAccount();
        // The token is looked up with the number just read, which keeps token paired with
        // accountNumber.
        token = AccountStore.INSTANCE.getTokenOf(accountNumber);
    }


    /**
     * ---------------------------------------------------- PatternLock Implementation ----------------------------------------------------
     */
    @Override
    protected boolean checkPattern(List<PatternView.Cell> pattern) {
        // The drawn cells go through c_2.e, and the result must equal the stored PatternLock
        // preference; with no stored pattern the key is an empty string.
        String str = me.zhanghai.patternlock.c_2.e(pattern);
        String key = PreferenceUtils.get("PatternLock", "");
        return Objects.equals(key, str);
    }

    /**
     * Starts the server login with the stored token; the drawn pattern itself is not part of the
     * request.
     */
    @Override
    protected void onPatternRetry() {
        // 開始向伺服器驗證
        requestGesLogin();
    }

    @Override
    protected void onForgotPattern() {
        // The forget button is disabled while the confirm dialog is built and re-enabled as soon
        // as showConfirm returns.
        forgetButton.setEnabled(false);
        DialogHelper dlg = DialogHelper.INSTANCE;
        String title = getString(R.string.quick_login_forget_pattern);
        String message = getString(R.string.quick_login_pattern_clear);
        String yes = getString(R.string.common_yes);
        String no = getString(R.string.common_no);
        QuickLoginActivity activity = this;
        // Yes runs onLogoutConfirmed, and no has no listener attached.
        dlg.showConfirm(this, title, message, yes,
                (dialog, which) -> onLogoutConfirmed(activity, dialog, which),
                no, null);
        forgetButton.setEnabled(true);
    }

    private static void onLogoutConfirmed(QuickLoginActivity activity, DialogInterface dialog, int which) {
        AccountStore ref = AccountStore.INSTANCE;
        // Clearing the accounts, the session and BiometricFlag means the next visit starts logged
        // out with no biometric prompt, since onResume and showSelectAccount both require that
        // flag.
        ref.clearAll();
        ref.clearSession();
        PreferenceUtils.remove("BiometricFlag");

        // 刷新 Widget
        Intent intent = new Intent(activity, WidgetMainPage.class);
        // The broadcast targets WidgetMainPage with the ids of all its placed widgets and the
        // action getResultFromLogout, so the widgets refresh after logout.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(activity.getApplication())
                        .getAppWidgetIds(new ComponentName(activity.getApplication(), WidgetMainPage.class)));
        intent.setAction("getResultFromLogout");
        activity.sendBroadcast(intent);

        // 帳號登出
        Intent toNumber = NumberSettingActivity.Companion.createIntent(activity, false);
        // The number setting screen is started before this one finishes, so the user lands there.
        activity.startActivity(toNumber);
        activity.finish();
    }

    @Override
    protected void onAddAccount() {
        Intent intent = AddAndChangeAccountActivity.Companion.createIntent(QuickLoginActivity.this);
        // Request 991; onActivityResult reloads the account when this screen returns RESULT_OK.
        startActivityForResult(intent, 991);
    }


    @Override
    protected void onPatternFailed() {
        super.onPatternFailed();
        // failedCount is the base-class counter, read after super.onPatternFailed() has run, and
        // it is stored as text under WrongPattern.
        PreferenceUtils.put("WrongPattern", String.valueOf(this.failedCount));

        // When the count equals 5, the user is sent to PatternWrongActivity and this screen
        // closes.
        if (failedCount == 5) {
            Intent intent = PatternWrongActivity.Companion.createIntent(this);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected String getAddChangeLabel() {
        return getString(R.string.quick_login_add_change);
    }

    @Override
    protected String getPatternErrorText() {
        return getString(R.string.pattern_lock_draw_error);
    }

    @Override
    protected String getUnlockLabel() {
        return getString(R.string.quick_login_unlock);
    }

    /**
     * ---------------------------------------------------- Biometric Authentication Implementation ----------------------------------------------------
     */
    private void showBiometricPrompt() {
        // The builder is a single INSTANCE, so its title and subtitle are overwritten on each
        // call; the subtitle formats accountNumber into quick_login_biometric_sub_format.
        BiometricPromptBuilder builder = BiometricPromptBuilder.INSTANCE;
        String title = getString(R.string.quick_login_biometric_title);
        builder.setTitle(title);
        String format = getString(R.string.quick_login_biometric_sub_format);
        String subtitle = String.format(format, accountNumber);
        builder.setSubtitle(subtitle);
        if (biometricHelper != null)
            biometricHelper.setPromptInfo(builder.build());
        if (biometricHelper != null)
            biometricHelper.authenticate(this, new BiometricHelper.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(int code, CharSequence text) {
                }

                @Override
                public void onLockout() {
                    DialogHelper dlg = DialogHelper.INSTANCE;
                    String title = getString(R.string.common_title);
                    String message = getString(R.string.quick_login_biometrics_error_lock);
                    dlg.showMessage(QuickLoginActivity.this, title, message);
                }

                @Override
                public void onSucceeded() {
                    // call server
                    requestGesLogin();
                }
            });
    }


    /**
     * ---------------------------------------------------- API Request ----------------------------------------------------
     */
    /**
     * REST API: POST /geslogin
     */
    private void requestGesLogin() {
        // Each request shows a progress dialog and hands it to its callback, which dismisses it on
        // both success and failure.
        Dialog dialog = DialogHelper.showProgress(DialogHelper.INSTANCE, this, null, 2, null);
        Bean_GesLogin_RS home = new Bean_GesLogin_RS(this,
                new GesLoginCallback(dialog, this));
        // The body is the JSON of a GesLoginRequest built from token; the reply is parsed by
        // Bean_GesLogin_RS and passed to GesLoginCallback.
        HttpUtils.send(this, "ExampleMobileWeb/rest/geslogin/", "POST",
                new Gson().toJson(new GesLoginRequest(token)),
                home, "");
    }

    /**
     * REST API: GET /userprofile
     */
    private void requestUserProfile() {
        Dialog dialog = DialogHelper.showProgress(DialogHelper.INSTANCE, this, null, 2, null);
        // The userprofile GET has an empty body; UserprofileCallback then selects the returned
        // phone number and continues to wfid.
        HttpUtils.send(this, "ExampleMobileWeb/rest/userprofile/", "GET",
                "",
                new Bean_Userprofile_RS(this,
                        new UserprofileCallback(dialog, this)), "");
    }

    /**
     * REST API: GET /wfid
     */
    private void requestWfid() {
        // RESULT_OK is set before the request so that WfidCallback's plain finish reports success;
        // the service-paused branch replaces it with an intent carrying KEY_SERVICE_PAUSED.
        setResult(RESULT_OK);
        Dialog dialog = DialogHelper.showProgress(DialogHelper.INSTANCE, this, null, 2, null);
        Bean_Wfid_RS wfidReq = new Bean_Wfid_RS(this,
                new WfidCallback(dialog , this));
        HttpUtils.send(this, "ExampleMobileWeb/rest/wfid/", "GET", "", wfidReq, "");
    }

    private void sendPushRegistration() {
        new PushRegistrar()
                .register(
                        "Y".equals(MMPushHelper.getSP_isReceive(this)),
                        new PushLogCallback());
    }


    /**
     * ---------------------------------------------------- Accessors for the callback classes ----------------------------------------------------
     */
    public static String getAccountNumber(QuickLoginActivity activity) {
        // Read by GesLoginCallback, where an empty number leads to the userprofile request instead
        // of push and wfid.
        return activity.accountNumber;
    }

    public static String getTag() {
        return TAG;
    }

    public static void startWfidRequest(QuickLoginActivity activity) {
        // These static start methods let the callbacks in this package run the private request
        // methods on the activity that created them.
        activity.requestWfid();
    }

    public static void startGesLogin(QuickLoginActivity activity) {
        activity.requestGesLogin();
    }

    public static void startUserProfileRequest(QuickLoginActivity activity) {
        activity.requestUserProfile();
    }

    public static void startPushRegistration(QuickLoginActivity activity) {
        activity.sendPushRegistration();
    }


    /**
     * ---------------------------------------------------- Companion Object ----------------------------------------------------
     */
    public static final class QuickLoginCompanion {
        private QuickLoginCompanion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, QuickLoginActivity.class);
        }

        public final Boolean getServicePaused(Intent intent) {
            // Returns null when there is no result intent, false when the extra is absent, and
            // true only after a callback received the service-paused code.
            return intent != null ? intent.getBooleanExtra("KEY_SERVICE_PAUSED", false) : null;
        }

    }
}
