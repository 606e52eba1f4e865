/*
 * Keeps device and network state for the whole process in static fields: the application context,
 * activity, handler, screen size, pixel density, current NetworkType and whether CMWAP is active.
 * The constructors write the context or activity into these shared fields, so the most recent
 * instance decides what every static getter returns. initialize fills in the screen metrics, which
 * needs an activity to have been set, and then sets CommonUtil.DEBUG from a file on external
 * storage. updateNetworkState maps the active connection's name, built by getActiveNetworkName and
 * getNetworkTypeName, to a NetworkType and the cmwap flag.
 */
package cn.cmgame.sdk.crypto;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.cmgame.sdk.network.NetworkChangeReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 管理与网络相关的信息。
 */
public class NetworkUtil {

	protected static Handler handler;

	protected static Context appContext;

	protected static Activity activity;

	/** 屏幕宽度和高度 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;

	/** 当前使用的网络类型 */
	protected static NetworkType networkType = NetworkType.NONE;

	/** 是否使用cmwap做网络接入点 代理 */
	protected static boolean cmwapActive = false;

	/** 像素密度 */
	protected static float density = 1.0f;

	/** 无用标识 */
	public static boolean unusedFlag = false;

	/**
	 * 注册和注销网络变化的广播。
	 */
	protected NetworkChangeReceiver networkReceiver;

	/**
	 * 
	 * 创建网络类实例。
	 */
	public NetworkUtil(Context context) {

		// Only the context is stored. activity keeps whatever an earlier Activity constructor set,
		// and initScreenMetrics reads it.
		appContext = context;

	}

	/**
	 * 
	 * 创建网络类实例。
	 */
	public NetworkUtil(Activity activity) {
		NetworkUtil.activity = activity;
		// The application context is stored for context-based calls alongside the activity.
		NetworkUtil.appContext = activity.getApplicationContext();
	}

	/**
	 * 初始化网络信息
	 */
	public void initialize() {
		// 初始化屏幕大小
		this.initScreenMetrics();

		// 是否采用调试模式
		this.checkDebugMode();
	}

	/**
	 * 是否采用调试模式
	 */
	private void checkDebugMode() {
		// 判断是否为调试模式，从sd卡中读取信息
		if (CommonUtil.DEBUG)
			return;
		// If DEBUG is already true, the method returned above and leaves it true. Otherwise DEBUG
		// becomes true only when external storage is mounted and
		// Download/data/cn.cmgame.sdk/sdk_debug.txt under its root exists with a first line of
		// exactly "0". Every other outcome sets it false, including a missing file, an empty first
		// line or any exception.
		String status = Environment.getExternalStorageState();
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			BufferedReader reader = null;
			InputStreamReader ir = null;
			InputStream is = null;
			try {
				File dir = Environment.getExternalStorageDirectory();
				File fileDir = new File(dir.getCanonicalPath()
						+ "/Download/data/cn.cmgame.sdk/");
				if (!fileDir.exists()) {
					CommonUtil.DEBUG = false;
					return;
				}
				File debugFile = new File(fileDir.getCanonicalPath()
						+ "/sdk_debug.txt");
				if (!debugFile.exists()) {
					CommonUtil.DEBUG = false;
					return;
				}
				is = new FileInputStream(debugFile);
				ir = new InputStreamReader(is);
				reader = new BufferedReader(ir);
				String line = reader.readLine();
				if (line != null && !TextUtils.isEmpty(line)) {
					if ("0".equals(line)) {
						CommonUtil.DEBUG = true;
						return;
					} else {
						CommonUtil.DEBUG = false;
						return;
					}
				}
				CommonUtil.DEBUG = false;
				return;

			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.DEBUG = false;
				return;
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (ir != null) {
						ir.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A failure while closing also forces DEBUG to false, even after a first line
					// of "0".
					CommonUtil.DEBUG = false;
				}
			}

		}
		// Reached only when storage is not mounted, because every path inside the try returns.
		CommonUtil.DEBUG = false;
	}

	// 初始化屏幕的大小
	public void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		// Needs the Activity constructor to have run, since activity is used here.
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		CommonUtil.logDebug("GameSDK", "Screen_Size=" + screenWidth + "_"
				+ screenHeight);
		// Density is measured against 240 dpi: 240 gives 1.0, 320 gives about 1.33 and 160 about
		// 0.67. When CommonUtil.isBillingLowVersion() is true and the screen is exactly 240 dpi,
		// the 1.0 is scaled to 0.7.
		float drawableDensity = dm.densityDpi / 240f;
		if (CommonUtil.isBillingLowVersion() && 240 == dm.densityDpi) {
			drawableDensity = (float) (drawableDensity * 0.7d);
		}
		CommonUtil.logDebug("GameSDK", "Cur dpi=" + drawableDensity);
		setDensity(drawableDensity);
	}

	/*
	 * 更新当前网络状态
	 * 
	 * @return 当前网络可用性
	 */
	public synchronized boolean updateNetworkState() {
		// Without a context the network is reported unavailable, and networkType and cmwapActive
		// keep their old values.
		if (appContext == null)
			return false;
		// 设置网络类型
		networkType = NetworkType.NONE;
		NetworkType type = NetworkType.NONE;
		cmwapActive = false;
		// Both fields were reset first, so an early return below leaves NONE and false.
		String networkName = getNetworkName();
		// getNetworkName gives "" when no network is active or its name is empty.
		if ("".equals(networkName)) {
			// 无网络可用
			return false;
		}
		cmwapActive = false;
		// 依照网络名称检测对应网络类型
		if ("WIFI".equals(networkName)) {
			type = NetworkType.WIFI;
		} else if ("CMWAP".equals(networkName)) {
			type = NetworkType.CMWAP;
			cmwapActive = true;
		} else if ("CMNET".equals(networkName)) {
			type = NetworkType.CMNET;
		} else if ("UNIWAP".equals(networkName)) {
			type = NetworkType.UNIWAP;
		} else if ("UNINET".equals(networkName)) {
			type = NetworkType.UNINET;
		} else if ("CTWAP".equals(networkName)) {
			type = NetworkType.CTWAP;
		} else if ("CTNET".equals(networkName)) {
			type = NetworkType.CTNET;
		}
		networkType = type;
		return true;
	}

	public String getNetworkName() {
		String networkName = getActiveNetworkName(appContext);
		// A null from getActiveNetworkName becomes "", so callers can compare with equals.
		if (TextUtils.isEmpty(networkName)) {
			networkName = "";
		}
		return networkName;
	}

	/**
	 * 获取指定网络的类型名称。
	 */
	private String getNetworkTypeName(NetworkInfo info) {
		String type = null;

		// Wi-Fi is chosen before the extra info is looked at. For other networks the extra info is
		// upper-cased and searched in the order CMNET, CMWAP, UNINET, UNIWAP, CTNET, CTWAP, so
		// "cmwap" gives "CMWAP". Unmatched extra info is returned upper-cased as it is. With no
		// extra info at all, the upper-cased type name is used.
		int netType = info.getType();
		if (netType == ConnectivityManager.TYPE_WIFI) {
			type = "WIFI";
			return type;
		}
		String extra = info.getExtraInfo();
		if (extra != null) {
			extra = extra.toUpperCase();
			if (extra.contains("CMNET")) {
				type = "CMNET";
			} else if (extra.contains("CMWAP")) {
				type = "CMWAP";
			} else if (extra.contains("UNINET")) {
				type = "UNINET";
			} else if (extra.contains("UNIWAP")) {
				type = "UNIWAP";
			} else if (extra.contains("CTNET")) {
				type = "CTNET";
			} else if (extra.contains("CTWAP")) {
				type = "CTWAP";
			} else {
				type = extra.toUpperCase();
			}
			return type;
		}
		type = info.getTypeName().toUpperCase();
		return type;
	}

	/**
	 * 获取当前活动的网络的名称。
	 */
	public String getActiveNetworkName(Context context) {
		String type = null;
		// Null when no network is active.
		NetworkInfo active = getActiveNetworkInfo(context);
		if (active != null) {
			type = getNetworkTypeName(active);
		}

		return type;
	}

	/**
	 * 获取当前活动的网络信息。
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		// ConnectivityManager returns null here when there is no active network.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 是否启用cmwap接入点
	 */
	public static boolean isCmwapActive() {
		return cmwapActive;
	}

	/**
	 * 获取网络类型类型
	 * 
	 * @return 当前网络类型
	 */
	public static NetworkType getNetworkType() {
		return networkType;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context appContext) {
		NetworkUtil.appContext = appContext;
	}

	public static void setHandler(Handler handler) {
		NetworkUtil.handler = handler;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static float getDensity() {
		return density;
	}

	public static void setDensity(float density) {
		NetworkUtil.density = density;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		NetworkUtil.screenHeight = screenHeight;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		NetworkUtil.screenWidth = screenWidth;
	}

}
