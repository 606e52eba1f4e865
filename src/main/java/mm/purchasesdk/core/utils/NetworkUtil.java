/*
 * Network helpers: constants for network types and result codes, 15-second timeouts, URL fields,
 * and many native methods that take a Context or BaseRequest and return strings, flags or
 * HttpClient objects. The one Java method registers a socket scheme on a given HttpClient, using a
 * key store loaded from a file under the app's data directory. The static initializer loads
 * ConfigStore and then reads a testing flag, a handle-data flag and an optional test URL that
 * replaces trustedUrl when it is not empty.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;

import mm.purchasesdk.config.ConfigStore;
import mm.purchasesdk.core.protocol.BaseParser;
import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.strings.ConfigStrings;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class NetworkUtil {

	private static final String tag = "NetworkUtil";
	public static final int netTypeOne = 1;

	public static final int netTypeTwo = 2;

	/**
	 * Shares the value 2 with netTypeTwo, so code that compares against these constants cannot
	 * tell the two apart.
	 */
	public static final int netTypeTwoAlt = 2;

	public static final int netTypeThree = 3;

	public static final int defaultMode = 0;

	public static final int codeBase = 100003;

	public static final int codeNet = 100000;

	public static final int codeSms = 100001;

	public static final int codeWap = 100002;

	private static final int connectTimeout = 15000;

	private static final int readTimeout = 15000;

	private static final int socketTimeout = 15000;

	private static final int requestTimeout = 15000;

	private static String[] fallbackUrls;

	private static String trustedUrl = "http://203.0.113.10:50441/trusted4";

	/**
	 * Non-final timeout values that start equal to the 15000 ms constants above.
	 */
	private static int connectTimeoutValue = 15000;

	private static int readTimeoutValue = 15000;

	/**
	 * Public mutable URLs that stay null until some code assigns them.
	 */
	public static String primaryUrl = null;
	public static String secondaryUrl = null;
	public static String tertiaryUrl = null;
	private static boolean testingEnabled = false;
	private static boolean handleDataEnabled = true;

	public native static String IIIiIIiiII(Context context);

	public native static boolean IIIiIIiiII_3(Context context);

	private static void registerTrustedScheme(HttpClient httpClient,
			Context context, String url) throws Exception {

		LogUtil.IiiiiiiiiI(0, tag, String.valueOf(ConfigStrings.lookup(""))
				.concat(String.valueOf(KeyStore.getDefaultType())));
		KeyStore trustedKeyStore = KeyStore.getInstance(KeyStore
				.getDefaultType());
		// 读取本地信任证书
		PackageManager pm = context.getApplicationContext()
				.getPackageManager();
		String dataDir = null;
		try {
			// If the package lookup fails, dataDir stays null and the path below begins with the
			// text "null", so the key store file is looked up at that path instead.
			dataDir = pm.getApplicationInfo(
					context.getApplicationContext().getPackageName(), 0).dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.IIIiIIiiII(tag, BaseParser.lookup(""));
			e.printStackTrace();
		}

		File file = new File(dataDir + ConfigStrings.lookup(""));
		InputStream trustStore = new FileInputStream(file);
		trustedKeyStore.load(trustStore, BaseParser.lookup("").toCharArray());
		trustStore.close();

		// The socket factory trusts certificates from the loaded key store and checks host names
		// in the browser-compatible way.
		SSLSocketFactory socketFactory = new SSLSocketFactory(trustedKeyStore);
		socketFactory
				.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		// The port comes from url; a URL with no explicit port makes getPort return -1, which the
		// Scheme constructor rejects with IllegalArgumentException.
		Scheme scheme = new Scheme(ConfigStrings.lookup(""), socketFactory,
				new URI(url).getPort());
		// Registering replaces any scheme of the same name already in this client's registry, so
		// repeated calls do not stack.
		httpClient.getConnectionManager().getSchemeRegistry().register(scheme);
	}

	public native static String IiiiiiiiiI(Context context,
			BaseRequest request);

	public native static HttpClient IiiiiiiiiI_3(Context context);

	public native static HttpClient IiiiiiiiiI_4(Context context,
			BaseRequest request);

	public native static void IiiiiiiiiI(String url);

	public native static boolean IIIiIIiiII_2();

	public native static boolean IiiiiiiiiI_6(Context context);

	public native static boolean IiiiiiiiiI_5();

	public native static boolean iIiiiiIiiI_2(Context context);

	public native static String IiIIIiIiII();

	public native static int IiiiiiiiiI(Context context);

	public native static String IiIIIiIiII(Context context);

	public native static String IIIiIIiiII();

	public native static String IiIiIIiIii(Context context);

	public native static String IiiiiiiiiI_2(Context context);

	public native static String IiiiiiiiiI();

	public native static String IiiiiiiiiI(int mode);

	public native static String iIiiiiIIiI(Context context);
	
	public native static String iIiiiiIiiI(Context context);
	
	public native static String iIiiiiIiiI();
	
	public native static void IiiiiiiiiI(int connectTimeout, int readTimeout);

	static {
		JniLib.a(NetworkUtil.class, 102);
		// load must run before any getValue so the reads below see the stored entries.
		ConfigStore store = ConfigStore.getInstance();
		store.load();
		// The casts require Boolean values; any other stored type throws ClassCastException during
		// class initialization, and NetworkUtil then fails to load.
		testingEnabled = (Boolean) store.getValue("isTestingEnvirment",
				BaseParser.lookup(""));
		handleDataEnabled = (Boolean) store.getValue("useHandledata",
				ConfigStrings.lookup(""));
		// The empty default keeps trustedUrl unchanged when no testingUrl entry exists; a null
		// result would throw NullPointerException at length().
		String testUrl = (String) store.getValue("testingUrl", "");
		if (testUrl.length() > 0) {
			trustedUrl = testUrl;
		}
	}
}
