/*
 * Builds its text anew on each toString call. Each slot of a 20-byte array gets the low eight bits
 * of one hard-coded int after an unsigned right shift by a distance set per slot. The bytes are
 * then turned into a String with the platform default charset.
 */
package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class IsReceiveKeyText {
	/**
	 * Scratch holder that is overwritten before each byte is taken, so after toString it keeps
	 * only the last constant.
	 */
	int value;

	public String toString() {
		byte[] bytes = new byte[20];
		value = 601200974;
		bytes[0] = (byte) (value >>> 2);
		value = -796586361;
		bytes[1] = (byte) (value >>> 12);
		value = 663483402;
		bytes[2] = (byte) (value >>> 13);
		value = 781083951;
		bytes[3] = (byte) (value >>> 2);
		value = -125162121;
		bytes[4] = (byte) (value >>> 11);
		value = 753399646;
		bytes[5] = (byte) (value >>> 23);
		value = -643656513;
		bytes[6] = (byte) (value >>> 1);
		value = -721765686;
		bytes[7] = (byte) (value >>> 20);
		value = 594129588;
		bytes[8] = (byte) (value >>> 23);
		value = -1825044097;
		bytes[9] = (byte) (value >>> 2);
		value = 1502759389;
		bytes[10] = (byte) (value >>> 11);
		value = -1434690965;
		bytes[11] = (byte) (value >>> 21);
		value = -339606019;
		bytes[12] = (byte) (value >>> 4);
		value = 1385726822;
		bytes[13] = (byte) (value >>> 24);
		value = 498504785;
		bytes[14] = (byte) (value >>> 4);
		value = 195988749;
		bytes[15] = (byte) (value >>> 2);
		value = -1565548343;
		bytes[16] = (byte) (value >>> 23);
		value = 268674240;
		bytes[17] = (byte) (value >>> 7);
		value = 436426457;
		bytes[18] = (byte) (value >>> 8);
		value = 2014395018;
		bytes[19] = (byte) (value >>> 1);
		// Any byte above 0x7F decodes according to the device's default charset, so only plain
		// ASCII bytes give the same text everywhere.
		return new String(bytes);
	}
}
