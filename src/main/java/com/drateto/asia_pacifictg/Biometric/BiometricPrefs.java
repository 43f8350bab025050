/*
 * Reads two biometric flags from preferences through PrefsHelper, comparing the stored strings
 * against enum names.
 */
package com.drateto.asia_pacifictg.Biometric;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.asia_pacifictg.util.PrefsHelper;

public class BiometricPrefs {

    public enum FirstRunFlag {YES, NO}

    public enum FingerprintFlag {YES, NO}

    public static Boolean isFirstRun(Context context) {
        // A missing key defaults to "YES", so this reports a first run until some other value is
        // stored.
        return FirstRunFlag.YES.name().equals(PrefsHelper.getString(context, "firstRunBiometric", FirstRunFlag.YES.name()));
    }

    public static Boolean isFingerprintEnabled(Context context) {
        // Defaults to "NO", so only a stored value exactly "YES" counts as enabled.
        return FingerprintFlag.YES.name().equals(PrefsHelper.getString(context, "fingerprintFlag", FingerprintFlag.NO.name()));
    }

    public static Boolean hasFingerprintFlag(Context context) {
        // True for any non-empty stored value, even one that isFingerprintEnabled treats as
        // disabled.
        return !TextUtils.isEmpty(PrefsHelper.getString(context, "fingerprintFlag"));
    }
}
