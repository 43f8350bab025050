/*
 * Subclass of Gson's TypeToken that fixes the type Map<String, String>, so getType() returns that
 * generic type at runtime.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DomainMapTypeToken extends TypeToken<Map<String, String>> {
    final UnLockActivity activity;

    DomainMapTypeToken(UnLockActivity unLockActivity) {
        this.activity = unLockActivity;
    }
}
