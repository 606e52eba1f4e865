/*
 * Builds, signs, sends and reads back purchase-protocol HTTP exchanges as static helpers. On the
 * way out, requestContent encrypts the request body, setRequestHeaders and attachSignatureHeader
 * fill the HttpPost headers, and signRequest attaches or clears a SignView. On the way back,
 * readResponseBody extracts and, in testing mode, decodes the entity text, and checkResponseBody
 * validates it with the parser. Failures become PurchaseException, and reason codes and status
 * codes are written to the shared static PurchaseCode_ state for later lookup. buildRequestContent
 * turns padded, hashed identifiers into a signed value through native IdentifyApp helpers and an
 * HttpHelper round trip, returning null after setting a status code when any step fails.
 */
package mm.purchasesdk.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.bangcle.andjni.JniLib;
import com.ccit.mmwlan.vo.SignView;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Hashtable;

import mm.purchasesdk.auth.HttpHelper;
import mm.purchasesdk.auth.SignManager;
import mm.purchasesdk.config.AppConfig;
import mm.purchasesdk.core.PurchaseCode_;
import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.protocol.BaseParser;
import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.protocol.PurchaseException;
import mm.purchasesdk.core.autoupdate.resource.ResourceStrings;
import mm.purchasesdk.core.request.SignedRequest;
import mm.purchasesdk.core.utils.ByteUtils;
import mm.purchasesdk.core.utils.CommUtil;
import mm.purchasesdk.core.utils.LogUtil;
import mm.purchasesdk.core.utils.NetworkUtil;
import mm.purchasesdk.core.utils.PhoneUtils;
import mm.purchasesdk.nativeinterface.IdentifyApp;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class NetworkProvider {

	private static final String LOG_TAG = "NetworkProvider";
	/**
	 * Header names used by setRequestHeaders alongside the header whose name is EMPTY_STRING.
	 */
	static final String CONTENT_TYPE_HEADER = "content-type";
	static final String CALLING_LINE_ID_HEADER = "x-up-calling-line-id";
	/**
	 * Used both as the name of the first header in setRequestHeaders and as the key argument of
	 * the native handledata call in requestContent.
	 */
	static final String EMPTY_STRING = "";

	public NetworkProvider() {
	}

	// Binds this class to its native implementations.
	static {
		JniLib.a(NetworkProvider.class, 81);
	}

	// On failure the reason headers of the response are recorded and thrown instead.
	private static String checkResponseBody(BaseRequest request,
			BaseParser parser, HttpResponse response, String content)
			throws PurchaseException {
		// Any exception raised in this try, including the PurchaseException thrown by its own
		// checks, lands in the catch below, which decides the final error code.
		try {
			if (!parser.isValid(content)) {
				LogUtil.logWarn(LOG_TAG,
						ResourceStrings.get(""));
				content = ErrorCodes.responseError(request);
				throw new PurchaseException(content);
			}
			// Validity alone is not enough: the parser must also have produced a non-empty result
			// before the raw content is returned unchanged.
			if (TextUtils.isEmpty(parser.getResult())) {
				content = ErrorCodes.emptyResponseError(request);
				throw new PurchaseException(content);
			} else {
				return content;
			}
		} catch (Exception e) {
			LogUtil.logInfoException(LOG_TAG,
					CommUtil.stringToKey(""), e);
			// The first name locates the reason-code header and the second the reason-description
			// header of the response.
			String[] headerNames = {
					ResourceStrings.get(""),
					CommUtil.stringToKey("")
			};
			String reasonCode;
			String reasonDesc;
			try {
				// Apache getHeaders returns an empty array when the header is absent, so indexing
				// [0] throws and the caller gets a generic response error instead of a reason
				// code.
				reasonCode = response.getHeaders(headerNames[0])[0].getValue();
				reasonDesc = response.getHeaders(headerNames[1])[0].getValue();
				LogUtil.logDebug(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(reasonCode).append(CommUtil.stringToKey("")).append(reasonDesc).toString());
			} catch (Exception headerError) {
				throw new PurchaseException(
						ErrorCodes.responseError(request));
			}
			// The description is recorded against the code so it can be looked up later, and the
			// thrown message is the reason code itself.
			PurchaseCode_.addReason(reasonCode, reasonDesc);
			throw new PurchaseException(reasonCode);
		}
	}

	/**
	 * Declared synchronized, so concurrent calls to this native overload are serialized on the
	 * NetworkProvider class lock.
	 */
	public static synchronized native String IiiiiiiiiI(Context context,
			BaseRequest request, String content, BaseParser parser)
			throws PurchaseException;

	private static String requestContent(Context context,
			BaseRequest request, int i) throws PurchaseException {
		// The int is passed as its decimal text (3 becomes "3"), together with the native key at
		// index 0.
		String content = request.encryptContent(context, (new StringBuilder()).append(i).toString(), IdentifyApp.getkey(0));
		if (content == null) {
			LogUtil.logWarn(LOG_TAG,
					ResourceStrings.get(""));
			throw new PurchaseException(
					ErrorCodes.requestError(request));
		}
		LogUtil.logDebug(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(content).toString());
		// In testing mode the encrypted text is encoded again through native handledata with mode
		// 4 and the empty key, then turned back into a string by ByteUtils.
		if (NetworkUtil.isTesting()) {
			try {
				byte[] encoded = IdentifyApp.handledata(4, EMPTY_STRING, content.getBytes(ResourceStrings.get("")));
				if (encoded == null) {
					LogUtil.logWarn(LOG_TAG,
							CommUtil.stringToKey(""));
					throw new PurchaseException(
							ErrorCodes.requestError(request));
				}
				content = ByteUtils.bytesToString(encoded);
				LogUtil.logInfo(LOG_TAG, (new StringBuilder(
						ResourceStrings.get(""))).append(content).toString());
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset here is only printed; content keeps its pre-encoding
				// value and processing continues.
				e.printStackTrace();
			}
		}
		// Rechecks after the testing branch, where content was replaced by the output of
		// ByteUtils.bytesToString.
		if (content == null) {
			LogUtil.logWarn(LOG_TAG,
					CommUtil.stringToKey(""));
			throw new PurchaseException(
					ErrorCodes.requestError(request));
		}
		LogUtil.logDebug(LOG_TAG, (new StringBuilder(
				ResourceStrings.get(""))).append(content).toString());
		return content;
	}

	public static native HttpResponse IiiiiiiiiI(Context context,
			HttpClient client, HttpPost post, String url, String body,
			BaseRequest request) throws PurchaseException;

	/**
	 * setHeader replaces any existing header with the same name, so calling this twice on one post
	 * leaves three headers, not six.
	 */
	private static void setRequestHeaders(HttpPost post, String headerValue) {
		String contentType = ResourceStrings.get("");
		String callingLineId = CommUtil.stringToKey("");
		BasicHeader[] headers = {
				new BasicHeader(EMPTY_STRING, headerValue), 
				new BasicHeader(CONTENT_TYPE_HEADER, contentType), 
				new BasicHeader(CALLING_LINE_ID_HEADER, callingLineId)
		};
		// Walks indexes 0, 1 and 2 and returns once the index reaches 3, which sets every header
		// in the array in order.
		int i = 0;
		do {
			if (i >= 3) {
				return;
			}
			BasicHeader header = headers[i];
			post.setHeader(header);
			i++;
		} while (true);
	}

	/**
	 * Steps run in a fixed order: missing entity, unreadable entity, empty raw body, failed
	 * decoding, and finally an empty decoded body, each ending in a PurchaseException.
	 */
	private static String readResponseBody(BaseRequest request,
			HttpResponse response) throws PurchaseException {
		String errorCode = null;
		String failCode = null;
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			LogUtil.logWarn(LOG_TAG,
					ResourceStrings.get(""));
			failCode = ErrorCodes.responseError(request);
			throw new PurchaseException(failCode);
		}
		String raw;
		try {
			// Reads the entity with an explicit charset; any read or parse failure becomes a
			// generic response error.
			raw = EntityUtils.toString(entity,
					CommUtil.stringToKey(""));
		} catch (Exception e) {
			LogUtil.logInfoException(LOG_TAG,
					ResourceStrings.get(""),
					e);
			errorCode = ErrorCodes.responseError(request);
			throw new PurchaseException(errorCode);
		}
		String body = raw;
		LogUtil.logDebug(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(body).toString());
		// Rejecting an empty body here keeps empty input away from the native decoder below.
		if (body == null || body.length() == 0) {
			LogUtil.logWarn(LOG_TAG,
					ResourceStrings.get(""));
			errorCode = ErrorCodes.responseError(request);
			throw new PurchaseException(errorCode);
		}
		if (NetworkUtil.isTesting()) {
			try {
				byte[] encrypted = ByteUtils.stringToBytes(body);
				// Decoded natively with mode 0 and the key at index 1; a null result counts as a
				// response error.
				byte[] decrypted = IdentifyApp.handledata(0, IdentifyApp.getkey(1), encrypted);
				if (decrypted == null) {
					LogUtil.logWarn(LOG_TAG,
							CommUtil.stringToKey(""));
					failCode = ErrorCodes.responseError(request);
					throw new PurchaseException(failCode);
				}
				body = new String(decrypted, ResourceStrings.get(""));
				LogUtil.logDebug(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(body).toString());
			} catch (UnsupportedEncodingException e) {
				LogUtil.logInfoException(LOG_TAG,
						CommUtil.stringToKey(""), e);
				errorCode = ErrorCodes.responseError(request);
				throw new PurchaseException(errorCode);
			}
		}
		// Because an empty raw body was already rejected, this branch is reached only when
		// decoding in testing mode yields empty text.
		if (TextUtils.isEmpty(body)) {
			LogUtil.logWarn(LOG_TAG,
					CommUtil.stringToKey(""));
			String[] headerNames = {
					ResourceStrings.get(""),
					CommUtil.stringToKey("")
			};
			String reasonCode;
			String reasonDesc;
			// Here only a NullPointerException is mapped to a generic response error while reading
			// the reason headers.
			try {
				reasonCode = response.getHeaders(headerNames[0])[0].getValue();
				reasonDesc = response.getHeaders(headerNames[1])[0].getValue();
				LogUtil.logDebug(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(reasonCode).append(CommUtil.stringToKey("")).append(reasonDesc).toString());
			} catch (NullPointerException e) {
				errorCode = ErrorCodes.responseError(request);
				throw new PurchaseException(errorCode);
			}
			PurchaseCode_.addReason(reasonCode, reasonDesc);
			throw new PurchaseException(reasonCode);
		} else {
			return body;
		}
	}

	private static void signRequest(BaseRequest request)
			throws PurchaseException {
		// When signing is not required, the request is left exactly as it was.
		boolean signRequired = PhoneUtils.isSignRequired();
		try {
			if (signRequired) {
				LogUtil.logDebug(LOG_TAG,
						ResourceStrings.get(""));
				int status = SignManager.checkStatus();
				String reason;
				String reasonDesc;
				SignView signView;
				// Only a checkStatus result of 0 triggers signing; any other status sends the
				// request with its SignView cleared to null.
				if (status == 0) {
					LogUtil.logDebug(LOG_TAG,
							CommUtil.stringToKey(""));
					signView = SignManager.sign(SignManager.getConfig(), null);
					if (signView.getResult() == 0)
						request.setSignView(signView);
					else {
						LogUtil.logDebug(LOG_TAG,
								ResourceStrings.get(""));
						// On a non-zero sign result the SignManager is reset before the reason,
						// carrying the numeric result appended to its description, and the status
						// code are recorded.
						SignManager.reset(null, false);
						reason = CommUtil.stringToKey(""); 
						reasonDesc = (new StringBuilder(ResourceStrings.get(""))).append(signView.getResult()).toString();
						PurchaseCode_.addReason(reason, reasonDesc); 
						reason = CommUtil.stringToKey("");
						PurchaseCode_.setStatusCode(reason);
						throw new PurchaseException(
								ResourceStrings.get(""));
					}
				} else {
                    request.setSignView((SignView)null);
                }
			}
		} catch (Exception e) {
			LogUtil.logInfoException(LOG_TAG,
					CommUtil.stringToKey(""), e);
			String statusCode = ResourceStrings.get("");
			PurchaseCode_.setStatusCode(statusCode);
			throw new PurchaseException(CommUtil.stringToKey(""));
		}
	}

	/**
	 * Requests that are not SignedRequest instances pass through without this header.
	 */
	private static void attachSignatureHeader(Context context,
			BaseRequest request, HttpPost post) throws PurchaseException {
		if (request instanceof SignedRequest) {
			SignedRequest signedRequest = (SignedRequest) request;
			String content = buildRequestContent(context, signedRequest.getPayload(), signedRequest.getSignKey());
			// buildRequestContent sets a status code on each of its failure paths, and that code
			// becomes the exception message here.
			if (content == null || TextUtils.isEmpty(content)) {
				String statusCode = PurchaseCode_.getStatusCode();
				throw new PurchaseException(statusCode);
			}
			LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(content).toString());
			BasicHeader[] headers = {
					new BasicHeader(CommUtil.stringToKey(""), content)
			};
			BasicHeader header = headers[0];
			post.setHeader(header);
		}
	}

	// Builds the signed content through the native helpers and the remote service; returns null on failure.
	private static String buildRequestContent(Context context, String requestKey, String signKey)
    {
        String deviceId;
        String appIdCode;
        String itemIdCode;
        String imeiCode;
        String iccidCode;
        String orderIdCode;
        String plainContent;
        String userId;
        String firstLabel;
        String presetValue;
        String secondLabel;
        String cpId;
        String reservedValue;
        String appSign;
        String extra;
        String cpParam;
        String contentParam;
        String encrypted;
        String encryptedTail;
        String requestKeyHash;
        String signKeyHash;
        String encContent;
        String payTypeCode;
        String digest;
        Hashtable<String, Object> response;
        String statusCode;
        byte[] data;
        String text;
        String emptyStatus;
        byte[] decoded;
        // Each identifier is hashed, parsed as a long and rendered as text, then padded with
        // trailing spaces to a minimum width: 10 for IMEI and ICCID, 9 for order id, 8 for item
        // id, 6 for device and app id.
        deviceId = CommUtil.getDeviceId();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(deviceId).toString());
        appIdCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString(AppConfig.getInstance().getAppId())));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(AppConfig.getInstance().getAppId()).append(ResourceStrings.get("")).append(appIdCode).toString());
        itemIdCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString(AppConfig.getInstance().getItemId())));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(itemIdCode).toString());
        imeiCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString(PhoneUtils.getImei(context))));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(imeiCode).toString());
        // Padding only lengthens short values; for example a 7-character code becomes 10
        // characters with three trailing spaces, while longer codes pass through unchanged.
        if(imeiCode.length() < 10)
            imeiCode = padString(imeiCode, 10);
        iccidCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString(PhoneUtils.getIccid(context))));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(iccidCode).toString());
        if(iccidCode.length() < 10)
            iccidCode = padString(iccidCode, 10);
        orderIdCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString(AppConfig.getInstance().getOrderId())));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(AppConfig.getInstance().getOrderId()).append(CommUtil.stringToKey("")).append(orderIdCode).toString());
        if(orderIdCode.length() < 9)
            orderIdCode = padString(orderIdCode, 9);
        if(deviceId.length() < 6)
            deviceId = padString(deviceId, 6);
        if(appIdCode.length() < 6)
            appIdCode = padString(appIdCode, 6);
        if(itemIdCode.length() < 8)
            itemIdCode = padString(itemIdCode, 8);
        // The padded values feed the native plaincontent call, which later becomes the prefix of
        // the digest input.
        plainContent = IdentifyApp.plaincontent(appIdCode, itemIdCode, iccidCode, imeiCode, deviceId, orderIdCode);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(plainContent).toString());
        userId = AppConfig.getInstance().getUserId().trim();
        firstLabel = NetworkUtil.getNetworkLabel(1);
        presetValue = CommUtil.stringToKey("");
        secondLabel = NetworkUtil.getNetworkLabel(2);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(presetValue).toString());
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(secondLabel).toString());
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(firstLabel).toString());
        cpId = AppConfig.getInstance().getCpId();
        reservedValue = CommUtil.stringToKey("");
        // A configured app signature takes precedence; only when it is empty is the installed
        // package signature read from the context.
        if(TextUtils.isEmpty(AppConfig.getInstance().getAppSign()))
            appSign = CommUtil.getPackageSignature(context);
        else
            appSign = AppConfig.getInstance().getAppSign();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(appSign).toString());
        // Extra and cp parameter fall back to fixed values when not configured, so the native
        // encrypt call always receives these arguments.
        if(TextUtils.isEmpty(AppConfig.getInstance().getExtra()))
            extra = CommUtil.stringToKey("");
        else
            extra = AppConfig.getInstance().getExtra();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(extra).toString());
        if(TextUtils.isEmpty(AppConfig.getInstance().getCpParam()))
            cpParam = CommUtil.stringToKey("");
        else
            cpParam = AppConfig.getInstance().getCpParam();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(cpParam).toString());
        contentParam = AppConfig.getInstance().getContentParam();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(contentParam).toString());
        encrypted = IdentifyApp.contentEncrypt(deviceId, imeiCode, itemIdCode, firstLabel, contentParam, presetValue, secondLabel, userId, cpId, appIdCode, iccidCode, orderIdCode, reservedValue, appSign, cpParam, "", "", "", extra);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(encrypted).toString());
        // Keeps only the last 10 characters of the encrypted text, so an encrypted value shorter
        // than 10 characters throws StringIndexOutOfBoundsException.
        encryptedTail = encrypted.substring(encrypted.length() - 10, encrypted.length());
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(encryptedTail).toString());
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(requestKey).toString());
        // Both keys are reduced to the first 10 characters of their native MD5 output before being
        // combined by enccontent.
        requestKeyHash = IdentifyApp.MD5Encrypt(false, requestKey, requestKey.length()).substring(0, 10);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(requestKeyHash).toString());
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(signKey).toString());
        signKeyHash = IdentifyApp.MD5Encrypt(false, signKey, signKey.length()).substring(0, 10);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(signKeyHash).toString());
        encContent = IdentifyApp.enccontent(encryptedTail, requestKeyHash, signKeyHash, presetValue, "");
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(encContent).toString());
        // The pay type is hashed from its decimal text and padded to 2 characters with
        // HttpHelper's padding rather than the local padString.
        payTypeCode = CommUtil.longToText(Long.parseLong(CommUtil.hashString("" + AppConfig.getInstance().getPayType())));
        if(payTypeCode.length() < 2)
            payTypeCode = HttpHelper.padString(payTypeCode, 2);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(payTypeCode).toString());
        // Digest input is plainContent followed by encContent without its first character; its MD5
        // is cut to 14 characters and prefixed with the pay type code, giving 16 characters when
        // that code is exactly 2 long.
        digest = (new StringBuilder(String.valueOf(plainContent))).append(encContent.substring(1)).toString();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(digest).toString());
        digest = IdentifyApp.MD5Encrypt(false, digest, digest.length()).substring(0, 14);
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(digest).toString());
        digest = (new StringBuilder(payTypeCode)).append(digest).toString();
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(digest).toString());
        // The digest travels together with plainContent and encContent in a single HttpHelper
        // send, whose reply is a Hashtable keyed by field name.
        response = HttpHelper.getInstance(context).send(plainContent, encContent, true, digest);
        // A missing reply sets a status code and returns null, which attachSignatureHeader turns
        // into a PurchaseException.
        if(response == null)
        {
            LogUtil.logInfo(LOG_TAG, CommUtil.stringToKey(""));
            statusCode = ResourceStrings.get("");
            PurchaseCode_.setStatusCode(statusCode);
            return null;
        }
        // Any status other than the expected one is stored both in PurchaseCode_ and as the
        // AppConfig error code before returning null.
        statusCode = (String)response.get(CommUtil.stringToKey(""));
        LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(statusCode).toString());
        if(statusCode.compareTo("") != 0)
        {
            PurchaseCode_.setStatusCode(statusCode);
            AppConfig.getInstance().setErrorCode(PurchaseCode_.getStatusCode());
            return null;
        } else
        {
            data = (byte[])response.get(CommUtil.stringToKey(""));
            // The payload bytes are converted to a String with the platform default charset.
            text = new String(data);
            if(TextUtils.isEmpty(text))
            {
                LogUtil.logInfo(LOG_TAG, ResourceStrings.get(""));
                emptyStatus = CommUtil.stringToKey("");
                PurchaseCode_.setStatusCode(emptyStatus);
                return null;
            }
            // The text is encoded and then hex-decoded, and the bytes are returned in
            // Arrays.toString form, so the bytes 1 and -2 become "[1, -2]" in the header value.
            decoded = CommUtil.decodeHex(CommUtil.encodeText(text));
            LogUtil.logInfo(LOG_TAG, (new StringBuilder(ResourceStrings.get(""))).append(Arrays.toString(decoded)).toString());
            LogUtil.logInfo(LOG_TAG, (new StringBuilder(CommUtil.stringToKey(""))).append(text).toString());
            return Arrays.toString(decoded);
        }
	}

	// Pads with trailing spaces up to the given length.
	private static String padString(String s, int i)
    {
		// Returns s unchanged when it already has at least i characters; for example "abc" with 6
		// becomes "abc" followed by three spaces.
		while (s.length() < i) 
			s = (new StringBuilder(s)).append(" ").toString();

        return s;
	}

}
