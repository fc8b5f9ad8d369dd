package com.example.mashhad;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are posted: AES in CBC mode with the fixed key and IV below, the
 * text's UTF-8 bytes padded with zero bytes to whole 16-byte blocks. The same text always gives
 * the same bytes, so the server can compare and decrypt them with the same key and IV.
 */
public class mcrypt {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String KEY = "mshdCityGuideKey";
	private static final String IV = "mshdCityGuideIv0";

	private SecretKeySpec keyspec = new SecretKeySpec(KEY.getBytes(UTF8), "AES");
	private IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(UTF8));

	public byte[] encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
		byte[] data = text.getBytes(UTF8);
		// The unused tail of the last block stays zero.
		byte[] padded = new byte[(data.length + 15) / 16 * 16];
		System.arraycopy(data, 0, padded, 0, data.length);
		return cipher.doFinal(padded);
	}

	/**
	 * Two lower-case hex digits per byte.
	 */
	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
