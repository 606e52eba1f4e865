/*
 * Holds log level constants, a public mutable logLevel and native static logging methods, each
 * offered in a plain overload and one that also takes an Exception.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public class LogUtil {
	public static final int LEVEL_DEBUG = 0;

	public static final int LEVEL_INFO = 1;

	public static final int LEVEL_WARN = 2;

	public static final int LEVEL_VERBOSE = 3;

	/**
	 * Starts at 1 (LEVEL_INFO); it is public and non-final, so any class can change it at runtime.
	 */
	public static int logLevel = 1;

	protected static final boolean debugEnabled = true;

	private static boolean enabled = true;
	private static final String tag = "LogUtil";
	/**
	 * Set only by the constructor; no Java code here reads it.
	 */
	private Object target;

	public LogUtil(Object object) {
		target = object;
	}

	public native static void IiiiiiiiiI(int level, String tag, String msg);

	public native static void IiiiiiiiiI(int logLevel, String tag,
			String msg, Exception e);

	public native static void IiiiiiiiiI();

	public native static void IiiiiiiiiI(String tag, String msg);

	public native static void IiiiiiiiiI(String tag, String msg,
			Exception e);

	public native static void IiIIIiIiII(String tag, String msg);

	public native static void IiIIIiIiII(String tag, String msg,
			Exception e);

	public native static void IIIiIIiiII(String tag, String msg);

	public native static void IIIiIIiiII(String tag, String msg,
			Exception e);

	public native static void iIiiiiIiiI(String tag, String msg);

	public native static void iIiiiiIiiI(String tag, String msg,
			Exception e);

	static {
		JniLib.a(LogUtil.class, 103);
	}
}
