/*
 * Exposes the string built by `ConstantStringBuilder`, computed once when this class initializes.
 */
package com.drateto.asia_pacifictg;

public final class ConstantsHolder {
	public static final String value = new ConstantStringBuilder().toString();
}
