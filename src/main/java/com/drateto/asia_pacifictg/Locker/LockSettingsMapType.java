package com.drateto.asia_pacifictg.Locker;

import java.util.Map;

/**
 * Carries the Map<String, String> type argument for GesLoginListener.
 */
class LockSettingsMapType extends d.b.c.c.a_2<Map<String, String>> {
    final GesLoginListener lockSession;

    LockSettingsMapType(GesLoginListener lockSession){
        this.lockSession = lockSession;
    }
}
