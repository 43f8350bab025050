/*
 * Gson type token that captures Map<String, String>, so getType() can deserialize a JSON object
 * into that map.
 */
package com.drateto.asia_pacifictg.Locker;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DeleteNumberMapToken extends TypeToken<Map<String, String>> {
  final DeleteNumber deleteNumber;

  DeleteNumberMapToken(DeleteNumber deletenumber) {
    super();
    deleteNumber = deletenumber;
  }
}
