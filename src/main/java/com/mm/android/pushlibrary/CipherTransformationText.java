/*
 * Builds its text anew on each toString call. Each slot of a 20-byte array gets the low eight bits
 * of one hard-coded int after an unsigned right shift by a distance set per slot. The bytes are
 * then turned into a String with the platform default charset.
 */
package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class CipherTransformationText {
	/**
	 * Scratch holder that is overwritten before each byte is taken, so after toString it keeps
	 * only the last constant.
	 */
	int value;

	public String toString() {
		byte[] bytes = new byte[20];
		value = 1480681354;
		// The >>> shift fills with zeros and the cast keeps only eight bits; shifting by 16 keeps
		// bits 16 to 23 of the constant.
		bytes[0] = (byte) (value >>> 16);
		value = -534601192;
		bytes[1] = (byte) (value >>> 15);
		value = 894190812;
		bytes[2] = (byte) (value >>> 18);
		value = 993996754;
		bytes[3] = (byte) (value >>> 8);
		value = 1620346573;
		bytes[4] = (byte) (value >>> 9);
		value = -2012178399;
		bytes[5] = (byte) (value >>> 14);
		value = 491851074;
		bytes[6] = (byte) (value >>> 10);
		value = -1692614949;
		bytes[7] = (byte) (value >>> 10);
		value = 304415029;
		bytes[8] = (byte) (value >>> 12);
		value = -1088051489;
		bytes[9] = (byte) (value >>> 15);
		value = 1094517808;
		bytes[10] = (byte) (value >>> 4);
		value = 1546430313;
		bytes[11] = (byte) (value >>> 9);
		value = -1499009673;
		bytes[12] = (byte) (value >>> 21);
		value = 1453862566;
		bytes[13] = (byte) (value >>> 15);
		value = 1487682885;
		bytes[14] = (byte) (value >>> 13);
		value = 896315914;
		bytes[15] = (byte) (value >>> 7);
		value = -627367877;
		bytes[16] = (byte) (value >>> 11);
		value = 1775003873;
		bytes[17] = (byte) (value >>> 24);
		value = -1755329067;
		bytes[18] = (byte) (value >>> 5);
		value = -1730463324;
		bytes[19] = (byte) (value >>> 11);
		return new String(bytes);
	}
}
