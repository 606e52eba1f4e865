/*
 * Static analytics agent: the public entry points (joinDu, onResume, onPause, onEvent, listenUser,
 * listenCrash and others) and almost every helper are native. The Java here keeps the shared
 * static state they use, three package-private bridges into private members, and a private nested
 * Convert class. Class initialization runs the JniLib.a call first, then the field initializers in
 * textual order.
 */
package com.chinaMobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.bangcle.andjni.JniLib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 统计SDK
 */
public class MobileAgent_ {

	static {
		// Placed before every static field initializer, so while this call runs the fields below
		// still hold their default zero, false or null values.
		JniLib.a(MobileAgent_.class, 13);
	}

	/**
	 * Not final, so the five FILE_* names are computed from it during class initialization, not by
	 * the compiler; reassigning it afterwards leaves those names unchanged.
	 */
	private static String PREFIX_LX_D = "jfd";

	/**
	 * Each name is a log-kind prefix plus "jfd": "act" gives "actjfd", and the others give
	 * "evnjfd", "espjfd", "errjfd" and "sysjfd", so all five names differ.
	 */
	private static final String FILE_ACTION_LOG = "act" + PREFIX_LX_D;
	private static final String FILE_EVENT_LOG = "evn" + PREFIX_LX_D;
	private static final String FILE_EVENTSP_LOG = "esp" + PREFIX_LX_D;
	private static final String FILE_ERR_LOG = "err" + PREFIX_LX_D;
	private static final String FILE_SYS_LOG = "sys" + PREFIX_LX_D;


	private static final String KEY_SHARE_IS_FIRST = "is_first_run";
	private static final String KEY_SHARE_DAY_ACTION = "actionday";
	private static final String KEY_SHARE_DAY_EVENT = "eventday";
	private static final String KEY_SHARE_DAY_SYS = "sysday";
	private static final String KEY_SHARE_MONTH_ACTION = "actionmonth";
	private static final String KEY_SHARE_MONTH_EVENT = "eventmonth";
	private static final String KEY_SHARE_MONTH_SYS = "sysmonth";
	private static final String KEY_SHARE_UPDATEDELAY = "updatedelay";
	private static final String KEY_SHARE_UPDATEONLYONWIFI = "updateonlyonwifi";
	private static final String KEY_SHARE_UPLOADPOPINDEX = "uploadpopindex";
	private static final String KEY_SHARE_UPLOADPOPCOUNT = "uploadcount";
	private static final String KEY_SHARE_UPLOADTYPE = "send_policy";
	private static final String KEY_SHARE_UPLOADLIST = "uploadList";
	private static final String KEY_SHARE_MD5 = "md5";
	private static final String KEY_SHARE_EVENTLOGS = "eventlogs";

	private static final String EVENTID_LXAPKMD5 = "#apk_security_check ";
	private static final boolean IS_LXAPKMD5 = true;
	private static final String TAG = "MobileAgent";
	private static final String TAGRUN = "MobileAgentRun";
	private static final String TAGAPI = "MobileAgentAPI";


	/**
	 * Three upload policy codes, 1 to 3; uploadType begins at 1, the immediate policy.
	 */
	private static final int KV_UPTYPE_IMMEDIATE = 1;
	private static final int KV_UPTYPE_BEGIN = 2;
	private static final int KV_UPTYPE_ONCE = 3;
	/**
	 * A compile-time constant, so javac copies the text into classes that read it, and those must
	 * be recompiled to see a new value; the same holds for the public USER_STATUS_* strings.
	 */
	public static final String SDK_VERSION = "3.2.1.5";

	private static final int MAXSIZE = 10000;
	private static final int MAXTASK = 30000;
	private static final int MAX_LENGTH = 2000;//每条log最大长度

	/**
	 * Public and mutable, defaulting to true; any class can switch it at run time.
	 */
	public static boolean isDebug = true;
	private static int isAllow = 2;

	private static boolean autoListenCrash = true;//默认是自动监听

	/**
	 * Upload defaults before any change: not restricted to Wi-Fi, beginning true, immediate policy
	 * (1) and a delay of 0.
	 */
	private static boolean UpdateOnlyWifi = false;
	private static boolean beginning = true;
	private static int uploadType = KV_UPTYPE_IMMEDIATE;
	private static int updateDelay = 0;

	/**
	 * Five distinct log type codes, 1 to 5; a new kind needs a code outside this range.
	 */
	private static final int TYPE_SYSLOG = 1;
	private static final int TYPE_EVENTLOG = 2;
	private static final int TYPE_ACTLOG = 3;
	private static final int TYPE_ERRLOG = 4;
	private static final int TYPE_EVENTSPLOG = 5;
	/**
	 * The last activity name and time start empty and at 0, and no Java code here writes them.
	 */
	private static String lastActivity = "";
	private static long lastTime = 0;

	public static final String USER_STATUS_REGIST = "regist";
	public static final String USER_STATUS_LOGIN = "login";//表示登录
	public static final String USER_STATUS_ACTIVATE = "activate";//表示激活

	public static final String USER_STATUS_START = "start";
	public static final String USER_STATUS_CUSTOM = "custom";//自定义状态

	/**
	 * Session id exposed to task code through access$000; it starts empty and has no Java writer
	 * here.
	 */
	private static String sid = "";
	private static final int TIME_SLEEP = 0;
	private static final int TIMEOUT = 30000;

	private static final int CODE_SUCCESS = 1;
	private static final int CODE_NETFAILURE = 2;
	private static final int CODE_IOFAILURE = 3;

	/**
	 * Protected, so package classes and subclasses can read it; MobileUtils keeps its own private
	 * "@@" constant, and editing one leaves the other as it is.
	 */
	protected static final String SPLITE_CHAR = "@@";

	/**
	 * Static handler reference, null until assigned; CrashCatch also keeps its own single
	 * instance.
	 */
	private static CrashCatch crashCatch;

	/**
	 * Three distinct monitor objects, so code synchronized on one never waits for code holding
	 * another.
	 */
	private static Object lockList = new Object();
	private static Object lockEven = new Object();
	private static Object lockEvenSp = new Object();
	/**
	 * Both flags start false, and no Java code here sets them.
	 */
	private static boolean isInit = false;
	private static boolean isInitJoin = false;
	/**
	 * Created when the class initializes; its single worker thread runs submitted tasks one at a
	 * time in submission order, so a slow task delays every later one.
	 */
	private static ExecutorService pool = Executors.newSingleThreadExecutor();
	TelephonyManager Tel;


	// 以下方法供native实现的任务类按名称调用
	static String access$000() {
		// Reads the static field on each call, so callers get whatever value sid holds at that
		// moment.
		return sid;
	}

	/**
	 * Package-private bridge to the private onEventBase that forwards all three arguments
	 * unchanged; it adds no checks of its own, so null handling is whatever onEventBase does.
	 */
	static void access$100(Context context, String eventId, String label) {
		onEventBase(context, eventId, label);
	}

	/**
	 * Bridge to the private HttpPostData that returns its int result unchanged, so any result code
	 * reaches the caller as is.
	 */
	static int access$200(Context context, String url, JSONObject message) {
		return HttpPostData(context, url, message);
	}


	/**
	 * 初始化
	 */
	native private static void init(Context context, String appkey, String channel);

	/**
	 * @param appkey  appkey类型：String 描述：此应用程序在DU平台的唯一标识。
	 * @param channel channel类型：String 描述：发布渠道。
	 */

	native public static void joinDu(Context context, String appkey, String channel);


	/**
	 * 上传待上传列表中的日志；
	 */
	native static synchronized void uploadList(Context context);


	/**
	 * 发送系统日志；
	 */
	native protected static void pushSysLog(Context context);


	/**
	 * 点会话
	 */
	native protected static void pageAct(Context context, boolean isStart);

	/**
	 * 获取uploadlist的SharedPreferences；
	 */

	native protected static SharedPreferences getUploadListSharePreferences(Context context);


	/**
	 * 获取事件的SharedPreferences；
	 */
	native protected static SharedPreferences getEventSharedPreferences(Context context);


	/**
	 * 获取特殊事件的SharedPreferences；
	 */
	native protected static SharedPreferences getEventSpSharedPreferences(Context context);


	/**
	 * 获取配置；
	 */
	native private static SharedPreferences getConfigPreferences(Context context);


	/**
	 * 获取上次打开app状态数据；
	 */
	native private static SharedPreferences getStateSharedPreferences(Context context);


	/**
	 * 读取日志内容
	 */
	native private static synchronized String getLogStr(Context context, String fileName);


	/**
	 * 获取配置参数；
	 */
	native private static String getConfigParams(Context context, String key);


	/**
	 * 获取上传索引；
	 */
	native private static synchronized long getPopIndex(Context context);


	/**
	 * 发送文件名到上传列表
	 *
	 * @param fileName 日志文件名
	 * @param inx      索引
	 */
	native private static void pushUploadFileName(final Context context, final String fileName, long inx);


	/**
	 * pop Log名字
	 *
	 * @return 返回要上传的LOG名
	 */
	native private static String popUploadFileName(Context context);


	/**
	 * del Log名字
	 */
	native private static void delPopUpload(Context context, String fileName);

	/**
	 * 删除log
	 */
	native private static void deleteLog(Context context, String fileName);

	/**
	 * 保存数据
	 */
	native private static synchronized boolean saveLog(Context context, String msg, int type);

	/**
	 * 符合条件的活动事件；
	 */
	native protected static void onEventP(Context context, String eventId, String label);


	/**
	 * 处理错误日志；
	 */

	native protected static void onErrP(Context context, String eventId);


	/**
	 * 处理错误日志；
	 */
	native protected static void onErr(Context context, String eventId);


	/**
	 * 处理onResume；
	 */
	native private static void onResumeP(Context context);

	/**
	 * 处理onPause；
	 */
	native private static void onPauseP(Context context);


	/**
	 * 事件处理；
	 */
	native private static void onEventBase(Context context, String eventId, String label);


	/**
	 * 特殊事件；
	 */
	native private static void onEventSp(Context context, String eventId, String label, int type);


	/**
	 * 特殊事件处理；
	 */
	native protected static void onEventSpP(Context context, String eventId, String label);


	/**
	 * 是否记录该事件；
	 */
	native protected static boolean isRecordEvent(Context context, String eventId);


	/**
	 * 发送ActionLog；
	 */
	native protected static boolean sendActionMessage(Context context, String msg);


	/**
	 * 发送SysLog；
	 */
	native protected static boolean sendSystemMessage(Context context, String msg);


	/**
	 * 发送EventLog；
	 */

	native protected static boolean sendEventMessage(Context context, String eventId, String msg);


	/**
	 * 发送EventSpLog；
	 */

	native protected static boolean sendEventSpMessage(Context context, String eventId, String msg);

	/**
	 * 发送ErrorLog；
	 */
	native protected static boolean sendErrorMessage(Context context, String msg);


	/**
	 * 发送反馈；
	 */
	native protected static void sendFeedbackMessage(final Context context, String feedback, String age, String sex);


	/**
	 * 自定义事件；
	 */
	native public static void onEvent(Context context, String tag);


	/**
	 * 自定义事件；
	 */
	native public static void onEvent(Context context, String tag, String label);


	/**
	 * 自定义即时事件；
	 */
	native public static void onEventRT(Context context, String tag, String label);


	/**
	 * @param activityEventId String 描述：activity事件标识。
	 * @param state           String 描述：事件状态。
	 */
	native public static void listenUser(Context context, String activityEventId, String state);

	/**
	 * 点会话处理
	 */
	native private static boolean sessionPolicy(Context context);

	/**
	 * 激活点处理
	 */
	native protected static void strategy(Context context, boolean isStart);


	/**
	 * 激活事件；
	 */
	native public static void onResume(Context context);


	/**
	 * 激活事件时间；
	 */
	native public static void onPause(Context context);


	/**
	 * 同步参数；
	 */
	native protected static void syncParams(Context context);


	/**
	 * 记录事件；
	 */
	native protected static void recordEvent(Context context, String id);


	/**
	 * 每天的统计；
	 */
	native protected static void recordDate(Context context, int bizcode);


	/**
	 * 监听crash
	 */

	native public static void listenCrash(Context context);


	/**
	 * 打开反馈对话框
	 */
	native public static void openFeedbackDialog(Context context);


	/**
	 * 每天的统计；
	 */
	native protected static boolean isOnce(Context context, int type);


	/**
	 * 更新apk的md5；
	 */
	native private static void updateApkMd5(Context context);

	/**
	 * 是否之前启动过
	 */
	native private static boolean isFirst(Context context);


	/**
	 * 设置启动过
	 */
	native private static void setFirst(Context context);

	/**
	 * 读取上次启动数据
	 */
	native private static boolean getLastLaunchData(Context context, SharedPreferences conf, boolean isFirst);


	/**
	 * 读取上次事件数据
	 */
	native private static boolean getLastEventData(Context context, SharedPreferences conf);


	/**
	 * 读取上次特殊事件数据
	 */
	native private static boolean getLastEventSpData(Context context, SharedPreferences conf);


	/**
	 * 是否为WiFi网络
	 */
	native private static boolean isWiFi(Context context);


	/**
	 * 生成activity状态串；
	 */
	native private static String getActivityStateStr(Context context, String activityEventId, String state);


	/**
	 * 创建会话；
	 */
	native private static String createSession(Context context, String sid, SharedPreferences conf);


	/**
	 * 会话是否超时；
	 */
	native private static boolean isSessionTimeOut(SharedPreferences conf);


	/**
	 * 设置是否自动监听崩溃
	 */
	native public static void setAutoListenCrash(Boolean enable);

	/**
	 * 创建消息；
	 */
	native protected static JSONObject createMessage(Context context);


	/**
	 * 网络发送；
	 */
	native private static int HttpPostData(Context context, String url, JSONObject message);


	/**
	 * 加压缩、加密、转码、转换
	 */
	private static class Convert {

		/**
		 * Returns a Convert instance from native code; the private static instance field below is
		 * filled eagerly during class initialization.
		 */
		native public static Convert getInstance();

		private static Convert instance;

		static {
			// Runs before instance is created, since static initializers run in textual order.
			JniLib.a(Convert.class, 12);
			instance = new Convert();
		}

		/**
		 * Charset name, a compile-time constant shared by every Convert.
		 */
		private static final String encode = "utf-8";
		/**
		 * Per-instance key spec, null until set; nothing in Java assigns it.
		 */
		private SecretKeySpec skeySpec;

		/**
		 * Declared to throw Exception, so every Java caller must catch Exception or declare it.
		 */
		native public byte[] encryptProgram(String clearValue) throws Exception;

		/**
		 * Takes a JSON string and yields bytes; unlike its neighbours, it declares no checked
		 * exception.
		 */
		native private byte[] compressToByte(String argJson);

		native private String aesencrypt(String aes, String key) throws Exception;

		/**
		 * Builds a javax.crypto SecretKeySpec from a string key and may throw any Exception.
		 */
		native private SecretKeySpec aesgetKey(String key) throws Exception;

	}
}
