package com.drateto.asia_pacifictg.Locker;

import java.util.Map;

/**
 * Carries the Map<String, String> type argument for UnLockActivity.
 */
class UnLockDomainMapType extends d.b.c.c.a_2<Map<String, String>> {
    final UnLockActivity activity;

    UnLockDomainMapType(UnLockActivity activity){
        this.activity = activity;
    }
}
