/*
 * Supplies the generic type Map<String, String> to Gson through a TypeToken subclass, holding a
 * MainActivity reference.
 */
package com.drateto.asia_pacifictg;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ActivityMapCallback extends TypeToken<Map<String, String>> {
    final MainActivity activity;

    ActivityMapCallback(MainActivity activity) {
        this.activity = activity;
    }
}
