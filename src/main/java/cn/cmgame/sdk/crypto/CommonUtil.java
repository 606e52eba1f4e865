/*
 * Static helpers for the SDK: debug-gated logging, checks of the network, SIM, SMS permission and
 * storage, base-62 strings, date stamps, and small string and price formatting. The network checks
 * read NetworkUtil.getActiveNetworkInfo. The other checks use the context's system services, Build
 * or Environment directly.
 */
package cn.cmgame.sdk.crypto;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：日志、网络和手机状态、存储、base-62编码和字串处理。
 */
public class CommonUtil {

	/** 调试开关，NetworkUtil依照sd卡上的调试文件设置 */
	public static boolean DEBUG = false;

	/**
	 * Digits come first, then upper-case, then lower-case letters, so a character's index is its
	 * digit value.
	 */
	private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void logDebug(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf prints a null message as "null" instead of failing.
			Log.d(tag, String.valueOf(msg));
		}
	}

	/** important为true时即使未开调试也输出 */
	public static void logWithLevel(String tag, String msg, boolean important) {
		if (important) {
			Log.i(tag, String.valueOf(msg));
		} else {
			logDebug(tag, msg);
		}
	}

	/** 低版本系统（Android 2.x 及以下）的计费界面需要缩小图片 */
	public static boolean isBillingLowVersion() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Each character is drawn independently from the secure random source, and a length of 0 or
	 * less gives "".
	 */
	public static String randomBase62String(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(BASE62.charAt(RANDOM.nextInt(62)));
		}
		return sb.toString();
	}

	/** 十进制数字串转base-62，非数字时抛出NumberFormatException */
	public static String numberStringToBase62(String digits) {
		return toPaddedBase62(Long.parseLong(digits), 1);
	}

	/** base-62编码，左补'0'至width位 */
	public static String toPaddedBase62(long value, int width) {
		StringBuilder sb = new StringBuilder();
		do {
			// Expects a non-negative value, because a negative remainder would make charAt throw.
			// The do-while emits "0" for 0. For example, 125 gives 125 % 62 = 1, then 2, so "21",
			// which width 4 pads to "0021".
			sb.insert(0, BASE62.charAt((int) (value % 62)));
			value /= 62;
		} while (value > 0);
		while (sb.length() < width) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/** 设备序列号，未知时为"" */
	public static String getSerialNumber() {
		return Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
	}

	/** dayOnly为true时返回"yyyyMMdd"，否则"yyyyMMddHHmmss" */
	public static String getDateTimeStamp(boolean dayOnly) {
		// Creates a new formatter on every call, since SimpleDateFormat is not thread-safe, and
		// uses the default time zone.
		return new SimpleDateFormat(dayOnly ? "yyyyMMdd" : "yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/** 以args[i]替换模板中的{i} */
	public static String formatPlaceholders(String template, String... args) {
		String text = template == null ? "" : template;
		for (int i = 0; args != null && i < args.length; i++) {
			// Replacements run in order on the growing text, so a {1} inside args[0] is replaced
			// too. For example, "{0}-{1}" with "a{1}" and "b" gives "ab-b".
			text = text.replace("{" + i + "}", args[i] == null ? "" : args[i]);
		}
		return text;
	}

	public static String truncateStringSimple(String text, int maxLength) {
		if (text == null) {
			return "";
		}
		return text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	/** 价格（分）拆为元和角分两部分，例如1234为{"12", ".34"} */
	public static String[] splitPrice(int fen) {
		// For example, 5 fen gives {"0", ".05"}.
		return new String[] { String.valueOf(fen / 100), String.format(Locale.US, ".%02d", fen % 100) };
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/** 当前网络的子类型（TelephonyManager.NETWORK_TYPE_*），无网络时为-1 */
	public static int getNetworkSubtype(Context context) {
		NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
		// SmsUtil.getNetworkType maps this value to a generation number.
		return info == null ? -1 : info.getSubtype();
	}

	/** 中国移动号码 */
	public static boolean matchesMobilePattern(String phone) {
		// Requires exactly 11 digits: a 1, a two-digit prefix from the listed set, then 8 more.
		// null gives false.
		return phone != null && phone.matches("^1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8}$");
	}

	public static boolean isRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.isNetworkRoaming();
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean hasSendSmsPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
	}

	/** 系统或安全软件禁止本应用发短信 */
	public static boolean isSmsBlocked(Context context) {
		AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// Any mode other than MODE_ALLOWED, such as ignored, errored or default, counts as
		// blocked.
		return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_SEND_SMS, Process.myUid(),
				context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		// Being mounted is not enough; the storage root must also be writable.
		return isExternalStorageMounted() && Environment.getExternalStorageDirectory().canWrite();
	}
}
