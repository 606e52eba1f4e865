/*
 * Thread carrying a context, an int type and up to two message strings into its native run; each
 * constructor sets only what it takes, so unset strings stay empty. The public type codes use 1 to
 * 13 except 8, each once.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public final class UploadThread extends Thread {

	private final String TAG = "UploadThread";
	/**
	 * All three strings start empty, not null; no Java code sets fileName.
	 */
	private String fileName = "";
	private String msg1 = "";
	private String msg2 = "";

	private int type;
	private Context context;

	static {
		JniLib.a(UploadThread.class, 16);
	}

	UploadThread(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	UploadThread(Context context, int type, String msg1) {
		this.context = context;
		this.type = type;
		this.msg1 = msg1;
	}

	UploadThread(Context context, int type, String msg1, String msg2) {
		this.context = context;
		this.type = type;
		this.msg1 = msg1;
		this.msg2 = msg2;
	}

	public native void run();

	/**
	 * A new code must avoid the twelve values already used.
	 */
	public static final int TYPE_UPLOADLIST = 6;
	public static final int TYPE_ACTION_RT = 1;
	public static final int TYPE_ERR_RT = 4;
	public static final int TYPE_EVENT_RT = 2;
	public static final int TYPE_SYS_RT = 3;
	public static final int TYPE_CHECKUPDATE = 5;

	public static final int ONRESUME = 9;
	public static final int ONPAUSE = 10;
	public static final int ONEVENT = 11;
	public static final int ONERR = 12;
	public static final int CATCHERR = 7;
	public static final int ONEVENTSP = 13;
}
