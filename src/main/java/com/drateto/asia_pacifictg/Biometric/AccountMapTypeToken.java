/*
 * Gson type token describing Map<String, String>, so SelectAccountActivity can parse its stored
 * account map.
 */
package com.drateto.asia_pacifictg.Biometric;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AccountMapTypeToken extends TypeToken<Map<String, String>> {

    final SelectAccountActivity activity;

    AccountMapTypeToken(SelectAccountActivity activity) {
        this.activity = activity;
    }

}
