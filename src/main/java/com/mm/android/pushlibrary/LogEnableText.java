package com.mm.android.pushlibrary;

// Assembles a fixed string from bytes taken out of shifted integer constants.
final class LogEnableText {
	int value;

	public String toString() {
		// Each call rebuilds 7 bytes. The (byte) cast keeps only the low 8 bits of each shifted
		// value.
		byte[] bytes = new byte[7];
		value = -345893584;
		bytes[0] = (byte) (value >>> 19);
		value = 1844043126;
		bytes[1] = (byte) (value >>> 21);
		value = 1496529588;
		bytes[2] = (byte) (value >>> 11);
		value = 662582316;
		bytes[3] = (byte) (value >>> 23);
		value = 903053058;
		bytes[4] = (byte) (value >>> 11);
		value = 829294869;
		bytes[5] = (byte) (value >>> 16);
		value = -1704605678;
		bytes[6] = (byte) (value >>> 16);
		return new String(bytes);
	}
}
