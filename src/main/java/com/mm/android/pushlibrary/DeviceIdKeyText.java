/*
 * Builds its text anew on each toString call. Each slot of a 19-byte array gets the low eight bits
 * of one hard-coded int after an unsigned right shift by a distance set per slot. The bytes are
 * then turned into a String with the platform default charset.
 */
package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class DeviceIdKeyText {
	/**
	 * Scratch holder that is overwritten before each byte is taken, so after toString it keeps
	 * only the last constant.
	 */
	int value;

	public String toString() {
		// The size must match the nineteen assignments below, or an index error or a trailing zero
		// byte results.
		byte[] bytes = new byte[19];
		value = 415930605;
		bytes[0] = (byte) (value >>> 11);
		value = -1093390159;
		bytes[1] = (byte) (value >>> 14);
		value = 1691877053;
		bytes[2] = (byte) (value >>> 14);
		value = -1532708111;
		bytes[3] = (byte) (value >>> 12);
		value = 1218885910;
		bytes[4] = (byte) (value >>> 2);
		value = 1278825828;
		bytes[5] = (byte) (value >>> 2);
		value = 898963412;
		bytes[6] = (byte) (value >>> 6);
		value = 166612775;
		bytes[7] = (byte) (value >>> 21);
		value = 157955857;
		bytes[8] = (byte) (value >>> 11);
		value = -91006997;
		bytes[9] = (byte) (value >>> 6);
		value = -2139107058;
		bytes[10] = (byte) (value >>> 6);
		value = -732522262;
		bytes[11] = (byte) (value >>> 20);
		value = -800697674;
		bytes[12] = (byte) (value >>> 3);
		value = 1497455176;
		bytes[13] = (byte) (value >>> 3);
		value = 678140087;
		bytes[14] = (byte) (value >>> 21);
		value = 178204951;
		bytes[15] = (byte) (value >>> 2);
		value = 2049015618;
		bytes[16] = (byte) (value >>> 10);
		value = 757441151;
		bytes[17] = (byte) (value >>> 18);
		value = -1125890382;
		bytes[18] = (byte) (value >>> 12);
		return new String(bytes);
	}
}
