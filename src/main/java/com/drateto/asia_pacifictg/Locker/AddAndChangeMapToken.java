/*
 * Gson type token that captures Map<String, String>, so getType() can deserialize a JSON object
 * into that map.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AddAndChangeMapToken extends TypeToken<Map<String, String>> {
  final AddAndChange addAndChange;

  AddAndChangeMapToken(AddAndChange addandchange) {
    super();
    addAndChange = addandchange;
  }
}
