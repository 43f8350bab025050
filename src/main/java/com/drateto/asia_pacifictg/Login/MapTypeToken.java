/*
 * Gson type token for Map<String, String>, used by Login.isNumberAlreadyAdded; the held Login is
 * never read.
 */
package com.drateto.asia_pacifictg.Login;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, String>> {
	final Login login;

	MapTypeToken(Login login) {
		this.login = login;
	}
}
