/*
 * Builds event log lines from device attributes and caller data, sends them by HTTP POST, and
 * keeps lines that cannot be sent in local files for a later retry. setupLogging or reportEvent
 * must run first: init creates the single instance, the two-thread pool and the RequestClient, and
 * fills DeviceInfo. reportEvent builds a line with buildLogString and hands it to sendLog on the
 * pool. With no network or a server error, the line is encoded into a per-contentId file, log.txt
 * or updateLog.txt. uploadSavedLogs reads those files back, joins their lines and routes them
 * through mHandler to sendLog again.
 */
package cn.cmgame.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.cmgame.util.RootDetector;
import cn.cmgame.util.LogFileManager;
import cn.cmgame.util.LogTextUtil;
import cn.cmgame.util.Codec;
import cn.cmgame.device.util.LogConfig;
import cn.cmgame.sdk.callback.ResultCallback;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.http.ParsedRequest;
import cn.cmgame.sdk.http.RequestClient;
import cn.cmgame.sdk.http.RequestParams;
import cn.cmgame.sdk.sms.SmsUtil;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogReporter {

    private static LogReporter instance = null;

    private static ExecutorService executor = null;

    private static Context appContext;

    /**
     * Joins several saved lines into one message for resending. encodeLog splits on it, and
     * buildLogString strips it from each new line, so a single event never breaks into two stored
     * lines.
     */
    public static final String LINE_SEPARATOR = "_EMAG_";

    /**
     * Separates a key from its value, as in "brand@value"; COMMA separates pairs, and
     * buildLogString drops the comma after the last pair.
     */
    public static final String AT_SIGN = "@";

    public static final String COMMA = ",";

    /**
     * Sent as Message.what to mark where a resent batch came from. TYPE_LOCAL_LOG goes to
     * LogConfig.logUrl and back to log.txt on failure; TYPE_UPDATE_LOG goes to
     * LogConfig.updateLogUrl and updateLog.txt.
     */
    public static final int TYPE_LOCAL_LOG = 0;

    public static final int TYPE_UPDATE_LOG = 1;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that initializes this class. It receives the uploadSavedLogs messages and is also handed to
     * the RequestClient. It moves each resend back onto the pool.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            final String logText = (String) msg.obj;
            final int type = msg.what;
            CommonUtil.logDebug("CatchLog", "msg_local---:" + logText);
            // Drops empty batches, and batches that arrive after release has set executor to null.
            if (!TextUtils.isEmpty(logText) && LogReporter.executor != null) {
                LogReporter.executor.execute(new Runnable(){
                    public void run() {
                        try {
                            boolean isUpdate = (type == LogReporter.TYPE_UPDATE_LOG) ? true : false;
                            // isAdd is true here too: if a resend fails, this batch is appended to
                            // the file, which may hold lines saved since it was read.
                            LogReporter.sendLog(logText, new ResultCallback(){

                                public void onSuccess(Object result) {
                                    CommonUtil.logDebug("onSuccess", "" + result);
                                }

                                public void onFailure(String result) {
                                    CommonUtil.logDebug("onFailure", result);
                                }
                            }, true, isUpdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    };

    /**
     * Per-instance client built around mHandler; sendLog reaches it through getInstance, so
     * sending needs a live instance.
     */
    private RequestClient client = null;

    /**
     * Only init calls this. It overwrites the static appContext and executor, so those belong to
     * whichever instance was created last.
     */
    private LogReporter(Context context){
        appContext = context;
        executor = Executors.newFixedThreadPool(2);
        client = new RequestClient(mHandler);
    }

    /**
     * Does nothing until contentId is known, because the file names are built from it. Text is
     * encoded with encodeLog before writing, so the stored form is one entry per line. isAdd
     * decides between appending and overwriting.
     */
    protected static void saveLogToFile(final String logText, final boolean isAdd,final boolean isUpdate) {
        if (!TextUtils.isEmpty(LogConfig.contentId) && executor != null) {
            executor.execute(new Runnable() {
                public void run() {
                    String log = LogReporter.encodeLog(logText);
                    CommonUtil.logDebug("save log", "save log and isAdd:" + isAdd);
                    // Update lines go to updateLog.txt and others to log.txt, both prefixed with
                    // contentId; for example, contentId "123" gives "123log.txt".
                    if (!isUpdate) {
                        LogFileManager.getInstance().writeFile(LogConfig.contentId + "log.txt", log, isAdd);
                    }else{
                    	LogFileManager.getInstance().writeFile(LogConfig.contentId + "updateLog.txt", log, isAdd);
                    }
                }
            });
        }
    }

    /**
     * Returns null before the first init and after release; it never creates the instance.
     */
    public static final LogReporter getInstance() {
        return instance;
    }

    /**
     * Needs an Activity: the context is cast to Activity for the screen size, so any other context
     * throws ClassCastException. reportEvent turns that into a callback failure, while
     * setupLogging lets it propagate. Each attribute passes through LogTextUtil.normalizeField
     * with its own width, from 32 for uuid down to 1 for network.
     */
    private static void init(Context context) {
        Context ctx = context.getApplicationContext();
        // The application context taken above is stored as appContext, so no Activity is kept.
        instance = new LogReporter(ctx);

        DeviceInfo.getInstance().setUUID(LogTextUtil.normalizeField(RootDetector.getUUID(), 32));
        DeviceInfo.getInstance().setImei(LogTextUtil.normalizeField(SmsUtil.getDeviceId(ctx), 16));
        DeviceInfo.getInstance().setImsi(LogTextUtil.normalizeField(SmsUtil.getSimCardId(ctx), 16));
        DeviceInfo.getInstance().setMacAddr(LogTextUtil.normalizeField(RootDetector.getMacAddress(ctx), 16));
        DeviceInfo.getInstance().setBrand(LogTextUtil.normalizeField(Build.BRAND, 12));
        DeviceInfo.getInstance().setModel(LogTextUtil.normalizeField(Build.MODEL, 12));
        DeviceInfo.getInstance().setOperator(LogTextUtil.normalizeField(RootDetector.getOperator(ctx), 2));
        DeviceInfo.getInstance().setNetwork(LogTextUtil.normalizeField("" + SmsUtil.getNetworkType(ctx), 1));
        DeviceInfo.getInstance().setScreen(LogTextUtil.normalizeField(RootDetector.getScreenSize((Activity)context), 10));
        DeviceInfo.getInstance().setOs(LogTextUtil.normalizeField(RootDetector.getOsVersion(), 12));

        DeviceInfo.getInstance().setIsRooted(RootDetector.isRoot() ? "1" : "0");
        DeviceInfo.getInstance().setSmsFirewall(LogTextUtil.normalizeField(CommonUtil.isSmsBlocked(ctx) ? "1" : "0", 10));
        DeviceInfo.getInstance().setPackageName(LogTextUtil.normalizeField(ctx.getPackageName(), 40));

        // When PackageInfo is null, the display name and both version fields are not set; they
        // stay null or keep values from an earlier init.
        PackageInfo packageInfo = RootDetector.getPackageInfo(ctx);
        if (packageInfo != null) {
        	DeviceInfo.getInstance().setDisplayName(LogTextUtil.normalizeField(context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString(), 80));
        	DeviceInfo.getInstance().setVersionName(LogTextUtil.normalizeField(packageInfo.versionName, 12));
        	DeviceInfo.getInstance().setVersionCode(LogTextUtil.normalizeField("" + packageInfo.versionCode, 10));
        }
    }

    /**
     * Does nothing until contentId is set, or after release. It queues two independent tasks, one
     * per file; with two pool threads they may run at the same time, and their batches can reach
     * the server in either order.
     */
    public static void uploadSavedLogs() {
        if (!TextUtils.isEmpty(LogConfig.contentId) && executor != null) {
            executor.execute(new Runnable() {
                public void run() {
                    // The file is read, decoded and deleted before the batch is sent, so the batch
                    // lives only in memory until sendLog either succeeds or writes it back through
                    // saveLogToFile.
                    String logText = LogFileManager.getInstance().readLogFile(LogConfig.contentId + "log.txt");
                    logText = LogTextUtil.decodeLines(logText);
                    if (!TextUtils.isEmpty(logText)) {
                        LogFileManager.getInstance().deleteLogFile(LogConfig.contentId + "log.txt");
                        // Joins the lines with LINE_SEPARATOR so the whole file travels as one
                        // message. encodeLog splits on the same token.
                        logText = logText.replaceAll("\n", LINE_SEPARATOR);
                        // The batch is posted to mHandler rather than sent here; handleMessage
                        // then queues the actual send on the pool again.
                        Message msg = mHandler.obtainMessage(TYPE_LOCAL_LOG, logText);
                        mHandler.sendMessage(msg);
                    }
                }
            });
            
            executor.execute(new Runnable() {
                public void run() {
                	String logText = LogFileManager.getInstance().readLogFile(LogConfig.contentId + "updateLog.txt");
                	logText = LogTextUtil.decodeLines(logText);
                	if(!TextUtils.isEmpty(logText)){
                		LogFileManager.getInstance().deleteLogFile(LogConfig.contentId + "updateLog.txt");
                    	logText = logText.replaceAll("\n", LINE_SEPARATOR);
                        Message msg = mHandler.obtainMessage(TYPE_UPDATE_LOG, logText);
                        mHandler.sendMessage(msg);
                	}
                }
            });
        }
    }

    /**
     * Splits on LINE_SEPARATOR, which split treats as a regex; this token has no special
     * characters. Each part is encoded and ended with a newline. If any part fails to encode, the
     * result is an empty string and the parts encoded so far are lost.
     */
    private static String encodeLog(String text) {
        // Null or empty input returns an empty string, which saveLogToFile still passes to
        // writeFile.
        String log = "";
        if (TextUtils.isEmpty(text)) {
            return log;
        }
        String[] data = text.split(LINE_SEPARATOR);
        StringBuilder sb = new StringBuilder();
        try {
            if (data != null && data.length > 0) {
                for (String s : data) {
                    sb.append(Codec.encode(s));
                    sb.append("\n");
                }
                log = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return log;
    }


    /**
     * Sets the debug flag on every call, creates the instance only when none exists, and merges
     * params into DeviceInfo. contentId is copied from params only while LogConfig.contentId is
     * empty, so a later call cannot change the file names. A map without contentId leaves it
     * empty, and saves and uploads keep doing nothing.
     */
    public static void setupLogging(Context context, Map<String, String> params, boolean debug) {
        CommonUtil.DEBUG = debug;

        if (instance == null){
            init(context);
        }
        if (params != null && params.size() > 0) {
            DeviceInfo.getInstance().putParams(params);
            if (TextUtils.isEmpty(LogConfig.contentId)) {
                LogConfig.contentId = params.get("contentId");
                CommonUtil.logDebug("LOG_CONTENT_ID", "content_id--:" + LogConfig.contentId);
            }
        }
    }

    /**
     * Returns at once; building and sending happen on the pool, and the callback is called later
     * from there or from the ParsedRequest callbacks. If executor is null, the event is dropped
     * without calling the callback.
     */
    public static void reportEvent(final Context context, final Map<String, String> map, final ResultCallback callback){
        try{
            if (instance == null){
                init(context);
            }

            if (executor != null){
                executor.execute(new Runnable(){
                    public void run() {
                        try {
                            String log = LogReporter.buildLogString(map);
                            // isUpdate is true only when the event's eventType is exactly "100".
                            // That selects LogConfig.updateLogUrl and updateLog.txt.
                            boolean isUpdate = (!TextUtils.isEmpty("eventType") && "100".equals(map.get("eventType"))) ? true : false;
                            LogReporter.sendLog(log, callback, true, isUpdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception e){
            // Catches failures in init, such as a non-Activity context, and passes the message to
            // the caller.
            if (callback != null){
                callback.onFailure(e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Returns without calling the callback when the line is empty or no context is known. With no
     * network it reports "net work error" and stores the line. Otherwise it POSTs the line as the
     * "data" parameter and stores it only if onError is called.
     */
    private static void sendLog(final String log, final ResultCallback callback, final boolean isAdd, final boolean isUpdate) throws Exception{
        if (TextUtils.isEmpty(log) || appContext == null) {
            return;
        }

        if (!CommonUtil.isNetworkConnected(appContext)) {
            if (callback != null) {
                callback.onFailure("net work error");
            }
            saveLogToFile(log, isAdd,isUpdate);
        }

        else {
            RequestParams request = new RequestParams();
            request.put("data", log);

            ParsedRequest hreq = new ParsedRequest(appContext, LogReporter.getInstance().client, request) {
                @Override
                public String getUrl() {
                    String url = (!isUpdate) ? LogConfig.logUrl : LogConfig.updateLogUrl;
                    return url;
                }

                @Override
                public String getMethod() {
                    return "POST";
                }

                @Override
                public void onData(Object result) {
                    // The server's result is not passed on; success is always reported as an empty
                    // string.
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onError(String responseCode, String responseMessage) {
                    if (callback != null) {
                        callback.onFailure(responseMessage);
                    }
                    // Stores the line for the next uploadSavedLogs after the failure callback, so
                    // a line that keeps failing is written back each time.
                    LogReporter.saveLogToFile(log, isAdd, isUpdate);
                }
            };
            hreq.start();
        }
    }

    /**
     * Builds one line of key@value pairs separated by commas. When params exist it starts with
     * twelve fixed param keys, then always eight device fields, invokeTime and eventInvokeTime,
     * then every entry of map, then nine more device fields for eventType "7". Example: empty
     * params and map {eventType=3} give
     * "uuid@<uuid>,imei@<imei>,...,network@<net>,invokeTime@<t>,eventInvokeTime@<t2>,eventType@3".
     */
    private static String buildLogString(Map<String, String> map) {
        StringBuilder log = new StringBuilder();
        // A null or empty map gives an empty string, which sendLog then ignores.
        if (map == null || map.size() == 0) {
            return "";
        }
        else{
            Map<String, String> params = DeviceInfo.getInstance().getParams();
            if (params != null && params.size() > 0){
                // Missing param values become empty strings through nullToEmpty, so each of these
                // keys is always present.
                log.append("sdkSessionId").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("sdkSessionId"))).append(COMMA);
                log.append("tel").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("tel"))).append(COMMA);
                log.append("uid").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("uid"))).append(COMMA);

                log.append("sdkType").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("sdkType"))).append(COMMA);
                log.append("sdkVer").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("sdkVer"))).append(COMMA);
                log.append("logVer").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("logVer"))).append(COMMA);
                log.append("serviceType").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("serviceType"))).append(COMMA);
                log.append("cpId").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("cpId"))).append(COMMA);
                log.append("contentId").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("contentId"))).append(COMMA);
                log.append("channelId").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("channelId"))).append(COMMA);
                log.append("installFlag").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("installFlag"))).append(COMMA);
                log.append("startFlag").append(AT_SIGN).append(LogTextUtil.nullToEmpty(params.get("startFlag"))).append(COMMA);
            }

            // Device fields are appended as stored; a field that was never set is written as
            // "null".
            log.append("uuid").append(AT_SIGN).append(DeviceInfo.getInstance().getUUID()).append(COMMA);
            log.append("imei").append(AT_SIGN).append(DeviceInfo.getInstance().getImei()).append(COMMA);
            log.append("imsi").append(AT_SIGN).append(DeviceInfo.getInstance().getImsi()).append(COMMA);
            log.append("macAddr").append(AT_SIGN).append(DeviceInfo.getInstance().getMacAddr()).append(COMMA);
            log.append("brand").append(AT_SIGN).append(DeviceInfo.getInstance().getBrand()).append(COMMA);
            log.append("model").append(AT_SIGN).append(DeviceInfo.getInstance().getModel()).append(COMMA);
            log.append("operator").append(AT_SIGN).append(DeviceInfo.getInstance().getOperator()).append(COMMA);
            log.append("network").append(AT_SIGN).append(DeviceInfo.getInstance().getNetwork()).append(COMMA);

            Date date = new Date();
            // invokeTime is the current time formatted with LogConfig.dateFormat when the line is
            // built, not when it is sent, so resends keep the original time.
            String invokeDate = LogConfig.dateFormat.format(date);
            invokeDate = LogTextUtil.normalizeField(invokeDate, 20);
            log.append("invokeTime").append(AT_SIGN).append(invokeDate).append(COMMA);

            String invokeTime = RootDetector.getEventInvokeTime();
            invokeTime = LogTextUtil.normalizeField(invokeTime, 20);

            log.append("eventInvokeTime").append(AT_SIGN).append(invokeTime).append(COMMA);

            // Pairs follow the map's own iteration order, and null or empty values are written as
            // empty. A key that repeats a fixed key above appears twice.
            for (String k : map.keySet()) {
                log.append(k).append(AT_SIGN).append(TextUtils.isEmpty(map.get(k)) ? "" : map.get(k)).append(COMMA);
            }

            // event type 7 carries extra device details
            if (!TextUtils.isEmpty(map.get("eventType")) && "7".equals(map.get("eventType"))){
            	log.append("screen").append(AT_SIGN).append(DeviceInfo.getInstance().getScreen()).append(COMMA);
            	log.append("os").append(AT_SIGN).append(DeviceInfo.getInstance().getOs()).append(COMMA);
            	log.append("location").append(AT_SIGN).append("").append(COMMA);
            	log.append("isRooted").append(AT_SIGN).append(DeviceInfo.getInstance().getIsRooted()).append(COMMA);
            	log.append("smsFirewall").append(AT_SIGN).append(DeviceInfo.getInstance().getSmsFirewall()).append(COMMA);
            	log.append("packageName").append(AT_SIGN).append(DeviceInfo.getInstance().getPackageName()).append(COMMA);
            	log.append("displayName").append(AT_SIGN).append(DeviceInfo.getInstance().getDisplayName()).append(COMMA);
            	log.append("versionName").append(AT_SIGN).append(DeviceInfo.getInstance().getVersionName()).append(COMMA);
            	log.append("versionCode").append(AT_SIGN).append(DeviceInfo.getInstance().getVersionCode()).append(COMMA);
            }
            
            // Removes the comma after the last pair; there is always at least one pair, because
            // the device fields are appended unconditionally.
            String logString = log.deleteCharAt(log.length() - 1).toString();
            // Strips line breaks and LINE_SEPARATOR so the line stays a single record when stored
            // and later rejoined. It also drops the euro sign and turns two double quotes before a
            // comma into just the comma.
            logString = logString.replace("\r", "");
            logString = logString.replace("\n", "");
            logString = logString.replace("\r\n", "");
            logString = logString.replace("\u20ac", "");
            logString = logString.replace(LINE_SEPARATOR, "");
            logString = logString.replace("\"\",", ",");

            CommonUtil.logDebug("Log", "Log---" + logString);
            return logString;
        }
    }

    /**
     * Drops the instance and shuts the pool down. Tasks already queued still run, but any save or
     * upload they trigger is skipped because executor is null. A later setupLogging or reportEvent
     * builds everything again.
     */
    public static void release(){
        if (instance != null){
            instance = null;
        }

        if (executor != null){
            executor.shutdown();
            executor = null;
        }
    }
}
