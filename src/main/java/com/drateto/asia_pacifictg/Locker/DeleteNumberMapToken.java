package com.drateto.asia_pacifictg.Locker;

import java.util.Map;

/**
 * Subclass fixing Map<String, String> as the type argument. It holds its DeleteNumber.
 */
class DeleteNumberMapToken extends d.b.c.c.a_2<Map<String, String>> {
  final DeleteNumber deleteNumber;

  DeleteNumberMapToken(DeleteNumber deletenumber) {
    super();
    deleteNumber = deletenumber;
  }
}
