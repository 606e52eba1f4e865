/*
 * Decides how to sign the user in and reports each outcome as a numbered step to a LoginListener.
 * It first tries a phone number cached for the current encrypted IMSI. Failing that, it needs a
 * ready, non-roaming SIM. On Wi-Fi it logs in with a stored SMS user token or gateway token. With
 * no stored token it sends a credential SMS and then polls for a user token. Off Wi-Fi it asks the
 * gateway for the client phone number and falls back to token login if that fails. The tokens, the
 * last SMS result, the login mode and the shared instance are static, so every object and callback
 * reads the same values. Tokens and phone numbers persist in external prefs under keys built from
 * the encrypted IMSI.
 */
package cn.cmgame.billing.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.cmgame.billing.base.CallbackBillingBase;
import cn.cmgame.billing.util.Const;
import cn.cmgame.device.LogReporter;
import cn.cmgame.sdk.callback.FailureCallback;
import cn.cmgame.sdk.callback.ResultCallback;
import cn.cmgame.sdk.http.RequestParams;
import cn.cmgame.sdk.sms.SmsCallback;
import cn.cmgame.sdk.sms.SmsSender;
import cn.cmgame.sdk.sms.SmsUtil;
import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.Base64;
import cn.cmgame.sdk.crypto.DesUtils;
import cn.cmgame.sdk.crypto.NetworkType;
import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.crypto.PrefsUtil;
import cn.cmgame.sdk.crypto.DomManager;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 登录接口处理类
 *
 */
public class GameLogin {
    /**
     * retryGetUserToken stops once retryCount exceeds this. The first poll plus three retries
     * gives at most four getUserToken requests before the counter resets.
     */
    private static final int MAX_RETRIES = 3; // token 刷新重试次数
    /**
     * Used both as the wait between a successful credential SMS and the first poll, and as the
     * wait between failed polls.
     */
    private static final int RETRY_DELAY_MS = 8000; // 两次token 刷新间隔
    /**
     * Set by loadLocalToken or by a successful poll, and cleared by sendVerifySms and
     * clearInvalidTokens. requestTokenLogin prefers it over gatewayToken.
     */
    private static String userToken;
    /**
     * Set by loadLocalGatewayToken or fetchToken. It is used for login only when userToken is
     * empty.
     */
    private static String gatewayToken;
    /**
     * Holds the most recently constructed GameLogin, because the constructor assigns it.
     */
    private static GameLogin instance;
    public static String smsResult = "0"; // 凭证短信的发送结果，未发送时为"0"
    /**
     * sendVerifySms sets this to "5", "6" or "7" before sending. The value is reported as smsDescn
     * when the send result is reported.
     */
    public static String loginMode = "0";
    private static String TAG = "GameLogin";
    private Context mContext;

    /**
     * Reset to 0 after a successful poll or once MAX_RETRIES is exceeded.
     */
    private int retryCount = 0; // 拉取短信凭证的连续失败次数
    private String phone;
    private LoginListener listener;

    public GameLogin(Context context) {
        mContext = context;
        // Registering here means any later getInstance call returns this object until another
        // GameLogin is built.
        instance = this;
    }

    public static GameLogin getInstance() {
        // When no instance exists, the new object registers itself in its constructor. A second
        // call therefore returns that same object rather than building another.
        return instance == null ? new GameLogin(GameSession.getAppContext()) : instance;
    }

    /**
     * 登录流程入口
     */
    public void login() {
        CommonUtil.logDebug(TAG, "login()");
        // Without a session this fails with step 0. With a phone number already cached for this
        // SIM it is ready at step 1 with no network call. Otherwise it picks a login method. The
        // listener is taken from the shared instance, not necessarily this object.
        if (GameSession.getInstance() == null) {
            // hasListener is checked first, so with no listener set the failure is dropped.
            // getListener would instead install a no-op listener.
            if (getInstance().hasListener()) {
                getInstance().getListener().onStepFailed(0);
            }
        } else {
            String tel = loadPhoneNumber(); // 优先从全局缓存获取
            CommonUtil.logDebug(TAG, "Shared Tel=" + tel);

            if (!TextUtils.isEmpty(tel)) {
                if (getInstance().hasListener()) {
                    getInstance().getListener().onStepReady(1);
                }
            } else {   // 尝试取号登录
                loginByAvailableMethod();
            }
        }
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     * 选择方式登录
     */
    public void loginByAvailableMethod() {
        boolean support = false;
        // Mobile login is possible only with a ready SIM that is not roaming. Otherwise the
        // listener gets step 2. Wi-Fi goes to token login and any other network goes to gateway
        // phone authentication.
        if (CommonUtil.isSimReady(mContext) && !CommonUtil.isRoaming(mContext)) { // 当前支持移动通信
            support = true;
        }

        if (support) { // 如果当前支持移动通信
            // 当前WiFi网络
            if (NetworkType.WIFI.equals(NetworkUtil.getNetworkType())) {
                // 直接采用token 登录
                loginWithToken();
            } else {
                loginWithPhoneAuth();
            }
        } else {
            // 不支持移动通信或处于漫游状态
            if (getInstance().hasListener()) {
                getInstance().getListener().onStepFailed(2);
            }
        }
    }

    public void loginWithToken() {
        CommonUtil.logDebug(TAG, "isExistAvailableToken():"
                + (loadLocalToken()) + "isExistAvailableGateWayToken():"
                + loadLocalGatewayToken());

        // Each load call also fills its static token when the stored value is valid. The log
        // statement above already called both, so both caches are refreshed before this check.
        if (loadLocalToken()
                || loadLocalGatewayToken()) {
            requestTokenLogin();
        } else {
            try {
                // With no stored token, a credential SMS is sent with the timer-retry flag set, so
                // a successful send schedules token polling. Without SMS permission the failure is
                // step 4 on API 23 and above, where a runtime grant is needed, and step 3 below
                // it. getListener supplies a no-op listener if none is set.
                if (CommonUtil.hasSendSmsPermission(mContext)) {
                    sendVerifySms(true);
                } else {
                    // 定制项目发送短信
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        getListener().onStepFailed(4);// 当前sdk版本是6.0及以上需要提醒用户授权
                    } else {
                        getListener().onStepFailed(3);
                    }
                }
            } catch (NoSuchMethodError e) {
                // A NoSuchMethodError from the permission check is treated as no permission and
                // reported as step 0.
                e.printStackTrace();
                //如果取不到send_sms权限则默认为false
                getListener().onStepFailed(0);
            }
        }
    }

    private void requestTokenLogin() {
        // Returning here sends nothing to the listener, so a caller that reaches this with no
        // tokens gets no callback.
        if (TextUtils.isEmpty(userToken) && TextUtils.isEmpty(gatewayToken)) {
            // 两个token一个都没有，则不能发起请求
            return;
        }

        RequestParams params = new RequestParams();
        params.put(
                "loginType",
                "2");
        params.put(
                "gameId",
                "");
        params.put("contentId",
                Const.contentId);
        params.put("channelId",
                Const.channelId);
        // The user token wins when both are present. The tokenType header below follows the same
        // choice: "0" when userToken is set and "1" when only the gateway token is sent.
        if (!TextUtils.isEmpty(userToken)) {
            params.put(
                    "userToken",
                    userToken);
            CommonUtil.logDebug(TAG, "使用短信凭证登录");
        } else if (!TextUtils.isEmpty(gatewayToken)) {
            CommonUtil.logDebug(TAG, "");
            params.put("userToken",
                    gatewayToken);
        }

        params.put("", "1");

        // start() runs the request asynchronously. The result reaches the overrides below, with
        // onResponse parsing the raw body and handing off to onData or onError.
        new CallbackBillingBase(params) {

            @Override
            public RequestParams getHeaders() {
                RequestParams header = new RequestParams();
                header.put("tokenType", TextUtils.isEmpty(userToken) ? "1" : "0");
                return header;
            }

            @Override
            public String getUrl() {
                return Const.serverUrl + "access/login";
            }

            @Override
            public String getMethod() {
                return "POST";
            }

            @Override
            public void onResponse(int statusCode,
                          byte[] data, Header[] headers) {
                // The body is decoded with the platform default charset, trimmed and parsed as
                // XML. An unparseable body is reported as error "-1".
                String bodyResponse = new String(data).trim();
                BillingInfo rspInfo = DomManager
                        .parseXml(bodyResponse);
                if (rspInfo != null) {
                    onData(rspInfo);
                } else {
                    onError("-1", "");
                }
            }

            @Override
            public void onData(Object object) {
                try {
                    BillingInfo info = (BillingInfo) object;
                    // handlePhoneInfo decrypts and persists the phone number from the userinfo
                    // node. onStepReady(1) and the login report fire only when that node exists,
                    // so a response without it produces no listener callback. Any exception while
                    // handling the node, such as a failed cast, becomes error "-2".
                    BillingInfo userInfo = info.findNode("userinfo");
                    GameLogin.this.handlePhoneInfo(userInfo);
                    if (userInfo != null) {
                        getInstance().getListener().onStepReady(1);
                        reportLoginEvent(mContext, "", "2", userInfo.get(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("-2", "");
                }
            }

            @Override
            public void onError(String statusCode, String statusDesc) {
                // Status "1012" discards the token just used and restarts token login. That
                // restart may succeed with the other stored token or fall through to sending a
                // credential SMS. Every other error reports step 0 if a listener is set.
                if ("1012".equals(statusCode)) {
                    clearInvalidTokens();
                    loginWithToken();
                } else if (getInstance().hasListener()) {
                    getInstance().getListener().onStepFailed(0);
                }
                // A failed login is reported with a null phone in every error case, including
                // after the 1012 restart.
                reportLoginEvent(mContext, "", "2", null);
            }
        }.start();
    }

    public void sendVerifySms(final boolean isTimerRetry) {
        // Every early return below only records smsResult, or nothing at all. No listener step is
        // reported.
        if (GameSession.getInstance() == null) {
            return;
        }

        if (!CommonUtil.isSimReady(mContext) // 不支持移动通信
                || CommonUtil.isRoaming(mContext)) { //漫游状态
            smsResult = "0";
            return;
        }

        // getImsi substitutes a placeholder when the session has no IMSI, so only an empty
        // encrypted IMSI actually stops the send here.
        String imsi = getImsi();
        final String keyIMSI = Const.encryptedImsi;
        if (TextUtils.isEmpty(imsi) || TextUtils.isEmpty(keyIMSI)) {
            smsResult = "0";
            return;
        }

        // The in-memory user token is cleared so the old token is not used while a new one is
        // pending. A successful poll refills it.
        userToken = null; // 发送凭证请求，置空usertoken缓存

        String separator = isTimerRetry ? "" : "";
        // The code is kept in Const.randomCode because requestUserToken sends it back as the
        // Random-Code parameter. Polling therefore only makes sense after this send.
        String randomCode = randomDigits(4);
        Const.randomCode = randomCode;
        // BRAND and MODEL are passed through truncateStringSimple with limits of 10 and 12.
        String brand = CommonUtil.truncateStringSimple(Build.BRAND, 10);
        String model = CommonUtil.truncateStringSimple(Build.MODEL, 12);
        String sysVersion = "" + Build.VERSION.SDK_INT;
        String netType = GameSession.getNetworkType() + "";

        String contentId = Const.contentId;
        String channelId = Const.channelId;
        String sdkSessionId = Const.sdkSessionId;
        String packer = GameSession.getInstance().getGameInfo() == null ? ""
                : GameSession.getInstance().getGameInfo().get("packer");

        // The collected fields fill a template. Carriage returns and line feeds are removed so the
        // body stays on one line. The result is Base64-encoded from default-charset bytes and
        // prefixed with the separator.
        String msgContent = CommonUtil.formatPlaceholders(
                "",
                new String[]{keyIMSI, randomCode, imsi, sysVersion, channelId, contentId,
                        brand, model, netType, "61004", sdkSessionId,
                        packer}).replace("\r", "").replace("\n", "").replace("\r\n", "")
                .replace("", ""); // 去除字符串中的换行符;

        CommonUtil.logDebug("GameSDK", "Start send message raw, length=" + msgContent.length());
        String content = separator + Base64.encode(msgContent.getBytes());
        CommonUtil.logDebug("GameSDK", "Start send message, length=" + content.length());

        try {
            // An install_flag of "1" gives mode "5" for both kinds of send. Otherwise a
            // timer-triggered send is "7" and the first automatic send is "6".
            String installFlag = PrefsUtil.getInternalData(mContext,
                    "install_flag");
            if (isTimerRetry) {
                loginMode = "1".equals(installFlag)
                        ? "5"
                        : "7"; // 定时触发的发送获取凭证短信
            } else {
                loginMode = "1".equals(installFlag)
                        ? "5"
                        : "6"; // 自动冲第1次发送获取凭证短信
            }

            // The send result arrives through the callback, and a timeout is handled exactly like
            // a failure.
            SmsSender.send(
                    mContext,
                    Const.smsNumber,
                    content,
                    new SmsCallback() {

                        @Override
                        public void onSent(String target, String body) {
                            // 发送成功
                            smsResult = "1";
                            // A successful send records its time in internal prefs as a full
                            // timestamp from currentDateString(true).
                            PrefsUtil.setInternalData(mContext,
                                    "last_send_0_sms",
                                    currentDateString(true));

                            // For timer-triggered sends, polling starts after RETRY_DELAY_MS on
                            // the session handler and the send result is not reported. For other
                            // sends the result is reported and no polling is scheduled.
                            if (isTimerRetry) { // 定时发的调接口
                                // 凭证短信发送成功延时拉取凭证
                                GameSession
                                        .getHandler()
                                        .postDelayed(
                                                new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        retryGetUserToken();
                                                    }
                                                },
                                                RETRY_DELAY_MS);
                            } else {
                                reportSmsResult(mContext, smsResult,
                                        loginMode);
                            }
                        }

                        @Override
                        public void onFailed(String target, String reason) {
                            // 发送失败
                            smsResult = "2";
                            // A failed send sets smsResult to "2". Timer-triggered failures are
                            // neither reported nor followed by polling.
                            if (!isTimerRetry) {
                                reportSmsResult(mContext, smsResult,
                                        loginMode);
                            }
                        }

                        @Override
                        public void onTimeout() {
                            onFailed("", "");
                        }
                    }, 20000);
        } catch (SecurityException e) {
            // 23以上用户拒绝授权后
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportSmsResult(Context context, String smsResult, String loginMode) {
        Map<String, String> params = new HashMap<>();
        // Event type 7 carries smsResult and the login mode, the latter under the smsDescn key.
        params.put("eventType",
                "7");
        params.put("eventId", "");
        params.put("smsResult", smsResult);
        params.put("smsDescn", loginMode);

        LogReporter.reportEvent(context, params, null);
    }

    private static String getImsi() {
        String imsi = GameSession.getImsi(false);
        if (TextUtils.isEmpty(imsi)) {
            // A fixed ten-zero placeholder stands in for a missing IMSI, so the result is never
            // empty. Any '@' in a real IMSI becomes '0'.
            return "0000000000";
        }
        return imsi.replace("@", "0");
    }

    public static String currentDateString(boolean includeTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar months start at 0, hence the + 1. No field is zero-padded, so seven minutes
        // past prints as 7. With includeTime false the string ends in a trailing hyphen.
        return String.valueOf(cal.get(Calendar.YEAR)) + "-"
                + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "-"
                + (includeTime ? cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":"
                        + cal.get(Calendar.SECOND) : "");
    }

    protected String randomDigits(int length) {
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each digit comes from SecureRandom.nextInt(10), so leading zeros are kept. For
            // example, length 4 can yield "0392".
            sb.append(String.valueOf(random.nextInt(10)));
        }
        return sb.toString();
    }

    private void fetchToken() {
        // A valid stored token of either kind makes fetching unnecessary, and the load calls also
        // fill the static caches.
        if (loadLocalGatewayToken()
                || loadLocalToken()) {
            // 已经有token 就不需要重新获取了
            return;
        }

        new CallbackBillingBase() {

            @Override
            public String getUrl() {
                return Const.gatewayUrl + "token/getToken";
            }

            @Override
            public void onData(Object object) {
                BillingInfo rtn = (BillingInfo) object;
                if (!TextUtils.isEmpty(rtn.get("usertoken"))) {
                    // The token is stamped with the current encrypted IMSI before saving, so
                    // loadLocalGatewayToken accepts it only while the same SIM is present. Errors
                    // are only logged.
                    rtn.set("mIMSI",
                            Const.encryptedImsi);
                    gatewayToken = rtn.get("usertoken");
                    saveGatewayToken(rtn);
                    CommonUtil.logDebug(TAG, "");
                }
            }

            @Override
            public void onError(String statusCode, String statusDesc) {
                CommonUtil.logDebug(TAG, "");
            }
        }.start();
    }

    public static void loginWithPhoneAuth() {
        // Returns without any listener callback when a phone number is already held in memory. If
        // the gateway lookup fails, this falls back to token login. If it succeeds, the listener
        // gets step 1.
        if (!TextUtils.isEmpty(getInstance().getPhone())) {
            // 已有手机号码
            return;
        }

        fetchClientTel(new FailureCallback() {

            @Override
            public void onFailure(String errorMsg) {
                getInstance().loginWithToken();
            }

            @Override
            public void onResult(String phone) {
                getInstance().getListener().onStepReady(1);
            }
        });
    }

    public static void fetchClientTel(final FailureCallback callback) {
        new CallbackBillingBase() {

            @Override
            public String getUrl() {
                return Const.gatewayUrl + "authentication/getclientTel";
            }

            @Override
            public void onData(Object object) {
                // The encrypted number is Base64-decoded and DES-decrypted. A non-BillingInfo
                // response, or a decryption that yields an empty string, reports onFailure with an
                // empty message.
                if (object instanceof BillingInfo) {
                    BillingInfo rtn = (BillingInfo) object;
                    String encryTel = rtn.get("");
                    // 解密结果
                    String tel = DesUtils
                            .decryptStringDes(Base64.decode(encryTel),
                                    new String(new char[]{}));
                    if (!TextUtils.isEmpty(tel)) {
                        CommonUtil.logDebug(TAG, "decryptTel:"
                                + tel + ";GameLogin.getInstance():"
                                + getInstance());
                        // On success the number is kept in memory, a gateway token is requested
                        // and the number is persisted, all before the callback runs. Because
                        // getInstance() was called just above, instance is set by this point.
                        getInstance().setPhone(tel);
                        getInstance().fetchToken();
                        instance.savePhoneNumber(tel);
                        if (callback != null) {
                            callback.onResult(tel);
                        }
                    } else if (callback != null) {
                        callback.onFailure("");
                    }
                } else if (callback != null) {
                    callback.onFailure("");
                }
            }

            @Override
            public void onError(String statusCode, String statusDesc) {
                if (callback != null) {
                    callback.onFailure(statusDesc);
                }
            }
        }.start();
    }

    /**
     * 获取凭证校验时是否在本地存在可用凭证
     */
    private boolean loadLocalToken() {
        boolean isExistAvailableToken = false;
        CommonUtil.logDebug("GameSDK", "Validate token that saved in local file...");
        String tkey = Const.encryptedImsi + "_TOKEN";
        String token = PrefsUtil.getExternalData(mContext,
                tkey);
        // A stored token counts only if the encrypted IMSI is known, the stored value splits into
        // at least two parts, the token part is non-empty, and the stored IMSI equals the current
        // one. A token saved under another SIM is therefore ignored. On rejection userToken keeps
        // its earlier value.
        if (!TextUtils.isEmpty(Const.encryptedImsi)
                && !TextUtils.isEmpty(token)) {
            BillingInfo info = parseToken(token);
            if (info != null && !TextUtils.isEmpty(info.get("usertoken"))
                    && Const.encryptedImsi.equals(info.get("mIMSI"))) {

                userToken = info.get("usertoken");
                isExistAvailableToken = true;
            }
        }

        return isExistAvailableToken;
    }

    private boolean loadLocalGatewayToken() {
        boolean isExistAvailableGateWayToken = false;
        CommonUtil.logDebug("GameSDK", "Validate token that saved in local file...");
        String tkey = Const.encryptedImsi + "_GATEWAY_TOKEN";
        String token = PrefsUtil.getExternalData(mContext,
                tkey);
        // Same validation as loadLocalToken, applied to the gateway-token key. Success fills
        // gatewayToken.
        if (!TextUtils.isEmpty(Const.encryptedImsi)
                && !TextUtils.isEmpty(token)) {
            BillingInfo info = parseToken(token);
            if (info != null && !TextUtils.isEmpty(info.get("usertoken"))
                    && Const.encryptedImsi.equals(info.get("mIMSI"))) {

                gatewayToken = info.get("usertoken");
                isExistAvailableGateWayToken = true;
            }
        }

        return isExistAvailableGateWayToken;
    }

    /**
     * 将 token_imsi 变成一个 BillingInfo, usertoken = token, mIMSI = imsi
     */
    public static BillingInfo parseToken(String token_imsi) {
        BillingInfo ret = null;
        if (!TextUtils.isEmpty(token_imsi)) {
            // The first piece becomes usertoken and the second becomes mIMSI. Further pieces are
            // ignored, and fewer than two pieces yields null.
            String[] tk = token_imsi.split("");
            if (tk != null && tk.length >= 2) {
                ret = new BillingInfo("");
                ret.set("usertoken",
                        tk[0]);
                ret.set("mIMSI",
                        tk[1]);
            }
        }

        return ret;
    }

    private void retryGetUserToken() {
        // Success resets the failure count, stamps and saves the token, then immediately attempts
        // token login. A success whose response has no usertoken ends the flow silently.
        requestUserToken(new ResultCallback() {

            @Override
            public void onFailure(String statusCode, String statusDesc) {
                retryCount++;
                if (retryCount > MAX_RETRIES) {
                    retryCount = 0;
                    CommonUtil.logDebug(TAG, "");
                } else {
                    // 延迟后重试
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            retryGetUserToken();
                        }
                    }, RETRY_DELAY_MS);
                }
            }

            @Override
            public void onSuccess(Object object) {
                BillingInfo rtn = (BillingInfo) object;
                retryCount = 0;
                if (!TextUtils.isEmpty(rtn.get("usertoken"))) {
                    rtn.set("mIMSI",
                            Const.encryptedImsi);
                    userToken = rtn.get("usertoken");
                    saveToken(rtn);
                    requestTokenLogin();
                    CommonUtil.logDebug(TAG, "短信凭证获取成功");
                }
            }
        });
    }

    public static void requestUserToken(final ResultCallback callback) {
        // Sends back the random code and encrypted IMSI that sendVerifySms used. This call is
        // meaningful only after that SMS has gone out.
        RequestParams params = new RequestParams();
        params.put(
                "Random-Code",
                Const.randomCode);
        params.put(
                "Encrypt-IMSI",
                Const.encryptedImsi);
        new CallbackBillingBase(params) {

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public String getUrl() {
                return Const.serverUrl + "authentication/getUserToken";
            }

            @Override
            public void onData(Object object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onError(String statusCode, String statusDesc) {
                if (callback != null) {
                    callback.onFailure(statusCode, statusDesc);
                }
            }
        }.start();
    }

    private void saveToken(BillingInfo info) {
        String token = info.get("usertoken");
        String imsi = info.get("mIMSI");

        // Nothing is written unless both the token and its IMSI are non-empty. The key uses the
        // current encrypted IMSI, while the value also embeds the IMSI recorded in info.
        if (info != null && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(imsi)) {
            String value = token + "" + imsi;
            String key = Const.encryptedImsi
                    + "_TOKEN";
            PrefsUtil.setExternalData(mContext, key,
                    value);
        }
    }

    private void clearLocalToken() {
        String tkey = Const.encryptedImsi + "_TOKEN";
        String token = PrefsUtil.getExternalData(mContext,
                tkey);
        // Removes the stored user token only when a value exists under the current IMSI key.
        if (!TextUtils.isEmpty(Const.encryptedImsi) && !TextUtils.isEmpty(token)) {
            // 清除缓存
            PrefsUtil.removeExternalData(mContext,
                    tkey);
        }
    }

    private void clearInvalidTokens() {
        String tkey = Const.encryptedImsi + "_TOKEN";
        String token = PrefsUtil.getExternalData(mContext,
                tkey);
        String gwtkey = Const.encryptedImsi
                + "_GATEWAY_TOKEN";
        String storedGatewayToken = PrefsUtil.getExternalData(
                mContext, gwtkey);

        // This clears whichever token requestTokenLogin would have used. A set userToken is nulled
        // in memory and removed from prefs. Otherwise only the stored gateway token is removed,
        // and the in-memory gatewayToken is left as it was.
        if (!TextUtils.isEmpty(userToken)) {
            userToken = null;
            if (!TextUtils.isEmpty(Const.encryptedImsi)
                    && !TextUtils.isEmpty(token)) {
                PrefsUtil.removeExternalData(mContext,
                        tkey);
            }
        } else if (!TextUtils.isEmpty(gatewayToken)) {
            if (!TextUtils.isEmpty(Const.encryptedImsi)
                    && !TextUtils.isEmpty(storedGatewayToken)) {
                PrefsUtil
                        .removeExternalData(mContext, gwtkey);
            }
        }
    }

    private void saveGatewayToken(BillingInfo info) {
        String token = info.get("usertoken");
        String imsi = info.get("mIMSI");

        // Same storage rule as saveToken, but under the gateway-token key.
        if (info != null && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(imsi)) {
            String value = token + "" + imsi;
            String key = Const.encryptedImsi
                    + "_GATEWAY_TOKEN";
            PrefsUtil.setExternalData(mContext, key,
                    value);
        }
    }

    private void handlePhoneInfo(BillingInfo info) {
        if (info != null) {
            // The encrypted phone field in the node is replaced by its decrypted value and
            // persisted. The in-memory phone field is not set here.
            String encryTel = info.get("");
            if (!TextUtils.isEmpty(encryTel)) {
                String tel = DesUtils
                        .decryptStringDes(Base64.decode(encryTel),
                                new String(new char[]{}));
                info.set("", tel);
                savePhoneNumber(tel);
            }
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void savePhoneNumber(String phone) {
        // Keying by encrypted IMSI means a different SIM finds no cached number, so login moves on
        // to choosing a login method.
        String key = Const.encryptedImsi + "_PHONE_NUMBER";
        PrefsUtil.setExternalData(mContext, key, phone);
    }

    public String loadPhoneNumber() {
        String key = Const.encryptedImsi + "_PHONE_NUMBER";
        String phone = PrefsUtil.getExternalData(mContext, key);
        return phone;
    }

    public static void reportLoginEvent(Context context, String payCode, String loginMode, String phone) {
        Map<String, String> params = new HashMap<>();
        // Event type 9. A null or empty login mode or phone number is sent as an empty string.
        params.put("eventType", "9");
        params.put("eventId", payCode);
        params.put("loginMode", TextUtils.isEmpty(loginMode) ? "" : loginMode);
        params.put("loginAccount", TextUtils.isEmpty(phone) ? "" : phone);

        LogReporter.reportEvent(context, params, null);
    }

    public LoginListener getListener() {
        // Installs a no-op listener on first use so callers never see null. After that,
        // hasListener returns true until clearListener runs.
        if (listener == null) {
            setListener(new LoginListener() {

                @Override
                public void onStepReady(int step) {

                }

                @Override
                public void onStepFailed(int step) {

                }
            });
        }

        return listener;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Step codes used in this class are ready 1 (logged in or number known) and failed 0 (no
     * session, request error or missing permission method), 2 (no mobile service or roaming), 3
     * (no SMS permission below API 23) and 4 (SMS permission needs a runtime grant).
     */
    public interface LoginListener {
        void onStepReady(int step);

        void onStepFailed(int step);
    }
}
