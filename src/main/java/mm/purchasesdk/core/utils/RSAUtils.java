/*
 * RSA helpers whose encryption and decryption are native, plus constant codes for operation types
 * and key types.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public class RSAUtils {

	public static final String KEY_ALGORITHM = "RSA";

	private static final String PUBLIC_KEY = "";
	/**
	 * These sizes fit a 1024-bit key with PKCS#1 v1.5 padding: blocks are 128 bytes, and 11 go to
	 * padding, leaving 117 for data.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	private static final int MAX_DECRYPT_BLOCK = 128;

	/**
	 * The operation codes (0 to 4) and the key codes below (0 to 2) are separate numberings, so
	 * the same number means different things in each.
	 */
	public static final int PUBLICKEY_ENCRYPT_TYPE = 3;
	public static final int PRIVATEKEY_ENCRYPT_TYPE = 2;
	public static final int SERVICEKEY_ENCRYPT_TYPE = 4;
	public static final int PRIVATEKEY_DECRYPT_TYPE = 0;
	public static final int PUBLICKEY_DECRYPT_TYPE = 1;

	public static final int PRIVATE_KEY_TYPE = 1;
	public static final int PUBLIC_KEY_TYPE = 0;
	public static final int SERVICE_KEY_TYPE = 2;

	public native static String IiiiiiiiiI(String data);

	public native static byte[] encryptByPublicKey(byte[] data)
			throws Exception;

	public native static byte[] encryptByPublicKey(byte[] data, String key)
			throws Exception;

	/**
	 * Unlike the other methods, decryptByPrivateKey is an instance method, so it needs an RSAUtils
	 * object.
	 */
	public native byte[] decryptByPrivateKey(byte[] encryptedData, String key)
			throws Exception;

	static {
		JniLib.a(RSAUtils.class, 97);
	}
}
