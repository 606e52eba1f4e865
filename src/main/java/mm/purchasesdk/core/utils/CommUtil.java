/*
 * Utility class in which most members are native; two private Java helpers work on the calling
 * app's own signing certificate. getSignature scans the installed packages for the app's package
 * name and returns the first certificate's bytes, or null when nothing matches.
 * getPublicKeyModulus parses those bytes as an X.509 certificate, takes the RSA modulus in base 16
 * and may cut a substring out of it.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bangcle.andjni.JniLib;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.strings.ConfigStrings;

public class CommUtil {
	private static final String tag = "CommUtil";

	public native static String IiiiiiiiiI_2(Context context);

	private static byte[] getSignature(Context context) {
		String appName = context.getApplicationInfo().packageName;
		LogUtil.IiiiiiiiiI(tag, String.valueOf(BaseRequest.lookup(""))
				.concat(String.valueOf(appName)));

		// Lists every installed package with signatures and compares names, so the cost grows with
		// the number of apps installed.
		for (PackageInfo app : context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_SIGNATURES)) {
			if (app.packageName.equals(appName)) {
				// Only signatures[0] is read, so an app signed with several certificates reports
				// just the first.
				return app.signatures[0].toByteArray();
			}
		}
		return null;
	}

	private static String getPublicKeyModulus(byte[] signature) {
		String publicKeyModulus = "";
		// A null signature, as when getSignature finds no match, is logged and the empty string is
		// returned rather than null.
		if (signature == null) {
			LogUtil.IIIiIIiiII(tag, BaseRequest.lookup(""));
		} else {
			try {
				CertificateFactory certificateFactory = CertificateFactory
						.getInstance(ConfigStrings.lookup(""));
				X509Certificate cert = (X509Certificate) certificateFactory
						.generateCertificate(new ByteArrayInputStream(signature));
				// The cast requires an RSA key; any other key type throws ClassCastException,
				// which the CertificateException catch below does not handle.
				RSAPublicKey publicKey = (RSAPublicKey) cert.getPublicKey();
				// BigInteger.toString(16) gives lower-case hex without leading zeros.
				publicKeyModulus = publicKey.getModulus().toString(16);
				if (publicKeyModulus.indexOf(BaseRequest.lookup("")) != -1) {
					// The start is 9 past the first match of one lookup string, and the end is the
					// next match of the other lookup string from that position. If the first
					// string is absent, indexOf returns -1, the start becomes 8 and the end search
					// begins at 0.
					int startIndex = publicKeyModulus.indexOf(ConfigStrings
							.lookup("")) + 9;
					int endIndex = publicKeyModulus.indexOf(
							BaseRequest.lookup(""),
							publicKeyModulus.indexOf(ConfigStrings.lookup("")));
					publicKeyModulus = publicKeyModulus.substring(startIndex,
							endIndex);
				}
				LogUtil.IiiiiiiiiI(tag, String.valueOf(BaseRequest.lookup(""))
						.concat(String.valueOf(publicKeyModulus)));

			} catch (CertificateException e) {
				// Any certificate parse failure returns null, which callers can tell apart from
				// the empty string returned for a missing signature.
				publicKeyModulus = null;
				e.printStackTrace();
			}

		}
		return publicKeyModulus;
	}

	public native static boolean IiiiiiiiiI_3(Context context);
	public native static String IIIiIIiiII(String value);

	public native static Boolean IiiiiiiiiI(String a, String b);

	public native static String IiiiiiiiiI(String value);

	public native static String IIIiIIiiII(byte[] value);

	public native static String IiiiiiiiiI(byte value);

	public native static byte IiiiiiiiiI(char c);

	public native static String IIIiIIiiII(long value);

	public native static String iIiiiiIiiI(String key);

	public native static String IiiiiiiiiI(long value);

	public native static byte[] IiiiiiiiiI_4(String value);
	
	public native static String IiiiiiiiiI();

	static {
		JniLib.a(CommUtil.class, 99);
	}

}
