/*
 * Rebuilds a 22-character text on demand in toString. Each byte is taken from one int constant
 * shifted right, so the text never appears as a literal in the class.
 */
package com.mm.android.pushlibrary;

final class IsWhitelistKeyText {
	/**
	 * Scratch value for the constant in use. It is rewritten at every step and still holds the
	 * last constant after toString returns.
	 */
	int t;
	// Assembles the text one byte at a time from shifted int constants
	@Override public String toString() {
		byte[] b = new byte[22];
		t = -1875010919;
		// The >>> shift fills with zeros and the byte cast keeps the low eight bits, so a shift of
		// 3 takes bits 3 to 10 of t.
		b[0] = (byte) (t >>> 3);
		t = 706087282;
		b[1] = (byte) (t >>> 21);
		t = -296965126;
		b[2] = (byte) (t >>> 5);
		t = 618736983;
		b[3] = (byte) (t >>> 10);
		t = -1566972702;
		b[4] = (byte) (t >>> 23);
		t = -297628984;
		b[5] = (byte) (t >>> 3);
		t = 521032063;
		b[6] = (byte) (t >>> 2);
		t = 1535284180;
		b[7] = (byte) (t >>> 6);
		t = -803138449;
		b[8] = (byte) (t >>> 4);
		t = -1296192538;
		b[9] = (byte) (t >>> 5);
		t = 1233996360;
		b[10] = (byte) (t >>> 24);
		t = 1297080202;
		b[11] = (byte) (t >>> 18);
		t = 1684404413;
		b[12] = (byte) (t >>> 12);
		t = -430461325;
		b[13] = (byte) (t >>> 16);
		t = -1191933249;
		b[14] = (byte) (t >>> 12);
		t = -495704944;
		b[15] = (byte) (t >>> 4);
		t = 1768207686;
		b[16] = (byte) (t >>> 4);
		t = -1872161175;
		b[17] = (byte) (t >>> 10);
		t = -1926091530;
		b[18] = (byte) (t >>> 18);
		t = 610572085;
		b[19] = (byte) (t >>> 12);
		t = -227193002;
		b[20] = (byte) (t >>> 10);
		t = 353881455;
		b[21] = (byte) (t >>> 22);
		// The bytes are decoded with the platform default charset.
		return new String(b);
	}
}
