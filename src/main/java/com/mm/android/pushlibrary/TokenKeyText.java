/*
 * Rebuilds a 15-character text in toString, one byte per int constant shifted right, using the
 * same scheme as IsWhitelistKeyText.
 */
package com.mm.android.pushlibrary;

final class TokenKeyText {
	/**
	 * Overwritten at every step, it holds the last constant once toString returns.
	 */
	int t;
	// Assembles the text one byte at a time from shifted int constants
	@Override public String toString() {
		byte[] b = new byte[15];
		t = 1915876656;
		b[0] = (byte) (t >>> 4);
		t = -948524536;
		b[1] = (byte) (t >>> 5);
		t = -600391961;
		b[2] = (byte) (t >>> 9);
		t = 2018182321;
		b[3] = (byte) (t >>> 16);
		t = -1744258554;
		b[4] = (byte) (t >>> 13);
		t = -882808852;
		b[5] = (byte) (t >>> 10);
		t = 1377288934;
		b[6] = (byte) (t >>> 14);
		t = 2099321466;
		b[7] = (byte) (t >>> 3);
		t = -1121401068;
		b[8] = (byte) (t >>> 13);
		t = 1233114706;
		b[9] = (byte) (t >>> 18);
		t = -1898637388;
		b[10] = (byte) (t >>> 14);
		t = 1652429442;
		b[11] = (byte) (t >>> 19);
		t = 1271922613;
		b[12] = (byte) (t >>> 24);
		t = 2271383;
		b[13] = (byte) (t >>> 15);
		t = 1231670598;
		b[14] = (byte) (t >>> 13);
		return new String(b);
	}
}
