package com.drateto.asia_pacifictg;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson type token for Map<String, String>, used to parse a JSON object into a string map; the
 * activity field plays no part in it.
 */
class MapResultHandler extends TypeToken<Map<String, String>> {
  final MainActivity activity;

  MapResultHandler(MainActivity activity) {
    this.activity = activity;
  }
}
