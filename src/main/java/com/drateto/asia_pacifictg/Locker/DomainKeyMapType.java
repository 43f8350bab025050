/*
 * Gson type token that lets SetLockConfirmListener parse the stored domain-key JSON back into a
 * Map<String, String>.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DomainKeyMapType extends TypeToken<Map<String, String>> {
    final SetLockConfirmListener confirmListener;

    DomainKeyMapType(SetLockConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
