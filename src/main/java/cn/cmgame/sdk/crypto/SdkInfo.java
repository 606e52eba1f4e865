package cn.cmgame.sdk.crypto;

/**
 * Settings: the key and secret that sign requests which do not use the RSA signature
 * (BaseRequest.useRsaSignature() false). Empty until the host or a test sets them.
 */
public class SdkInfo {
	/**
	 * Empty strings, never null, until set.
	 */
	public static String appKey = "";
	public static String appSecret = "";
}
