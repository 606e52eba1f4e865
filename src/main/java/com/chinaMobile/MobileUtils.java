/*
 * Native static helpers for device, app, network and identifier details, permission checks, MD5
 * hashing and string filtering; the Java side holds only two separator strings and a log tag.
 * Calling any method first initializes the class, which runs the JniLib.a call with 14.
 */
package com.chinaMobile;

import android.content.Context;
import android.content.SharedPreferences;

import com.bangcle.andjni.JniLib;

public class MobileUtils {
	/**
	 * Two separators with different text: "##" in LIST_CHAR and "@@" in SPLITE_CHAR; the latter
	 * matches MobileAgent_.SPLITE_CHAR but is a separate private copy.
	 */
	private static final String LIST_CHAR = "##";
	private static final String SPLITE_CHAR = "@@";
	private static final String TAG = "MobileUtils";

	static {
		JniLib.a(MobileUtils.class, 14);
	}

	public static native int getScreenDensityDpi(Context context);

	public static native int getScreenDensity(Context context);

	public static native String getSessionId(Context context, String activityId);

	public static native String getDeviceDetail();

	public static native void clearSharedPreference(SharedPreferences preferences);

	public static native String getLanguageCode();

	public static native String getCountryCode();

	public static native String getPackageName(Context context);

	public static native String getTotalMemory();

	public static native String getCurCpuFreq();

	public static native String getMaxCpuFreq();

	public static native String getNetworkInfo(Context context);

	public static native String getNetWorkType(Context context);

	public static native String getMacAddress(Context context);

	/**
	 * Returns a long array, not a single value like its neighbours.
	 */
	public static native long[] indicatFlow(Context context);

	public static native String getCarrierName(Context context);

	public static native String getCid(Context context);

	public static native String getAppKey(Context context);

	public static native String getPhoneOS();

	public static native String getInstalledApps(Context context);

	public static native String getIMEI(Context context);

	public static native String getDeviceID(Context context);

	private static native int findUID(Context context);

	public static native String getAccessPoint(Context context);

	public static native String getManufacturer();

	public static native String getChannel(Context context);

	public static native int getScreenWidth(Context context);

	public static native int getScreenHeight(Context context);

	public static native int getVersionCode(Context context);

	public static native String getVersionName(Context context);

	public static native String getIMSI(Context context);

	/**
	 * Takes a permission name string; PermissionUtil offers a package-private check with the same
	 * parameters.
	 */
	public static native boolean checkPermission(Context ctx, String permission);

	/**
	 * Two MD5 methods are declared, MD5 and md5Encode, both taking and returning a String.
	 */
	public static native String MD5(String arg);

	/**
	 * MD5 encoding
	 *
	 * @param entity string
	 * @return Result of string
	 */
	public static native String md5Encode(String entity);

	/**
	 * 功能描述：是否允许采集
	 */
	protected static native void allowCollect(Context context, boolean b);

	/**
	 * 是否允许上传
	 */
	protected static native int checkAllow(Context context);

	/**
	 * 功能描述：过滤
	 *
	 */
	protected static native String filter(String e);

	/**
	 * 功能描述：是否超长
	 *
	 */
	protected static native boolean tooLong(String msg, int maxLength);

	/**
	 * 功能描述：转换null值
	 *
	 */
	protected static native String changeNull(String s);

	/**
	 * Takes no arguments, unlike the per-app getters that need a Context.
	 */
	public static native int getPID();

}
