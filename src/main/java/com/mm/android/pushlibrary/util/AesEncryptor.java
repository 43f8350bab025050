/*
 * Encrypts a string with a key string and returns the ciphertext as Base64 text from
 * Base64Encoder. The cipher transformation and key algorithm both come from BuildConfig, and
 * encrypt builds a new Cipher, key and IV on each call, so calls share no state. encryptWithTime
 * encrypts the current epoch milliseconds and turns any failure into null, while encrypt lets each
 * exception reach its caller.
 */
package com.mm.android.pushlibrary.util;

import com.mm.android.pushlibrary.BuildConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

	private static final String logTag = LogUtils.getTag(AesEncryptor.class);

	/** Encrypts the current time in milliseconds with the given key; returns null on failure. */
	public static String encryptWithTime(String key) {
        String result = null;
		Date now = new Date();
		long nowTimeMillis = now.getTime();
		try {
			result = encrypt(key, String.valueOf(nowTimeMillis));
		} catch (Exception e) {
            LogUtils.logInfo(logTag, e.getMessage());
		}
		return result;
	}

	public static String encrypt(String key, String plainText)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = createCipher();
		// The IV is 16 bytes as created here, so the transformation must use a 16-byte block, and
		// a mode that takes no IV would reject it with InvalidAlgorithmParameterException.
		IvParameterSpec ivSpec = new IvParameterSpec(
				new byte[16]);
		// Mode 1 is Cipher.ENCRYPT_MODE.
		cipher.init(1, createKey(key), ivSpec);
		byte[] plainBytes = plainText.getBytes("UTF8");
		return Base64Encoder.encode(cipher.doFinal(plainBytes));
	}

	private static Cipher createCipher() throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		return Cipher
				.getInstance(BuildConfig.CIPHER_TRANSFORMATION);
	}

	private static SecretKeySpec createKey(String key)
			throws UnsupportedEncodingException {
		// The key is the key string's UTF-8 bytes used directly, with no hashing, so their count
		// must be a length the algorithm accepts or init throws InvalidKeyException; e.g. 16 ASCII
		// characters give 16 bytes.
		return new SecretKeySpec(
				key.getBytes("UTF8"),
				BuildConfig.SECRET_KEY_ALGORITHM);
	}
}
