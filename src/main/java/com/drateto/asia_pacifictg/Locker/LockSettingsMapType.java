/*
 * Gson type token describing a Map<String, String>, created with a GesLoginListener reference.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LockSettingsMapType extends TypeToken<Map<String, String>> {
    final GesLoginListener lockSession;

    LockSettingsMapType(GesLoginListener lockSession){
        this.lockSession = lockSession;
    }
}
