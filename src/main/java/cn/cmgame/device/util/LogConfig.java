package cn.cmgame.device.util;

import cn.cmgame.billing.util.Const;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Settings of LogReporter: the addresses that event logs and SDK-update logs are posted to (by
 * default the stand-in server on this machine, at Const.PORT; the host may point them elsewhere), the
 * contentId that names the files of unsent logs, and the format of the invokeTime field.
 */
public class LogConfig {

	/**
	 * Built when the class loads; assign the field to send logs elsewhere.
	 */
	public static String logUrl = "http://127.0.0.1:" + Const.PORT + "/log/upload";

	public static String updateLogUrl = "http://127.0.0.1:" + Const.PORT + "/log/update";

	public static String contentId = null;

	/**
	 * Locale.US keeps the digits ASCII whatever the device locale.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
