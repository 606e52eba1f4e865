package cn.cmgame.billing.util;

/**
 * Settings and shared state of the billing core.
 * <p>
 * Settings (server addresses, SMS numbers, keys) are read once, when the class loads, from the
 * System property "cmgame." + the name shown beside each; a host may also assign the fields. Their
 * defaults point at the stand-in billing server on this machine (stubs/cn/cmgame/server/BillingServer,
 * listening on 127.0.0.1 at cmgame.port) and at the emulator's own SMS number.
 */
public class Const {

	/** cmgame.port: port of the billing server on this machine */
	public static final int PORT = Integer.parseInt(setting("port", "18650"));
	/**
	 * LOCAL ends with "/", so every default server URL below also ends with "/", as serverUrl
	 * requires.
	 */
	private static final String LOCAL = "http://127.0.0.1:" + PORT + "/";

	/** cmgame.releaseServerUrl, cmgame.testServerUrl, cmgame.checkServerUrl: billing server of each env (setEnv) */
	public static String releaseServerUrl = setting("releaseServerUrl", LOCAL);
	public static String testServerUrl = setting("testServerUrl", LOCAL + "test/");
	public static String checkServerUrl = setting("checkServerUrl", LOCAL + "check/");
	/** billing server in use; ends with "/" */
	public static String serverUrl = releaseServerUrl;
	/** cmgame.gatewayUrl: gateway that gives the phone number and its token; ends with "/" */
	public static String gatewayUrl = setting("gatewayUrl", LOCAL + "gateway/");
	/** cmgame.smsNumber: number the credential (login) SMS goes to */
	public static String smsNumber = setting("smsNumber", "5554");
	/** cmgame.smsTarget: number the billing SMS goes to */
	public static String SMS_TARGET = setting("smsTarget", "5554");
	/** cmgame.businessCode: business code written into the billing SMS */
	public static String businessCode = setting("businessCode", "");
	/** cmgame.desKey: DES key of the phone number that getclientTel returns */
	public static String desKey = setting("desKey", "cmgstand");
	/** X.509 certificate whose key decrypts the consume codes; empty: codes arrive in plain text */
	public static byte[] CERTIFICATE = new byte[0];
	/** suffix of the key under which the last paying phone number is kept */
	public static final String PAY_NUM_KEY_SUFFIX = "phone";

	// state of the session
	public static String contentId;
	/**
	 * Session fields start null until set.
	 */
	public static String channelId;
	public static String sdkSessionId;
	/** IMSI of the SIM ("0" without one) */
	public static String simCardId;
	public static String deviceId;
	/** simCardId encrypted for the server, "" without a SIM */
	public static String encryptedImsi;
	/** random code of the last credential SMS */
	public static String randomCode;

	/**
	 * Copies the URL at call time; assigning testServerUrl afterwards does not change serverUrl
	 * until this is called again. The same holds for the other two.
	 */
	public static void useTestEnv() {
		serverUrl = testServerUrl;
	}

	public static void useCheckEnv() {
		serverUrl = checkServerUrl;
	}

	public static void useReleaseEnv() {
		serverUrl = releaseServerUrl;
	}

	private static String setting(String name, String def) {
		// Read once per field when the class loads; changing the property later has no effect, so
		// assign the field instead. A non-numeric cmgame.port makes class loading fail.
		return System.getProperty("cmgame." + name, def);
	}
}
