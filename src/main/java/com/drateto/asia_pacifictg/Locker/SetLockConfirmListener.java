/*
 * Runs when the user confirms a new lock. It adds the pending domain key, mapped to the current
 * user token, to the Base64-wrapped JSON map kept under "allDomainKey", and stores the key alone
 * under "domainKey". It then either offers biometric login or records fingerprintFlag NO and goes
 * to the main screen. The second path runs below API 23 or without biometric hardware.
 */
package com.drateto.asia_pacifictg.Locker;

import app.log.LogUtils;
import app.codec.Base64Util;
import app.biometric.prompt.BiometricStatus;
import com.google.gson.Gson;
import android.content.DialogInterface;
import android.os.Build;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.Biometric.BiometricPrefs;
import com.drateto.asia_pacifictg.util.DialogUtils;
import com.drateto.asia_pacifictg.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

class SetLockConfirmListener implements DialogInterface.OnClickListener {
    final SetLockActivity activity;

    SetLockConfirmListener(SetLockActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty stored map leaves mapDomainKey as a new empty HashMap, so the first confirm
        // stores a single entry.
        String mAllDomainKeyString = PrefsHelper.getString(activity, "allDomainKey").trim();
        String mDomainKey = Base64Util.decode(PrefsHelper.getString(activity, "domainKeyTemp").trim());
        Gson jsonConverter = new Gson();
        Map<String, String> mapDomainKey = new HashMap<String, String>();

        if (!"".equals(mAllDomainKeyString) && mAllDomainKeyString != null && mAllDomainKeyString.length() > 0) {
            LogUtils.debug("@@!!!!!!!!!!!!!!!!onSendSMS2Success  mAllDomainKeyString= " + mAllDomainKeyString);
            mapDomainKey = jsonConverter.fromJson(Base64Util.decode(mAllDomainKeyString), (new DomainKeyMapType(this)).getType());
        }

        // put() replaces the token when the same domain key is already present, so a repeated key
        // adds no second entry.
        mapDomainKey.put(mDomainKey, PrefsHelper.getString(activity, "UserToken").trim());
        String mapJson = jsonConverter.toJson(mapDomainKey);

        // Values written through Base64Util.encode here are read back through Base64Util.decode above.
        PrefsHelper.putString(activity, "allDomainKey", Base64Util.encode(mapJson));
        PrefsHelper.putString(activity, "domainKey", Base64Util.encode(mDomainKey));

        // Any status other than ERROR_NO_HARDWARE leads to the prompt; the yes and no listeners
        // carry the flow on from there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricStatus.ERROR_NO_HARDWARE != activity.patternLockHelper.getStatus()) {
            DialogUtils.createAlertBuilderWithNegative(activity, activity.getString(R.string.msg_title),
                    activity.getString(R.string.biometric_login),
                    activity.getString(R.string.btn_text_use_fingerprint),
                    new FingerprintYesListener(this),
                    activity.getString(R.string.btn_text_do_not_use_fingerprint),
                    new FingerprintNoListener(this)
            ).show();
        } else {
            PrefsHelper.putString(activity, "fingerprintFlag", BiometricPrefs.FingerprintFlag.NO.name());
            activity.goToMain();
        }
    }
}
