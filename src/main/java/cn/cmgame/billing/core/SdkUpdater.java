/*
 * Checks for SDK and resource updates at most a fixed number of counted times per day, then
 * downloads and saves any update the server offers. checkVersion uses a stored date stamp and
 * counter to decide whether to check. It then starts a thread that requests the SDK version and
 * the resource version in that order. A successful SDK response stamps today's date and bumps the
 * counter. When a response flags an update, downloadSdk fetches the file and saves it to external
 * download storage or, failing that, to the app files directory. Every download outcome is
 * reported through reportUpdate with a result code.
 */
package cn.cmgame.billing.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.cmgame.billing.request.BaseRequest;
import cn.cmgame.billing.util.Const;
import cn.cmgame.billing.util.ResourceUtil;
import cn.cmgame.device.LogReporter;
import cn.cmgame.sdk.http.DownloadRequest;
import cn.cmgame.sdk.http.RequestParams;
import cn.cmgame.sdk.sms.SmsUtil;
import cn.cmgame.sdk.util.BillingInfo;
import cn.cmgame.sdk.util.CommonUtil;
import cn.cmgame.sdk.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;

public class SdkUpdater {
    /**
     * Daily limit on counted update checks. Only successful responses to the SDK request increment
     * the counter.
     */
    public final static int MAX_CHECK_TIMES = 3;
    public static final String TAG = "GameLibHelper";

    public static void checkVersion(final Context context) {
        String checkTime = PrefsUtil.getString(context, "check_sdk_version_flag");
        System.out.println("checkSdkVersion=" + checkTime);

        // A missing stamp, or a stamp from an earlier day, resets the counter to "0" and the check
        // proceeds. On the same day, a stored count of 2 proceeds, while a count of 3 returns
        // without any request.
        if (TextUtils.isEmpty(checkTime) || !checkTime.equals(CommonUtil.getDateTimeStamp(true))) {
            // 如果检测时间不是当天，表示是新的一天，则清除上次的版本检测次数记录
            saveRetryTimes(context, "0");
        } else {
            // 如果检测时间是当天，则验证检测次数是否达到了每天最多检测次数
            String times = getRetryTimes(context);
            int checkTimes = 0;
            if (!TextUtils.isEmpty(times)) {
                checkTimes = Integer.valueOf(times);
            }
            System.out.println("checkSdkVersion.times=" + checkTimes);
            if (checkTimes >= MAX_CHECK_TIMES) {
                // 如果检测次数达到最大次数，则不进行版本更新检测
                return;
            }
        }

        // The network calls run on a new thread: first the SDK version with type "1", then the
        // resource version with type "3".
        new Thread() {
            @Override
            public void run() {
                requestSdkUpdate(context, "61004", "1");
                requestSdkUpdate(context,
                        ResourceUtil.resVersion, "3");
            }
        }.start();
    }

    private static void requestSdkUpdate(final Context context, final String versionCode, final String type) {
        // Exceptions while building or starting the request are only printed. Nothing is reported
        // and no counter changes.
        try {
            // 发起版本更新包http请求
            RequestParams params = new RequestParams();
            params.put("versionCode", versionCode);
            params.put("type", type);

            new BaseRequest(params) {
                @Override
                public String getUrl() {
                    return Const.serverUrl + "verification/checkSdkUpdate";
                }

                @Override
                public String getMethod() {
                    return "POST";
                }

                @Override
                public RequestParams getHeaders() {
                    RequestParams heads = new RequestParams();
                    // Session config and ids are added only when a session exists. The device
                    // model is added only when non-empty.
                    if (GameSession.getInstance() != null) {
                        heads.put("", GameSession.getInstance().getConfig().get(""));
                        heads.put("contentId", Const.contentId);
                        heads.put("channelId", Const.channelId);
                    }
                    if (!TextUtils.isEmpty(Build.MODEL)) {
                        heads.put("model", Build.MODEL);
                    }
                    heads.put("sdkSessionId", Const.sdkSessionId);
                    heads.put("networkType", SmsUtil.getNetworkType(context) + "");
                    heads.put("from", "0");

                    return heads;
                }

                @Override
                public void onSuccess(Object t) {
                    // Only the SDK request (type "1") stamps today's date and increments the
                    // counter. The check therefore counts only successful responses, and failures
                    // do not use up the daily allowance.
                    if (type != "3") {
                        PrefsUtil.putString(context, "check_sdk_version_flag", CommonUtil.getDateTimeStamp(true));
                        incrementRetryTimes(context);
                    }

                    if (t instanceof BillingInfo) {
                        BillingInfo updateInfo = (BillingInfo) t;
                        final String flag = updateInfo.get("updateflag");
                        // Only updateflag "1" triggers a download. The version that was sent
                        // becomes oldVersion in the report, and the server's currentversion
                        // becomes newVersion.
                        if ("1".equals(flag)) {
                            final String newVersion = updateInfo.get("currentversion");
                            final String updateUrl = updateInfo.get("updateurl");
                            final String fileName = updateInfo.get("filename");
                            downloadSdk(context, versionCode, newVersion, updateUrl, fileName);
                        }
                    }
                }

                @Override
                public void onFailure(String statusCode, String statusDesc) {
                    CommonUtil.logWithLevel(TAG, "self update request"
                            + " failure=status=" + statusCode + "" + statusDesc, true);
                }
            }.execute();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveRetryTimes(Context context, String times) {
        PrefsUtil.putString(context, "check_sdk_version_times_", times);
    }

    private static String getRetryTimes(Context context) {
        return PrefsUtil.getString(context, "check_sdk_version_times_");
    }

    private static void incrementRetryTimes(Context context) {
        try {
            String times = getRetryTimes(context);
            CommonUtil.logWithLevel("GameSDK", "check times=" + times, true);
            // An empty counter becomes "1", and a stored "2" becomes "3". A non-numeric value
            // throws inside the try and is left unchanged.
            if (TextUtils.isEmpty(times)) {
                saveRetryTimes(context, "1");
            } else {
                int checkTimes = Integer.valueOf(times);
                saveRetryTimes(context, String.valueOf(++checkTimes));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private static void downloadSdk(final Context context, final String oldVersion, final String newVersion, final String url, final String fileName) {
        // Captured before the download starts, so the reported updateTimes covers the whole
        // request and save.
        final long startTime = System.currentTimeMillis();

        // An empty URL or file name skips the request and reports 10003.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
            // 版本更新资源下载
            CommonUtil.logDebug(TAG, "SDK_LIB url=" + url);
            new DownloadRequest(GameSession.getContext(), GameSession.getRequestOptions()) {
                @Override
                protected void onDownloaded(byte[] data, Header[] headers) {
                    try {
                        if (context == null || data == null) {
                            reportUpdate(context, startTime, oldVersion, newVersion, "10004");
                            return;
                        }
                        // 应用私有文件目录
                        File outFile = context.getFilesDir();
                        // 文件目录不可用
                        if (outFile == null) {
                            reportUpdate(context, startTime, oldVersion, newVersion, "10002");
                            return;
                        }

                        // The file name comes from the server. isInsideDir rejects names that
                        // resolve outside the files directory, such as those climbing with "..".
                        // The thrown IOException is reported as 10006.
                        File targetFile = new File(outFile.getAbsolutePath() + File.separator + fileName);
                        if (!isInsideDir(outFile, targetFile)) {
                            throw new IOException("Invalid file name: " + fileName);
                        }

                        CommonUtil.logDebug(TAG, "Size of new SDK_LIB=" + data.length);
                        // External download storage is tried first. If it fails, 10001 is reported
                        // before the fallback write to the files directory. A failed fallback
                        // write then triggers a second report, with 10006.
                        if (!CommonUtil.saveBytesToExternalDownload(data, fileName)) {
                            reportUpdate(context, startTime, oldVersion, newVersion, "10001");
                            CommonUtil.writeBytesToFile(targetFile, data);
                        } else {
                            reportUpdate(context, startTime, oldVersion, newVersion, "10000");
                        }
                        // Resource packages, meaning any file name containing Android.Sdk.Res,
                        // trigger a resource reload after either save path.
                        if (fileName.contains("Android.Sdk.Res")) {
                            ResourceUtil.reloadResources(context);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        reportUpdate(context, startTime, oldVersion, newVersion, "10007");
                    } catch (IOException e) {
                        e.printStackTrace();
                        reportUpdate(context, startTime, oldVersion, newVersion, "10006");
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportUpdate(context, startTime, oldVersion, newVersion, "10007");
                    }
                }

                @Override
                public void onFailure(int statusCode, String desn) {
                    String retCode = statusCode + "";
                    // Status 0 with an empty description is reported as 10005. Any other failure
                    // reports its raw status code.
                    if (statusCode == 0 && "".equals(desn)) {
                        retCode = "10005";
                    }

                    reportUpdate(context, startTime, oldVersion, newVersion, retCode);
                }

                @Override
                public String getUrl() {
                    // A URL containing no "http" is treated as a path and prefixed with the fixed
                    // download base. Otherwise it is used unchanged.
                    return url.contains("http") ? url : ("http://download.example/bnmcenter" + url);
                }
            }.execute();
        } else {
            reportUpdate(context, startTime, oldVersion, newVersion, "10003");
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve ".." and symbolic links first. The trailing separator stops a
        // sibling from passing as a prefix: with base "/a/files", the target "/a/filesX/y" is
        // rejected while "/a/files/y" is accepted.
        return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    /**
     * 上报SDK版本更新情况
     *
     * @param resultCode 10000：saveBytesToExternalDownload 保存成功
     *                   10001：saveBytesToExternalDownload 未成功，改为写入应用目录
     *                   10002：应用文件目录不可用
     *                   10003：下载地址或文件名为空
     *                   10004：context 或返回数据为空
     *                   10005：请求失败，状态码为0且无描述
     *                   10006：写入数据出现IO异常
     *                   10007：处理数据出现其他异常
     *                   其他：下载请求失败时的状态码
     */
    public static void reportUpdate(Context context, long startTime, String oldVersion, String newVersion, String resultCode) {
        // Event type 100 bundles timing, versions, network type and subtype, the daily check
        // counter and the result code.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("eventType", "100");
        params.put("eventId", "SdkUpdate");

        int networkType = SmsUtil.getNetworkType(context);
        int networkSubType = CommonUtil.getNetworkSubtype(context);
        long endTime = System.currentTimeMillis();

        params.put("sdkSessionId", Const.sdkSessionId);
        params.put("startTime", "" + startTime);
        // endTime is read from the clock again here, so it can differ slightly from the value used
        // to compute updateTimes.
        params.put("endTime", "" + System.currentTimeMillis());
        params.put("oldVersion", oldVersion);
        params.put("newVersion", newVersion);
        params.put("networkType", networkType + "");
        params.put("networkSubType", networkSubType + "");
        params.put("retryTimes", getRetryTimes(context));
        // updateTimes is the elapsed milliseconds between the download start and the moment of
        // reporting.
        params.put("updateTimes", (endTime - startTime) + "");
        params.put("resultCode", resultCode);


        LogReporter.reportEvent(context, params, null);
    }
}
