/*
 * Singleton uncaught-exception handler: lookup, setup and handling are native, and the one
 * instance is built in the static block; no Java code here writes mDefaultHandler or mContext.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class CrashCatch implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

	private static CrashCatch INSTANCE;

	static {
		JniLib.a(CrashCatch.class, 1);
		INSTANCE = new CrashCatch();
	}

	private CrashCatch() {}

	native public static CrashCatch getInstance();

	private Context mContext;

	native public void init(Context context);

	native public void uncaughtException(Thread thread, Throwable ex);

}
