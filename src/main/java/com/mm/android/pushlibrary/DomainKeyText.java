/*
 * Builds its text anew on each toString call. Each slot of a 20-byte array gets the low eight bits
 * of one hard-coded int after an unsigned right shift by a distance set per slot. The bytes are
 * then turned into a String with the platform default charset.
 */
package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class DomainKeyText {
	/**
	 * Scratch holder that is overwritten before each byte is taken, so after toString it keeps
	 * only the last constant.
	 */
	int value;

	public String toString() {
		byte[] bytes = new byte[20];
		value = -1298334301;
		// For a negative constant the sign bit reaches the kept byte only when the shift is 24 or
		// more, as >>> fills with zeros.
		bytes[0] = (byte) (value >>> 19);
		value = -1388175177;
		bytes[1] = (byte) (value >>> 18);
		value = -1165312321;
		bytes[2] = (byte) (value >>> 1);
		value = -2146862797;
		bytes[3] = (byte) (value >>> 13);
		value = 1947347939;
		bytes[4] = (byte) (value >>> 11);
		value = -1773746163;
		bytes[5] = (byte) (value >>> 22);
		value = 995489858;
		bytes[6] = (byte) (value >>> 12);
		value = -1254315546;
		bytes[7] = (byte) (value >>> 5);
		value = 421038914;
		bytes[8] = (byte) (value >>> 18);
		value = 1171531257;
		bytes[9] = (byte) (value >>> 4);
		value = 1281641731;
		bytes[10] = (byte) (value >>> 12);
		value = 1134378886;
		bytes[11] = (byte) (value >>> 10);
		value = 177931175;
		bytes[12] = (byte) (value >>> 17);
		value = -770953919;
		bytes[13] = (byte) (value >>> 19);
		value = -364054456;
		bytes[14] = (byte) (value >>> 19);
		value = -736561946;
		bytes[15] = (byte) (value >>> 4);
		value = 2115698476;
		bytes[16] = (byte) (value >>> 11);
		value = 158708257;
		bytes[17] = (byte) (value >>> 21);
		value = -781000905;
		bytes[18] = (byte) (value >>> 22);
		value = 5866988;
		bytes[19] = (byte) (value >>> 16);
		return new String(bytes);
	}
}
