/*
 * Encrypts and decrypts with single DES in ECB mode, using either a given key or the Const.desKey
 * setting, which is read again at each call. Also converts ciphertext to and from lower-case hex.
 */
package cn.cmgame.sdk.crypto;

import cn.cmgame.billing.util.Const;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) and hex helpers. The default key, used by PrefsUtil for everything it
 * stores and by encryptWithDefaultKey, is the setting Const.desKey.
 */
public class DesUtils {

	private static byte[] des(int mode, byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return cipher.doFinal(data);
	}

	/** 用默认密钥加密，结果为十六进制字串 */
	public static String encryptEcbHex(byte[] data) throws Exception {
		return toHex(des(Cipher.ENCRYPT_MODE, data, Const.desKey));
	}

	/** 用默认密钥解密 */
	public static String decryptEcb(byte[] data) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE, data, Const.desKey), StandardCharsets.UTF_8);
	}

	/**
	 * Any failure, including a null text, is printed and gives null.
	 */
	public static String encryptWithDefaultKey(String text) {
		try {
			return encryptEcbHex(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 用指定密钥解密，失败时返回null */
	public static String decryptStringDes(byte[] data, String key) {
		try {
			return new String(des(Cipher.DECRYPT_MODE, data, key), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masks each nibble so that negative bytes work; for example, byte -1 gives "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public static byte[] fromHex(String hex) {
		// Reads two characters per byte. An odd trailing character is ignored, and a non-hex pair
		// throws NumberFormatException.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
