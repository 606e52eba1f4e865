/*
 * Builds and sends the requests of an SMS and network payment flow: it fetches and caches the
 * consume-code list, asks the server whether a charge may go ahead, posts to the consume-SMS and
 * network-payment endpoints, and assembles the fixed-width text of a payment SMS. Each request
 * method fills RequestParams from Const fields and GameSession game info, then wraps them in an
 * anonymous CallbackBillingBase whose getUrl picks an endpoint under Const.serverUrl, and calls
 * start. Replies reach onData or onError and from there the caller's callback; the two requests
 * that don't override onResponse leave parsing the reply to the base class.
 * GameSession.getInstance() and Const.contentId, channelId and simCardId are shared state read by
 * nearly every method, so they must be set before these calls. The padding helpers and
 * compressDigits bring the SMS fields to fixed widths and shorten the digit part.
 */
package cn.cmgame.billing.core;

import android.content.Context;
import android.text.TextUtils;

import cn.cmgame.billing.base.CallbackBillingBase;
import cn.cmgame.billing.util.Const;
import cn.cmgame.sdk.callback.ConsumeQueryCallback;
import cn.cmgame.sdk.callback.ResultCallback;
import cn.cmgame.sdk.crypto.Base64;
import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.DesUtils;
import cn.cmgame.sdk.crypto.DomManager;
import cn.cmgame.sdk.crypto.PrefsUtil;
import cn.cmgame.sdk.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;

public class SmsPayApi
{

    /**
     * Tag passed to CommonUtil.logDebug by every method here.
     */
    private static String TAG = "GamePayAssist";

    /**
     * Sent as userIDType on every preCharge request.
     */
    private static final String USER_ID_TYPE = "1";

    /**
     * ZEROS[n - 1] is a string of n zeros, for n from 1 to 16. The helpers index it with a width
     * minus one, so a width of 0 or above 16 throws ArrayIndexOutOfBoundsException.
     */
    public static String[] ZEROS = {"0", "00", "000", "0000", "00000", "000000", "0000000", "00000000", "000000000",
        "0000000000","00000000000","000000000000","0000000000000","00000000000000","000000000000000","0000000000000000"};

    /**
     * Server status strings. mapResultCode compares replies against these, and preCharge reports
     * FAILED_RESPONSE_INVALID when it cannot read a reply; being a private class, they are
     * reachable only inside SmsPayApi.
     */
    private class ResultCodes
    {

        public static final String FAILED = "200001";

        public static final String SUCCESS = "0";

        public static final String FAILED_NOT_ENOUGH_MONEY = "201006";

        public static final String FAILED_DAY_LIMIT = "201401";

        public static final String FAILED_MONTH_LIMIT = "201402";

        public static final String FAILED_PAY_INTERVAL = "201403";

        public static final String FAILED_PROVINCE_SUSPENDED = "201404";

        public static final String FAILED_RESPONSE_INVALID = "100001";

        public static final String FAILED_UNKNOWN = "-1";

        public static final String FAILED_CONSUME_CODE = "1100";

        public static final String FAILED_SERVICE_BUSY = "201280";
        
        public static final String FAILED_SERVICE_STOPPED = "201281";
        
        public static final String FAILED_REQUEST_LIMIT = "201212";
        
        public static final String FAILED_CREDIT_LIMIT = "201411";
        public static final String FAILED_CREDIT_EXPIRED = "201412";
        
        public static final String FAILED_AUTH = "200006";
        public static final String FAILED_ORDER_EXPIRED = "200040";
        public static final String FAILED_SMS_CODE = "200083";
        public static final String FAILED_CHANNEL_ID = "200028";
        public static final String FAILED_CONTENT_ID = "200012";

        public static final String CODE_1000 = "1000";

        public static final String CODE_1001 = "1001";

        public static final String CODE_1101 = "1101";

        public static final String CODE_ALL_FAILED = "99999999";

        public static final String FAILED_OTHER = "999999";

    }

    /**
     * Empty or null consumeCode gives "27". Otherwise the result is "24" when game info gameType
     * is "2", and "28" for any other value, including a missing one. getGameInfo() must be
     * non-null, which both callers check first.
     */
    private static String resolveFeeType(String consumeCode)
    {
        String gameType = GameSession.getInstance().getGameInfo().get("gameType");

        if (TextUtils.isEmpty(consumeCode))
        {
            return "27";
        }
        else
        {
            return ("2".equals(gameType)) ? "24" : "28";
        }
    }

    /**
     * Starts a background consume-info fetch unless one already succeeded today for this SIM, or
     * contentId or channelId is empty.
     */
    public static void refreshConsumeInfo(final Context context)
    {
        CommonUtil.logDebug(TAG, "updateConsumeInfo() start here");
        if (GameSession.getInstance() == null)
        {
            return;
        }

        // This runs at most once per day per SIM. The date stamp is written only after a
        // successful parse in queryConsumeInfo, so a failed fetch is retried on the next call.
        String lastTime = PrefsUtil.getInternalData(context, "last_get_consume_info_" + Const.simCardId);
        // The stored stamp is compared by exact string equality, and queryConsumeInfo writes it
        // with the same getDateTimeStamp(true) call, so the two formats always match.
        String curDate = CommonUtil.getDateTimeStamp(true);
        if (!TextUtils.isEmpty(lastTime) && lastTime.equals(curDate))
        {
            return;
        }

        // When either id is empty, nothing is fetched and no stamp is written, so a later call
        // tries again once the ids are set.
        if (!TextUtils.isEmpty(Const.contentId) && !TextUtils.isEmpty(Const.channelId))
        {
            // The request runs on its own thread, and no callback is passed, so failures go to
            // CallbackBillingBase's default onError.
            new Thread(new Runnable()
            {

                public void run()
                {
                    queryConsumeInfo(context, Const.contentId, Const.channelId, null);
                }
            }).start();
        }
    }

    /**
     * Posts contentId and channelId to weixin/queryConsumeInfo. A reply counts as success only if
     * it parses as XML and has a consumeCodes node with children. The callback then gets the
     * parsed root rather than the consumeCodes node, and every failure reports "-1" with an empty
     * message.
     */
    public static void queryConsumeInfo(final Context context, String contentId, String channelId,
        final ResultCallback callback)
    {
        CommonUtil.logDebug(TAG, "updateConsumeInfo() start here");
        CommonUtil.logDebug(TAG, "contentId:" + contentId + "   channelId:" + channelId);
        RequestParams params = new RequestParams();
        params.put("contentId", contentId);
        params.put("channelId", channelId);

        CallbackBillingBase base = new CallbackBillingBase(params)
        {

            @Override
            public void onResponse(int statusCode, byte[] responseBody, Header[] headers)
            {
                // If the session has gone by the time the reply arrives, the reply is dropped and
                // neither onData nor onError runs.
                if (GameSession.getInstance() == null)
                {
                    return;
                }

                // new String(byte[]) decodes with the platform default charset.
                String resp = new String(responseBody).trim();

                BillingInfo consumeCodeInfoContainer = DomManager.parseXml(resp);
                if (consumeCodeInfoContainer != null)
                {
                    BillingInfo consumeNodes = consumeCodeInfoContainer.findNode("consumeCodes");
                    // A consumeCodes node with no children is handled like a missing one, so an
                    // empty list never replaces the cached one.
                    if (consumeNodes == null || consumeNodes.isLeaf())
                    {
                        onError("-1", "");
                    }
                    else
                    {

                        CommonUtil.logDebug(TAG, "setInternalData here");
                        // The raw XML is cached before onData, so the cache and the date stamp
                        // are already written even if the session refresh throws.
                        PrefsUtil.setInternalData(context, "key_consume_info" + Const.simCardId, resp);
                        PrefsUtil.setInternalData(context, "last_get_consume_info_" + Const.simCardId,
                            CommonUtil.getDateTimeStamp(true));
                        onData(consumeCodeInfoContainer);
                    }
                }
                else
                {
                    onError("-1", "");
                }
            }

            @Override
            public void onData(Object resp)
            {

                // The session is not checked again here; onResponse checked it just before calling
                // onData.
                GameSession.getInstance().refreshConsumeInfo((BillingInfo) resp);

                if (callback != null)
                {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public String getUrl()
            {
                return Const.serverUrl + "weixin/queryConsumeInfo";
            }

            @Override
            public void onError(String resultCode, String resultMsg)
            {
                // When a callback is given it gets the failure alone, and the base class's default
                // handling is skipped.
                if (callback != null)
                {
                    callback.onFailure(resultCode, resultMsg);
                }
                else
                    super.onError(resultCode, resultMsg);
            }
        };
        base.start();
    }

    /**
     * Asks discount/preCharge/ whether a charge may proceed. onAvailable receives the mapped
     * status plus message, provinceCode and creditRank; onUnavailable receives the mapped code.
     * GameSession.getInstance() is used without a null check, so a session must already exist.
     */
    public static void preCharge(String uid, String consumeIndex, String consumeCode,
        final ConsumeQueryCallback callback)
    {

        RequestParams params = new RequestParams();

        params.put("contentId", Const.contentId);
        params.put("channelId", Const.channelId);
        // The uid is DES-encrypted with the default key, then its UTF-8 bytes are Base64-encoded.
        // If getBytes throws, the uid parameter is left out and the request still goes ahead.
        try
        {
            uid = DesUtils.encryptWithDefaultKey(uid);
            params.put("uid", Base64.encode(uid.getBytes("UTF-8")));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        params.put("userIDType", USER_ID_TYPE);

        // spId is sent only when game info holds a cpId. serviceId and packageId are always sent
        // as empty strings.
        if (GameSession.getInstance().getGameInfo() != null
            && GameSession.getInstance().getGameInfo().get("cpId") != null)
        {
            params.put("spId", GameSession.getInstance().getGameInfo().get("cpId"));
        }
        params.put("serviceId", "");
        params.put("packageId", "");

        // consumeIndex and consumeCode are optional and are left out entirely when empty, not sent
        // blank.
        if (!TextUtils.isEmpty(consumeIndex))
        {
            params.put("consumeIndex", consumeIndex);
        }

        if (!TextUtils.isEmpty(consumeCode))
        {
            params.put("consumeCode", consumeCode);
        }

        CallbackBillingBase base = new CallbackBillingBase(params)
        {

            @Override
            public void onResponse(int statusCode, byte[] responseBody, Header[] headers)
            {
                if (GameSession.getInstance() == null)
                {
                    return;
                }

                String resp = new String(responseBody).trim();

                BillingInfo infoContainer = DomManager.parseXml(resp);
                if (infoContainer != null)
                {
                    // status and message are required. provinceCode and creditRank are optional
                    // and become empty strings when absent.
                    BillingInfo statusInfo = infoContainer.findNode("status");
                    BillingInfo msgInfo = infoContainer.findNode("message");
                    BillingInfo provinceCodeInfo = infoContainer.findNode("provinceCode");
                    BillingInfo creditRankInfo = infoContainer.findNode("creditRank");

                    if (statusInfo != null && msgInfo != null)
                    {
                        // Any status other than "0" goes to onError with the status as the code
                        // and the province code as the message. For example, status "201401"
                        // arrives at onUnavailable as "1" with the province code as its last
                        // argument.
                        if ("0".equals(statusInfo.getText()))
                        {
                            HashMap<String, String> infos = new HashMap<String, String>();
                            infos.put("status", statusInfo.getText());
                            infos.put("message", msgInfo.getText());
                            infos.put("provinceCode", provinceCodeInfo != null ? provinceCodeInfo.getText() : "");
                            infos.put("creditRank", creditRankInfo != null ? creditRankInfo.getText() : "");

                            onData(infos);
                        }
                        else
                        {
                            onError(statusInfo.getText(), (provinceCodeInfo != null ? provinceCodeInfo.getText() : ""));
                        }
                    }
                    else
                    {
                        onError(ResultCodes.FAILED_RESPONSE_INVALID, "");
                    }
                }
                else
                {
                    onError(ResultCodes.FAILED_RESPONSE_INVALID, "");
                }
            }

            @Override
            public void onData(Object resp)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, String> infos = (HashMap<String, String>) resp;
                if (callback != null)
                {
                    // This path is reached only with status "0", so mapResultCode always yields
                    // "0" here.
                    callback.onAvailable(mapResultCode(infos.get("status")), infos.get("message"), infos.get("provinceCode"),
                        infos.get("creditRank"));
                }
            }

            @Override
            public String getUrl()
            {
                return Const.serverUrl + "discount/preCharge/";
            }

            @Override
            public void onError(String resultCode, String resultMsg)
            {

                if (callback != null)
                {
                    // The second argument is always empty. For a server refusal, resultMsg holds
                    // the province code, not a message text.
                    callback.onUnavailable(mapResultCode(resultCode), "", resultMsg);
                }
                else
                    super.onError(mapResultCode(resultCode), resultMsg);
            }
        };
        base.start();
    }

    /**
     * Posts tel, cpparams and consumeCode to weixin/consumeSMSCode. When the session is null or
     * either id is empty, it returns without a request or any callback. What onData receives is
     * decided by the base class's reply handling.
     */
    public static void sendConsumeSms(String tel, String cpparams, String consumeCode, final ResultCallback callback)
    {
        if (GameSession.getInstance() == null || TextUtils.isEmpty(Const.contentId) || TextUtils.isEmpty(Const.channelId))
        {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("contentId", Const.contentId);
        params.put("channelId", Const.channelId);
        params.put("tel", tel);
        params.put("cpparams", cpparams);
        params.put("consumeCode", consumeCode);

        CallbackBillingBase base = new CallbackBillingBase(params)
        {

            @Override
            public void onData(Object resp)
            {

                if (callback != null)
                {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public String getUrl()
            {
                return Const.serverUrl + "weixin/consumeSMSCode";
            }

            @Override
            public void onError(String resultCode, String resultMsg)
            {
                // With no callback, failures are dropped. Unlike the query requests, there is no
                // fall back to super.onError.
                if (callback != null)
                {
                    callback.onFailure(resultCode, resultMsg);
                }
            }
        };
        base.start();
    }

    /**
     * Returns null when the session, either id or the game info is missing. Otherwise it
     * concatenates the compressed id digits, cpparams (16), the device id (9), the province code
     * or "0", Const.businessCode, the cpId (6) and the price (10), with widths in brackets.
     */
    public static String buildSmsText(Context context, String consumeCode, String price, String cpparams)
    {
        if (GameSession.getInstance() == null || TextUtils.isEmpty(Const.contentId) || TextUtils.isEmpty(Const.channelId)
            || GameSession.getInstance().getGameInfo() == null)
        {
            return null;
        }

        String smsText = null;
        String feeType = resolveFeeType(consumeCode);

        // The cpId is left-padded with zeros to 6, or cut to its first 6 characters.
        String cpid = padOrTruncate(GameSession.getInstance().getGameInfo().get("cpId"), 6, true);
        // The input is empty, so this is always twelve zeros.
        String goodsIdTmp = padOrTruncate("", 12, false);
        // compressDigits needs digits only. A non-empty consume code shorter than 12 gets '@'
        // padding, which Long.valueOf rejects.
        String consumeCodeTmp = padOrTruncate(consumeCode, 12, false);
        // A 15-character SIM id becomes its last 12 characters; any other non-empty length becomes
        // twelve zeros.
        String imsi = trimOrPad(Const.simCardId, 12);
        String cpparamsTmp = padOrTruncate(cpparams, 16, false);
        String deviceId = padOrTruncate(GameSession.getDeviceId(true), 9, true);
        // The "packer" value goes in unpadded, so its length changes the length of the whole text.
        String provinceCode = GameSession.getInstance().getGameInfo().get("packer");
        String priceTmp = padOrTruncate(price, 10, true);
        String businessCode = Const.businessCode;
        // Raw digit string: feeType (2), "61004", contentId, channelId, then three 12-character
        // fields. The id lengths decide where compressDigits cuts it.
        String otherIds = CommonUtil.formatPlaceholders("{0}{1}{2}{3}{4}{5}{6}",
            new String[] {feeType, "61004", Const.contentId, Const.channelId, goodsIdTmp, consumeCodeTmp, imsi});

        CommonUtil.logDebug(TAG, "compress before=" + otherIds + ";length=" + otherIds.length());
        // The log line above shows the uncompressed form; from here on otherIds holds the
        // compressed one, or null when it could not be split.
        otherIds = compressDigits(otherIds);
        if (!TextUtils.isEmpty(provinceCode))
        {
            smsText = CommonUtil.formatPlaceholders("{0}{1}{2}{3}{4}{5}{6}", new String[] {
                otherIds, cpparamsTmp, deviceId, provinceCode, businessCode, cpid, priceTmp});
        }
        else
        {
            smsText = CommonUtil.formatPlaceholders("{0}{1}{2}{3}{4}{5}{6}", new String[] {
                otherIds, cpparamsTmp, deviceId, "0", businessCode, cpid, priceTmp});
        }

        CommonUtil.logDebug(TAG, "Sms=" + smsText);

        return smsText;
    }

    /**
     * Posts the payment fields to weixin/networkPayment, using the same fee-type rule and
     * 9-character device id as buildSmsText. The prerequisites match buildSmsText; if they are not
     * met it returns silently, and with no callback any failure is dropped.
     */
    public static void networkPayment(String consumeCode, String cpparams, String tel, String smsVerify, String price,
        final ResultCallback callback)
    {

        if (GameSession.getInstance() == null || TextUtils.isEmpty(Const.contentId) || TextUtils.isEmpty(Const.channelId)
            || GameSession.getInstance().getGameInfo() == null)
        {
            return;
        }
        RequestParams params = new RequestParams();
        String feeType = resolveFeeType(consumeCode);
        params.put("feeType", feeType);
        params.put("contentId", Const.contentId);
        params.put("channelId", Const.channelId);
        params.put("cpparams", cpparams);
        params.put("consumeCode", consumeCode);
        params.put("cpId", GameSession.getInstance().getGameInfo().get("cpId"));
        params.put("tel", tel);
        params.put("smsVerify", smsVerify);
        params.put("deviceId", padOrTruncate(GameSession.getDeviceId(true), 9, true));
        params.put("price", price);
        CallbackBillingBase base = new CallbackBillingBase(params)
        {

            @Override
            public void onData(Object resp)
            {

                if (callback != null)
                {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public String getUrl()
            {
                return Const.serverUrl + "weixin/networkPayment";
            }

            @Override
            public void onError(String resultCode, String resultMsg)
            {
                if (callback != null)
                {
                    callback.onFailure(resultCode, resultMsg);
                }
            }
        };
        base.start();
    }

    // Splits the digit string into four numeric chunks (18 digits each, the last takes the rest)
    // and re-encodes each one as a fixed-width string; returns null if the input cannot be split.
    private static String compressDigits(String sms)
    {
        if (TextUtils.isEmpty(sms))
        {
            return sms;
        }
        StringBuffer sb = new StringBuffer();
        int end = 0;
        try
        {
            // Cuts are at 18, 36 and 54. An 18-digit chunk always fits in a long, but the last
            // chunk takes everything after 54, so a string of 54 characters or fewer, or one whose
            // tail exceeds Long.MAX_VALUE, throws and yields null.
            int len = 18;
            Long[] values = new Long[4];

            for (int i = 0; i < 4; i++)
            {
                if (i == 3)
                {
                    end = sms.length();
                }
                else
                {
                    end += len;
                }
                values[i] = Long.valueOf(sms.substring(i * len, end));
                // The first three chunks use width 11 and the last uses width 6.
                sb.append(i == 3 ? CommonUtil.toPaddedBase62(values[i], 6) : CommonUtil.toPaddedBase62(values[i], 11));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sms = null;
            return sms;
        }

        return sb.toString();
    }

    /**
     * Empty input gives targetLen zeros. Input exactly 3 longer than targetLen loses its first
     * three characters; any other length, including exactly targetLen, also becomes all zeros.
     * With targetLen 12, a 15-digit value keeps its last 12 digits and a 12-digit value returns
     * "000000000000".
     */
    public static String trimOrPad(String s, int targetLen)
    {
        if (TextUtils.isEmpty(s))
        {
            return ZEROS[targetLen - 1];
        }

        int dis = s.length() - targetLen;

        if (dis == 3)
        {
            s = s.substring(3, s.length());
        }
        else
        {
            s = ZEROS[targetLen - 1];
        }

        return s;
    }

    /**
     * Empty input gives targetLen zeros. Longer input keeps its first targetLen characters, and
     * shorter input is left-padded with zeros when reverse is true or with '@' when false. For
     * example, price "100" at width 10 with reverse gives "0000000100", and cpparams "abc" at
     * width 16 without reverse gives thirteen '@' then "abc". targetLen must be 1 to 16.
     */
    public static String padOrTruncate(String s, int targetLen, boolean reverse)
    {
        if (TextUtils.isEmpty(s))
        {
            s = ZEROS[targetLen - 1];
        }
        else
        {
            int dis = targetLen - s.length();
            if (dis < 0)
            {
                s = s.substring(0, targetLen);
            }
            else if (dis > 0)
            {
                if (reverse)
                {
                    s = ZEROS[dis - 1] + s;
                }
                else
                {
                    s = ZEROS[dis - 1].replace("0", "@") + s;
                }
            }
        }
        return s;
    }

    /**
     * The input must not be null. 201404 and 201412 both map to 4, and 201006 and 201411 both
     * map to 5.
     */
    private static String mapResultCode(String originResultCode)
    {
        // Unlisted codes map to "-1". For example, "201403" gives "3", while "200001" and "100001"
        // both give "-1".
        if (originResultCode.equals(ResultCodes.SUCCESS))
        {
            return "0";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_DAY_LIMIT))
        {
            return "1";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_MONTH_LIMIT))
        {
            return "2";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_PAY_INTERVAL))
        {
            return "3";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_PROVINCE_SUSPENDED) || originResultCode.equals(ResultCodes.FAILED_CREDIT_EXPIRED))
        {
            return "4";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_NOT_ENOUGH_MONEY) || originResultCode.equals(ResultCodes.FAILED_CREDIT_LIMIT))
        {
            return "5";
        }
        else if (originResultCode.equals(ResultCodes.FAILED_CONSUME_CODE))
        {
            return "6";
        }
        else
        {
            return "-1";
        }
    }

    /**
     * These are compile-time String constants, so they can be read as
     * SmsPayApi.ExtraCodes.FAILED_TIMEOUT without any instance, even though the class is an inner
     * class.
     */
    public class ExtraCodes
    {
        public static final String FAILED_TIMEOUT = "2000";
        public static final String FAILED_NO_RECORD = "201242";
        public static final String FAILED_BIND = "1012";
    }
}
