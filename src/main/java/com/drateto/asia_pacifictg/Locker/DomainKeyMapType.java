package com.drateto.asia_pacifictg.Locker;

import java.util.Map;

/**
 * Carries the Map<String, String> type argument. Its b() is passed when reading "allDomainKey".
 */
class DomainKeyMapType extends d.b.c.c.a_2<Map<String, String>> {
    final SetLockConfirmListener confirmListener;

    DomainKeyMapType(SetLockConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
