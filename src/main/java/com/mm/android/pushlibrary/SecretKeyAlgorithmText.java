package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class SecretKeyAlgorithmText {
	int value;

	public String toString() {
		// Each call rebuilds 3 bytes. The cast drops everything above the low 8 bits.
		byte[] bytes = new byte[3];
		value = 339185758;
		bytes[0] = (byte) (value >>> 6);
		value = -419335634;
		bytes[1] = (byte) (value >>> 3);
		value = -1164348955;
		bytes[2] = (byte) (value >>> 19);
		return new String(bytes);
	}
}
