package com.drateto.asia_pacifictg.Locker;

import java.util.Map;

/**
 * Subclass fixing Map<String, String> as the type argument. It holds its AddAndChange.
 */
class AddAndChangeMapToken extends d.b.c.c.a_2<Map<String, String>> {
  final AddAndChange addAndChange;

  AddAndChangeMapToken(AddAndChange addandchange) {
    super();
    addAndChange = addandchange;
  }
}
