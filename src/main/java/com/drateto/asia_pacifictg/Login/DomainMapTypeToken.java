/*
 * Gson type token for Map<String, String>, used by ConfirmDialogListener to parse the stored map;
 * the held listener is never read.
 */
package com.drateto.asia_pacifictg.Login;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DomainMapTypeToken extends TypeToken<Map<String, String>> {
	final ConfirmDialogListener confirmListener;

	DomainMapTypeToken(ConfirmDialogListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
