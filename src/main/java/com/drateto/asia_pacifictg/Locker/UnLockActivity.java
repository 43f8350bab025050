/*
 * Unlock screen that sits in front of the app's account pages: the user draws a pattern or uses
 * biometrics, and the app then logs in with the token stored for the shown number. Three
 * preferences are shared state: "domainKey" (Base64 of the current number), "allDomainKey" (Base64
 * of a JSON map from number to token) and "UserToken". onContentReady must run first, because it
 * reads pageRoot from the launch extras and builds progressDialog and valueView, which later calls
 * depend on. navigateByPageRoot then maps pageRoot to a destination activity, a dialog, or a web
 * request.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.Gson;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aptg.gtapp.R;
import app.biometric.auth.BiometricHelper;
import app.biometric.prompt.BiometricStatus;
import app.biometric.prompt.PromptInfo;
import app.codec.Base64Util;
import app.log.LogUtils;
import com.drateto.asia_pacifictg.Biometric.BiometricPrefs;
import com.drateto.asia_pacifictg.Biometric.SelectAccountActivity;
import com.drateto.asia_pacifictg.ChatAppSatisfy;
import com.drateto.asia_pacifictg.GCM.GCMOverviewQ3;
import com.drateto.asia_pacifictg.GCM.GCMPageDirection;
import com.drateto.asia_pacifictg.GTChat;
import com.drateto.asia_pacifictg.PatternConfirmBaseActivity;
import com.drateto.asia_pacifictg.SignalReturn.InternetSpeed;
import com.drateto.asia_pacifictg.SignalReturn.SignalReturn;
import com.drateto.asia_pacifictg.UserBehaviorLogger;
import com.drateto.asia_pacifictg.WebviewUtil;
import com.drateto.asia_pacifictg.Welcome;
import com.drateto.asia_pacifictg.Widget.WidgetMainPage;
import com.drateto.asia_pacifictg.config.AppConfig;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RQ;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;
import com.drateto.asia_pacifictg.conn.Bean_GesLogin_RS;
import com.drateto.asia_pacifictg.conn.Bean_RoamWeb_RS;
import com.drateto.asia_pacifictg.conn.Bean_Userprofile_RS;
import com.drateto.asia_pacifictg.conn.Bean_Wfid_RS;
import com.drateto.asia_pacifictg.util.AppInfoUtil;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.FilterHelper;
import com.drateto.asia_pacifictg.util.AnalyticsHelper;
import com.drateto.asia_pacifictg.util.HttpUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class UnLockActivity extends PatternConfirmBaseActivity {

    protected final String tag = UnLockActivity.class.getSimpleName();
    /**
     * Time of the last "forget pattern" tap, used to ignore repeat taps within one second.
     */
    private long lastBackTime = 0;
    /**
     * Built in onContentReady; the request methods call show() on it, so they fail if called
     * before that.
     */
    ProgressDialog progressDialog;
    /**
     * Destination code taken from the "PageRoot" extra; navigateByPageRoot switches on it.
     */
    int pageRoot = 0;
    String accumulatedText = "";
    /**
     * Shows the current number; loginWithToken and the biometric subtitle read their number from
     * its text.
     */
    private TextView valueView;
    private BiometricHelper biometricManager;

    public UnLockActivity() {
        biometricManager = new BiometricHelper(this);
    }

    /**
     * Posts a coupon request with the device id, the decoded current number as mdn, and msgpage
     * "1". CouponRedeemListener receives the response.
     */
    final void requestCoupon() {
        progressDialog.show();
        String actionId = "APTGMobileWeb/rest/gcoupon/";
        Bean_Cupon_RS rs = new Bean_Cupon_RS(this, new CouponRedeemListener(this));
        Bean_Cupon_RQ rqData = new Bean_Cupon_RQ();
        rqData.setUid(AppInfoUtil.getDeviceId(this));
        // "domainKey" is stored Base64-encoded, so it is decoded before sending.
        rqData.setMdn(Base64Util.decode(PrefsHelper.getString(UnLockActivity.this, "domainKey").trim()));
        rqData.setMsgpage("1");
        Gson json = new Gson();
        String jsonText = json.toJson(rqData);
        LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!doCupon jsonText= " + jsonText);
        HttpUtils.send(this, actionId, "POST", jsonText, rs, "");
    }

    /**
     * Picks the token for the number in valueView and posts it as {"usertoken": ...}. When no
     * "allDomainKey" map exists, the single stored UserToken is moved into a new one-entry map.
     * Otherwise the token is looked up in the map, and UserToken and domainKey are updated to
     * match. GesLoginListener handles the reply.
     */
    final void loginWithToken() {
        progressDialog.show();
        String actionId = "APTGMobileWeb/rest/geslogin/";
        Bean_GesLogin_RS rs = new Bean_GesLogin_RS(this, new GesLoginListener(UnLockActivity.this));

        String jsonText = "";
        StringBuilder stringBuilder = new StringBuilder(jsonText);
        String mAllDomainKeyString = PrefsHelper.getString(UnLockActivity.this, "allDomainKey").trim();
        LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!UnLockActivity  mAllDomainKeyString length= " + mAllDomainKeyString.length());
        String mDomainKey = valueView.getText().toString();

        Gson json = new Gson();
        String mUserToken = "";
        Map<String, String> domainKeysJsonMap = new HashMap<String, String>();
        // An empty "allDomainKey" means only the single-account UserToken is stored.
        if ("".equals(mAllDomainKeyString) || mAllDomainKeyString == null || mAllDomainKeyString.length() <= 0) {
            LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!舊版 ");
            mUserToken = PrefsHelper.getString(UnLockActivity.this, "UserToken");
            domainKeysJsonMap.put(mDomainKey, mUserToken);
            // For example, number N with token T is saved as Base64 of {"N":"T"}, so the next call
            // takes the map branch.
            PrefsHelper.putString(UnLockActivity.this, "allDomainKey", Base64Util.encode(json.toJson(domainKeysJsonMap)));

        } else {
            LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!新版 ");
            domainKeysJsonMap = (Map<String, String>) json.fromJson(Base64Util.decode(mAllDomainKeyString), new DomainMapTypeToken(UnLockActivity.this).getType());
            // Keys match ignoring case, and the loop does not stop at the first hit, so the last
            // matching entry's token is the one kept.
            for (Map.Entry<String, String> entry : domainKeysJsonMap.entrySet()) {
                if ((entry.getKey()).equalsIgnoreCase(mDomainKey)) {
                    mUserToken = entry.getValue();
                    PrefsHelper.putString(UnLockActivity.this, "UserToken", mUserToken);
                }
            }
            // If no key matches the shown number, the token already stored under UserToken is
            // sent.
            if (mUserToken.length() == 0) {
                mUserToken = PrefsHelper.getString(UnLockActivity.this, "UserToken");
            }
            PrefsHelper.putString(UnLockActivity.this, "domainKey", Base64Util.encode(mDomainKey));
        }
        // The body is built by hand; token abc gives {"usertoken":"abc"}.
        stringBuilder.append("{\"usertoken\"");
        stringBuilder.append(":");
        stringBuilder.append("\"" + mUserToken + "\"");
        stringBuilder.append("}");
        jsonText = stringBuilder.toString();
        LogUtils.debug(tag, "@@!!!!!!!!!!!!!!!!mUserToken= ***");
        HttpUtils.send(this, actionId, "POST", jsonText, rs, "");
    }

    /**
     * Fetches the wfid resource with a bodyless GET; WfidListener receives the response.
     */
    final void requestWfid() {
        progressDialog.show();
        HttpUtils.send(this, "APTGMobileWeb/rest/wfid/", "GET", "", new Bean_Wfid_RS(this, new WfidListener(this)), "");
    }

    /**
     * Requests the roaming index page unless offline mode blocks it; this path does not show
     * progressDialog.
     */
    private void requestRoamingPage() {
        if (checkRoamingBlocked()) return;
        HttpUtils.send(this, "APTGMobileWeb/rest/roam/indexPage", "GET",
                "", new Bean_RoamWeb_RS(this, new UnLockRoamWebListener(this)), "");
    }

    /**
     * Fills the shared PromptInfo builder with a title and a subtitle that contains the shown
     * number, then starts authentication. UnLockBiometricCallback receives the outcome.
     */
    private void startBiometricAuth() {

        PromptInfo.Builder.instance.setTitle(getString(R.string.biometric_status));
        PromptInfo.Builder.instance.setSubtitle(String.format(
                getString(R.string.biometric_account_field),
                valueView.getText().toString()));
        biometricManager.setPromptInfo(PromptInfo.Builder.instance.build());
        biometricManager.authenticate(this, new UnLockBiometricCallback(this));
    }

    /**
     * In offline mode, shows the roaming-restricted dialog and returns true; callers return at
     * once, so no navigation happens.
     */
    private boolean checkRoamingBlocked() {
        if (AppConfig.offlineMode) {
            DialogUtils.showSimpleDialog(this, getString(R.string.msg_title), getString(R.string.msg_roaming_is_x_role));
            return true;
        }
        return false;
    }

    /**
     * Copies the token stored for domainKey into UserToken. Unlike loginWithToken, it stops at the
     * first key that matches ignoring case. If the map is empty or nothing matches, UserToken is
     * left as it was.
     */
    private void saveUserTokenForDomain(String domainKey) {
        String domainKeysJson = PrefsHelper.getString(this, "allDomainKey").trim();
        if (TextUtils.isEmpty(domainKeysJson)) return;
        Map<String, String> domainKeysJsonMap = (Map<String, String>) new Gson().fromJson(
                Base64Util.decode(domainKeysJson),
                new UnLockMapType(this).getType());
        for (Map.Entry<String, String> entry : domainKeysJsonMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(domainKey)) {
                PrefsHelper.putString(this, "UserToken", entry.getValue());
                break;
            }
        }
    }

    /**
     * Makes domainKey the current number and brings UserToken in line with it.
     */
    private void saveDomainKey(String domainKey) {
        PrefsHelper.putString(this, "domainKey", Base64Util.encode(domainKey));
        saveUserTokenForDomain(domainKey);
    }

    /**
     * Fetches the user profile with a GET; UserprofileListener receives the response.
     */
    final void requestUserProfile() {
        progressDialog.show();
        HttpUtils.send(this, "APTGMobileWeb/rest/userprofile/", "GET", "",
                new Bean_Userprofile_RS(this, new UserprofileListener(this)), "");
    }

    /**
     * When statusText is "20", a dialog explains the payment type does not allow the page and this
     * screen stays open. Otherwise WebviewUtil opens with the current pageRoot and this screen
     * finishes.
     */
    protected void openNextPage(Intent returnIntent) {
        if ("20".equals(AppConfig.statusText)) {
            DialogUtils.showInfoDialog(this, getString(R.string.msg_title), getString(R.string.msg_paymenttype_not_enough), new UnLockDismissListener(this));
        } else {
            Intent intent = new Intent(this, WebviewUtil.class);
            intent.putExtra("PageRoot", pageRoot);
            UnLockActivity.this.startActivity(intent);
            finish();
        }
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // The drawn pattern is reduced to a SHA-1 string, and only that string is compared with
        // the stored "PatternLock" value.
        String inputPattern = PatternUtils.patternToSha1String(pattern);
        return PrefsHelper.getString(UnLockActivity.this, "PatternLock").equals(inputPattern);
    }

    @Override
    protected void onUnlockSuccess() {
        // The network flag is set before the login request goes out.
        AppConfig.hasNetwork = true;
        loginWithToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 16 is the request code used in onAddOrChangeAccount, so this branch handles only
        // AddAndChange returns that carry data.
        if (requestCode == 16 && data != null) {
            String changeDomainKey = data.getStringExtra("ChangeDomainKey");
            valueView.setText(changeDomainKey);
            saveDomainKey(changeDomainKey);
        }
    }

    @Override
    public void onBackPressed() {
        // If this screen is the top activity, Welcome is started so it takes this screen's place;
        // in both cases this screen finishes.
        if (AppInfoUtil.isTopActivity(getApplicationContext(), UnLockActivity.class.getName())) {
            Intent intent = new Intent(this, Welcome.class);
            UnLockActivity.this.startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume on API 23 and above when fingerprint login is turned on. It opens
        // the biometric prompt if available, otherwise a dialog saying biometrics are not set up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                BiometricPrefs.isFingerprintEnabled(UnLockActivity.this)) {

            boolean canAuth = biometricManager.isAvailable();

            if (canAuth) {
                startBiometricAuth();
            } else {
                DialogUtils.showInfoDialog(this, getString(R.string.msg_title), getString(R.string.biometrics_without_setting), null);
            }
        }
    }

    @Override
    protected void onForgetPattern() {
        // Because lastBackTime is updated on every tap, a tap counts only after a full second
        // without taps. The first tap always shows the dialog, since lastBackTime starts at 0.
        // Example: taps at t and t+500 show one dialog; a tap at t+1600 shows another.
        if (System.currentTimeMillis() - lastBackTime > 1000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.pattern_lock_btn_forget));
            builder.setMessage(getString(R.string.pattern_lock_clear_yes_no));
            builder.setNegativeButton(getString(R.string.btn_text_no), null);
            // Only "yes" does anything, through UnLockLogoutListener; "no" just closes the dialog.
            builder.setPositiveButton(getString(R.string.btn_text_yes), new UnLockLogoutListener(this));
            builder.show();
        }
        lastBackTime = System.currentTimeMillis();
    }

    @Override
    protected void onAddOrChangeAccount() {
        Intent intent = new Intent(UnLockActivity.this, AddAndChange.class);
        // The request code 16 must match the check in onActivityResult.
        UnLockActivity.this.startActivityForResult(intent, 16);
    }

    @Override
    protected void onWrongPattern() {
        super.onWrongPattern();
        LogUtils.debug(tag, "PatternLock解鎖手勢錯誤：" + wrongPatternCount + "次");
        // The miss count is saved as a string under "WrongPattern".
        PrefsHelper.putString(UnLockActivity.this, "WrongPattern", wrongPatternCount + "");
        // Only an exact count of 5 moves the user to WrongPatternActivity and closes this screen.
        if (wrongPatternCount == 5) {
            Intent intent = new Intent(UnLockActivity.this, WrongPatternActivity.class);
            UnLockActivity.this.startActivity(intent);
            finish();
        }
    }

    @Override
    protected String getAddChangeLabel() {
        return getString(R.string.pattern_lock_btn_add_change);
    }

    @Override
    protected String getUnlockLabel() {
        return getString(R.string.pattern_lock_unlock);
    }

    @Override
    protected void onContentReady() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so this screen must be started with extras
        // that include "PageRoot".
        pageRoot = bundle.getInt("PageRoot");

        // Account choice applies only on API 23 and above, when biometric hardware exists and
        // fingerprint login is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricStatus.ERROR_NO_HARDWARE != biometricManager.getStatus() &&
                BiometricPrefs.isFingerprintEnabled(UnLockActivity.this)) {

            String selectedAccount = bundle.getString("selectedAccount", "");
            // Coming from SelectAccountActivity, the chosen account becomes current. Otherwise,
            // with more than one stored number, the user is sent to choose one first, with
            // pageRoot and the message extras passed along.
            if (Boolean.valueOf(bundle.getBoolean("fromSelectAccountActivity", false))) {
                // An empty selection leaves the current number unchanged.
                if (!TextUtils.isEmpty(selectedAccount)) {
                    saveDomainKey(selectedAccount);
                }
            } else {
                String domainKeysJson = PrefsHelper.getString(this, "allDomainKey").trim();
                if (!TextUtils.isEmpty(domainKeysJson)) {
                    Map<String, String> jsonMap = (Map<String, String>) new Gson().fromJson(
                            Base64Util.decode(domainKeysJson),
                            new UnLockDomainMapType(this).getType());
                    // With two or more stored numbers, the user is sent to SelectAccountActivity
                    // with the same extras, and that screen brings them back here with
                    // "fromSelectAccountActivity".
                    if (jsonMap.size() > 1) {
                        Intent intent = new Intent(this, SelectAccountActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }

        // Shows the biometrics introduction once. "firstRunBiometric" is set to NO before the
        // dialog appears, so the check fails next time.
        if (!BiometricPrefs.hasFingerprintFlag(UnLockActivity.this) &&
                BiometricPrefs.isFirstRun(UnLockActivity.this)) {

            PrefsHelper.putString(
                    UnLockActivity.this,
                    "firstRunBiometric",
                    BiometricPrefs.FirstRunFlag.NO.name());

            DialogUtils.showInfoDialog(this, getString(R.string.msg_title), getString(R.string.biometrics_experience), null);
        }

        actionBarContainer.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The action bar layout is inflated straight into actionBarContainer.
        View actionBarView = layoutInflater.inflate(R.layout.action_bar, actionBarContainer);

        TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title);
        Button leftButton = (Button) actionBarView.findViewById(R.id.action_bar_left_btn);
        Button rightButton = (Button) actionBarView.findViewById(R.id.action_bar_right_btn);

        actionBarTitle.setText(R.string.login);
        rightButton.setVisibility(View.INVISIBLE);
        // Only the left button is active; the right one is hidden but still takes up its space.
        leftButton.setOnClickListener(new UnLockBackListener(this));

        AnalyticsHelper.sendScreenView(UnLockActivity.this, "1 登入");
        UserBehaviorLogger.logUserBehavior(UnLockActivity.this, "1 登入", "", "", "");

        setFooterMode(FooterMode.Foot);
        setForgetLabel(getString(R.string.pattern_lock_btn_forget));

        // progressDialog must be ready before any request method runs.
        progressDialog = DialogUtils.createProgressDialog(UnLockActivity.this, getString(R.string.progress_dialog));
        layoutInflater = getLayoutInflater();
        View mobileLineLayout = layoutInflater.inflate(R.layout.adapter_two_text_view, null);
        TextView textName = (TextView) mobileLineLayout.findViewById(R.id.title);
        valueView = (TextView) mobileLineLayout.findViewById(R.id.value);
        textName.setText(getString(R.string.login_my_number_title));
        // The row shows the decoded current number; this text is what loginWithToken uses as the
        // lookup key.
        valueView.setText(Base64Util.decode(
                PrefsHelper.getString(UnLockActivity.this, "domainKey").trim()));
        setCustomView(mobileLineLayout);
    }

    /**
     * First broadcasts to every home-screen widget instance with "0%" and the logged-in action.
     * Then it routes by pageRoot. Cases that end in break set intent, which is started before this
     * screen finishes. Cases that return deal with the screen themselves through a request, a
     * dialog, openNextPage, or finish.
     */
    protected void navigateByPageRoot() {
        Intent intent;
        Intent widgetIntent = new Intent(this, WidgetMainPage.class);
        int[] ids = AppWidgetManager.getInstance(this.getApplication()).getAppWidgetIds(
                new ComponentName(this.getApplication(), WidgetMainPage.class));
        widgetIntent.putExtra("appWidgetIds", ids);
        widgetIntent.putExtra("showText", "0%");
        widgetIntent.setAction("getResultFromLogined");
        sendBroadcast(widgetIntent);

        // Example: with pageRoot 702, offline mode shows the roaming dialog and the screen stays.
        // Otherwise WebviewUtil opens with PageRoot 702 and the screen finishes.
        switch (pageRoot) {
            // 手機漫遊
            case 7:
                requestRoamingPage();
                return;
            // 9999 only closes the unlock screen, without opening any page.
            case 9999:
                finish();
                return;
            case 2:
            case 4:
            case 102:
            case 104:
            case 105:
            case 201:
            case 202:
            case 203:
            case 205:
            case 206:
            case 207:
            case 209:
            case 211:
            case 212:
                openNextPage(null);
                return;
            case 17:
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
            // 回報網速
            case 802:
                intent = new Intent(UnLockActivity.this, InternetSpeed.class);
                break;
            case 702:
                if (checkRoamingBlocked()) return;
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
            case 703:
                if (checkRoamingBlocked()) return;
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
            // 個性化編輯鎖定
            case 903:
                intent = new Intent(UnLockActivity.this, EditLockActivity.class);
                break;
            case 904:
                // Sets a static page state in GCMOverviewQ3 before closing.
                GCMOverviewQ3.pageState = "UNLOCK_FINISH";
                finish();
                return;
            // 刪除號碼
            case 911:
                intent = new Intent(UnLockActivity.this, DeleteNumber.class);
                break;
            case 909:
                intent = new Intent(UnLockActivity.this, GTChat.class);
                break;
            case 9041:
                intent = new Intent(UnLockActivity.this, GCMPageDirection.class);
                // The message ids are copied from the launch extras into the new screen.
                intent.putExtra("cId", getIntent().getExtras().getString("cId"));
                intent.putExtra("messageType", getIntent().getExtras().getString("messageType"));
                intent.putExtra("messageBoxId", getIntent().getExtras().getString("messageBoxId"));
                break;

            // APP回饋
            case 913:
                intent = new Intent(UnLockActivity.this, ChatAppSatisfy.class);
                break;
            // 異常通報
            case 801:
                intent = new Intent(UnLockActivity.this, SignalReturn.class);
                break;
            // 回報通訊異常
            case 804:
                // Offline, a confirm dialog offers to go to customer service instead of opening
                // SignalReturn.
                if (AppConfig.offlineMode) {
                    DialogUtils.showConfirmDialog(
                            this, getString(R.string.msg_title),
                            getString(R.string.msg_content_redircttoservice),
                            new UnLockChatListener(this),
                            true, null
                    );
                    return;
                } else {
                    intent = new Intent(UnLockActivity.this, SignalReturn.class);
                }
                break;
            case 204:
                // The page opens only when statusText is not "20" and versionText is not "3G";
                // otherwise a dialog appears, and its listener handles closing.
                if (!"20".equals(AppConfig.statusText) && !"3G".equals(AppConfig.versionText)) {
                    intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                    intent.putExtra("PageRoot", pageRoot);
                    break;
                }
                DialogUtils.showInfoDialog(this, getString(R.string.msg_title),
                        getString(R.string.msg_paymenttype_not_enough), new UnLockCloseListener(this));
                return;
            case 208:
                if (checkRoamingBlocked()) return;
                openNextPage(null);
                return;
            case 210:
                if (checkRoamingBlocked()) return;
                openNextPage(null);
                return;
            case 215:
                if (checkRoamingBlocked()) return;
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
            case 217:
                if (checkRoamingBlocked()) return;
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
            case 103:
                if (checkRoamingBlocked()) return;
                openNextPage(null);
                return;
            // 其他網頁
            default:
                // Any code not listed opens WebviewUtil with that code.
                intent = new Intent(UnLockActivity.this, WebviewUtil.class);
                intent.putExtra("PageRoot", pageRoot);
                break;
        }
        // Reached only from cases that set intent before break.
        startActivity(intent);
        finish();
    }

    protected void checkCompanyAndNavigate() {
        // With pending requests queued and the page not allowed by FilterHelper for this pageRoot,
        // a dialog is shown and its listener finishes the screen. Otherwise navigation goes ahead.
        if (AppConfig.pendingRequests.size() > 0 &&
                !FilterHelper.checkUserPermission(pageRoot)) {
            DialogUtils.showInfoDialog(
                    this, getString(R.string.msg_title),
                    getString(R.string.msg_company_user_cant_use),
                    new FinishClickListener(this));
        } else {
            navigateByPageRoot();
        }
    }
}
