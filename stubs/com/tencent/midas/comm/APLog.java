/*
 * Stand-in for the host program's logger: each call goes to android.util.Log.
 */
package com.tencent.midas.comm;

import android.util.Log;

public class APLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
