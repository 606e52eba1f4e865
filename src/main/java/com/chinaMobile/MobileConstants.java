/*
 * Shared constants: preference file and key names, lookup key names, a base server address with a
 * func parameter and the function names that go with it, and protocol identifiers.
 */
package com.chinaMobile;

public class MobileConstants {
	public static final String KEY_ACTIVITY_EVENTID = "userID";
	public static final String SHARE_CONFIG = "MoblieAgent_sys_config";
	public static final String SHARE_DEBUGTAG = "MoblieAgent_debug";
	public static final String DEBUG_TAG_FILE = "DuDebug";
	public static final String SHARE_KEY_DEBUG_TAG = "debug";
	public static final String SHARE_KEY_ISALLOW = "isAllowCollect";
	public static final String MOBILE_CHANNEL = "MOBILE_CHANNEL";
	/**
	 * Ends with an empty func parameter, ready for one SERVER_URL_FUNC_* value such as
	 * mmsdk:postsyslog.
	 */
	public static final String SERVER_URL = "http://analytics.example/sdk?func=";

	public static final String SERVER_UPDATE_URL = "";
	public static final String MOBILE_APPKEY = "MOBILE_APPKEY";
	/**
	 * Every field here is a compile-time constant that javac copies into the classes that use it,
	 * so a change needs those classes rebuilt.
	 */
	public static final int PROTOCOL_CODE = 106;
	public static final String PROTOCOL_VERSION = "3.1.4";
	public static final int PID = 1;
	/**
	 * Same text as MobileAgent_'s private prefix field, but a separate constant.
	 */
	public static final String PREFIX_LX_D = "jfd";
	protected static final String SERVER_URL_FUNC_SYS = "mmsdk:postsyslog";
	protected static final String SERVER_URL_FUNC_ACT = "mmsdk:postactlog";
	protected static final String SERVER_URL_FUNC_EVENT = "mmsdk:posteventlog";
	protected static final String SERVER_URL_FUNC_EVENTSP = "mmsdk:specposteventlog";
	protected static final String SERVER_URL_FUNC_ERR = "mmsdk:posterrlog";
	protected static final String SERVER_URL_FUNC_FEEDBACK = "mmsdk:feedback";
	protected static final String SERVER_URL_FUNC_GETPARAMETER = "mmsdk:getappparameter";
	protected static final String SERVER_URL_FUNC_CHECKUPDATE = "mmsdk:checkupdate";

}
