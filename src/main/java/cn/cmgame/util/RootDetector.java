package cn.cmgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.UUID;

/**
 * Device facts for the log's device fields.
 */
public class RootDetector {

	/** A new random id, 32 hex digits. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String getMacAddress(Context context) {
		try {
			// Any exception here, such as a missing permission or no Wi-Fi service, gives "".
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The mobile network code of the SIM's operator (e.g. "00"), "" without a SIM. */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		// getSimOperator is the 3-digit country code followed by the network code, so a 5-digit
		// value gives its last 2 digits. A value of 3 characters or fewer, or null, gives "".
		return operator != null && operator.length() > 3 ? operator.substring(3) : "";
	}

	/** "width x height" in pixels, e.g. "480x800". */
	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The pixels follow the current orientation, so the two numbers swap when the screen
		// turns.
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** True when an su binary is present. */
	public static boolean isRoot() {
		// Only these three folders are checked, and only for whether the file exists.
		for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/sbin/" }) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Any failure gives null, so callers must check for it. Flags 0 fill in no extra
			// sections.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/** The event's time, in milliseconds since 1970. */
	public static String getEventInvokeTime() {
		// This is wall-clock time, so it jumps when the device clock is changed.
		return "" + System.currentTimeMillis();
	}
}
