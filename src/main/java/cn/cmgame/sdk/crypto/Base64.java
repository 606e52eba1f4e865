package cn.cmgame.sdk.crypto;

/**
 * Standard Base64 (the Base64Alphabet alphabet, '=' padding, no line breaks), used for request
 * signatures, RSA-encrypted consume codes and the codec fields of the protocol.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP yields one line with no trailing newline.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// DEFAULT decoding accepts line breaks; malformed input throws IllegalArgumentException.
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
