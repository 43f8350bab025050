package com.drateto.asia_pacifictg.Biometric;

import java.util.Map;

/**
 * Carries the Map<String, String> type to the converter call in SelectAccountActivity.onResume.
 */
class AccountMapTypeToken extends d.b.c.c.a_2<Map<String, String>> {

    final SelectAccountActivity activity;

    AccountMapTypeToken(SelectAccountActivity activity) {
        this.activity = activity;
    }

}
