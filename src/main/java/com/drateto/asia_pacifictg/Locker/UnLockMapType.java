/*
 * Another Gson type token for Map<String, String>, tied to the unlock activity.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class UnLockMapType extends TypeToken<Map<String, String>> {
    final UnLockActivity activity;

    UnLockMapType(UnLockActivity activity){
        this.activity = activity;
    }
}
