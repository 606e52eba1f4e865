/*
 * Gathers the SDK's result codes as String constants and hands code-to-text lookups to a second
 * class, PurchaseCode_, which it reaches only through reflection. getDescription, addReason,
 * getReasonMsg and getReason each load that class by name, fetch the declared method of the same
 * name with String parameters and invoke it, so this class has no compile-time link to it. The
 * only state kept here is the static statusCode string, read and written by getStatusCode and
 * setStatusCode without locking, so it is shared by the whole process and the last write wins.
 */
package mm.purchasesdk.core;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Every String constant here is a static final field set from a literal, which makes it a
 * compile-time constant that Java copies into calling classes; changing a value means recompiling
 * those callers, or they keep the old one.
 */
public class PurchaseCode {

	/**
	 * Codes for the unsubscribe exchange, one for each stage from building the request URL, header
	 * and XML to parsing the response XML, its error code and its body.
	 */
	public static final String UNSUBS_REQ_URL_ERR = "";
	public static final String UNSUBS_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String UNSUBS_REQ_XML_EXCPTION_ERROR = "";
	public static final String UNSUBS_RESP_XML_EXCPTION_ERROR = "";
	public static final String UNSUBS_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String UNSUBS_RESP_XML_BODY_PARSE_ERR = "";
	public static final String BILL_DYMARK_CREATE_ERROR = "";
	public static final String BILL_STATICMARK_FIALED = "";
	public static final String BILL_SMSCODE_ERROR = "";
	public static final String BILL_CHANGE_ERROR = "";
	public static final String BILL_CANCEL_FAIL = "";
	public static final String BILL_PW_FAIL = "";
	//第三方计费
	public static final String BILL_THIRDTYPE_PAY = "";
	/**
	 * Billing request and response codes, using the same stage pattern as the unsubscribe group
	 * above.
	 */
	public static final String BILL_REQ_URL_ERR = "";
	public static final String BILL_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String BILL_REQ_XML_EXCPTION_ERROR = "";
	public static final String BILL_RESP_XML_EXCPTION_ERROR = "";
	public static final String BILL_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String BILL_RESP_XML_BODY_PARSE_ERR = "";
	/**
	 * The SMS-code exchange, again split into request URL, header, XML and the three response
	 * parse stages.
	 */
	public static final String SMSCODE_REQ_URL_ERR = "";
	public static final String SMSCODE_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String SMSCODE_REQ_XML_EXCPTION_ERROR = "";
	public static final String SMSCODE_RESP_XML_EXCPTION_ERROR = "";
	public static final String SMSCODE_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String SMSCODE_RESP_XML_BODY_PARSE_ERR = "";
	/**
	 * The pay-code query exchange, following the same six-stage layout.
	 */
	public static final String PAYCODEQRY_REQ_URL_ERR = "";
	public static final String PAYCODEQRY_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String PAYCODEQRY_REQ_XML_EXCPTION_ERROR = "";
	public static final String PAYCODEQRY_RESP_XML_EXCPTION_ERROR = "";
	public static final String PAYCODEQRY_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String PAYCODEQRY_RESP_XML_BODY_PARSE_ERR = "";
	public static final String COPYRIGHT_FILE_NOT_FOUND = "";
	public static final String COPYRIGHT_VALIDATE_FAIL = "";
	public static final String COPYRIGHT_PARSE_ERR = "";
	/**
	 * Success codes for init, query, unsubscribe, SMS code and pay-code query.
	 */
	public static final String INIT_OK = "";
	public static final String QUERY_OK = "";
	public static final String UNSUBS_OK = "";
	public static final String SMSCODE_OK = "";
	public static final String PAYCODEQRY_OK = "";
	//计费
	public static final String BILL_ORDER_OK = "";
	//预支付成功
	public static final String PREQUERY_OK = "";
	/**
	 * Pre-query success variants plus the request and response stage errors of the pre-query
	 * exchange.
	 */
	public static final String PREQUERY_OK_CHECKGRAPHON = "";
	public static final String PREQUERY_OK_PAYPASSWDON = "";
	public static final String PREQUERY_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String PREQUERY_REQ_XML_EXCPTION_ERROR = "";
	public static final String PREQUERY_RESP_XML_EXCPTION_ERROR = "";
	public static final String PREQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String PREQUERY_RESP_XML_BODY_PARSE_ERR = "";
	/**
	 * The WEAK-prefixed codes, which cover product info, billing XML, pay codes, ordering, SMS and
	 * an unknown-error catch-all.
	 */
	public static final String WEAK_PRODUCTINFO_ERR = "";
	public static final String WEAK_BILL_XML_PARSE_ERR = "";
	public static final String WEAK_BILL_NOORDER = "";
	public static final String WEAK_INIT_OK = "";
	public static final String WEAK_INIT_NOT_CMCC = "";
	public static final String WEAK_BILL_PAYCODE_NULL = "";
	public static final String WEAK_BILL_PAYCODE_ERR = "";
	//下单成功
	public static final String WEAK_ORDER_OK = "";
	//重发下单成功
	public static final String WEAK_ORDER_OK_TIMEOUT = "";
	//计费Data为空
	public static final String WEAK_ORDER_DATA_NULL = "";
	//计费失败
	public static final String WEAK_ORDER_OMP_ERR = "";
	public static final String WEAK_BILL_SMS_ERR = "";
	public static final String WEAK_BILL_CANCEL_FAIL = "";
	public static final String WEAK_BILL_INVALID_APP = "";
	public static final String WEAK_CREATE_SMS_ERR = "";
	public static final String WEAK_UNKNOWN_ERR = "";
	/**
	 * Certificate application errors, split by app, config, IMEI, value and other causes.
	 */
	public static final String APPLYCERT_APP_ERR = "";
	public static final String APPLYCERT_CONFIG_ERR = "";
	public static final String APPLYCERT_IMEI_ERR = "";
	public static final String APPLYCERT_VALUE_ERR = "";
	public static final String APPLYCERT_OTHER_ERR = "";
	public static final String NONE_NETWORK = "";
	/**
	 * The query exchange, which adds a response-check code to the usual six stages.
	 */
	public static final String QUERY_REQ_URL_ERR = "";
	public static final String QUERY_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String QUERY_REQ_XML_EXCPTION_ERROR = "";
	public static final String QUERY_RESP_XML_EXCPTION_ERROR = "";
	public static final String QUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String QUERY_RESP_XML_BODY_PARSE_ERR = "";
	public static final String QUERY_CHECKRESPONSE_ERR = "";
	/**
	 * Generic request and response stage codes that carry no operation prefix.
	 */
	public static final String REQ_URL_ERR = "";
	public static final String REQ_HEADER_EXCPTION_ERROR = "";
	public static final String REQ_XML_EXCPTION_ERROR = "";
	public static final String RESP_XML_EXCPTION_ERROR = "";
	public static final String RESP_XML_ERRORCODE_PARSE_ERR = "";

	public static final String LOADCHANNEL_ERR = "";

	public static final String INVALID_SIDSIGN_ERR = "";
	public static final String PERQUERY_NO_SEND_SMS_ON_ANDROID6 = "";
	/**
	 * Unlike the constants around it, this value is written out in the source, so callers get that
	 * literal inlined into their own code.
	 */
	public static final String QUERY_INVALID_USER = "254";
	// 网络连接超时
	public static final String NETWOEK_SOCKETTIMEOUT_ERR = "";
	// HTTP状态码错误(!200)
	public static final String NETWORK_HTTPSTATUS_ERR = "";
	// 未知错误
	public static final String NETWOEK_ERR = "";

	/**
	 * App-query codes, which add purchased, not-purchased, product-error, user-cancel and OK
	 * results to the stage errors.
	 */
	public static final String APPQUERY_REQ_URL_ERR = "";
	public static final String APPQUERY_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String APPQUERY_REQ_XML_EXCPTION_ERROR = "";
	public static final String APPQUERY_RESP_XML_EXCPTION_ERROR = "";
	public static final String APPQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String APPQUERY_RESP_XML_BODY_PARSE_ERR = "";
	public static final String APPQUERY_RESP_OK_PURCHASED = "";
	public static final String APPQUERY_RESP_OK_NOPURCHASED = "";
	public static final String APPQUERY_RESP_PRODUCT_ERROR = "";
	public static final String APPQUERY_USER_CANCAL = "";
	public static final String APPQUERY_OK = "";


	
	 // ---------------------------检测版本更新------------------------------------------------
	
	public static final String SDK_UPDATE_OK = "";
	/**
	 * Results of the SDK update check, covering download validation, missing package or URL,
	 * response checks and the request and response stages.
	 */
	public static final String SDK_UPDATE_ERROR = "";
	public static final String SDK_UPDATE_DOWNLOAD_CHECK_INVALIDATED ="";
	public static final String SDK_UPDATE_PACK_NOT_EXIST = "";
	public static final String SDK_UPDATE_DOWNLOAD_URL_NOT_EXIST = "";
	public static final String SDK_UPDATE_CHECKRESPONSE_ERR = "";
	public static final String SDK_UPDATE_EXCEPITON_ERROR = "";
	public static final String SDK_UPDATE_REQ_URL_ERR = "";
	public static final String SDK_UPDATE_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String SDK_UPDATE_REQ_XML_EXCPTION_ERROR = "";
	public static final String SDK_UPDATE_RESP_XML_EXCPTION_ERROR = "";
	public static final String SDK_UPDATE_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String SDK_UPDATE_RESP_XML_BODY_PARSE_ERR = "";
	
	/**
	 * Codes for empty required values: app id, app key id and version.
	 */
	public static final String APPID_EMPTY = "";
	public static final String APPKEYID_EMPTY = "";
	public static final String VERSION_EMPTY = "";

	/**
	 * Authorization codes, with the stage errors plus check-code, billed, product, pay-way and
	 * static-mark failures.
	 */
	public static final String AUTH_CHECKCODE_ERROR = "";
	public static final String AUTH_BILLED_FIALED = "";
	public static final String AUTH_PRODUCT_ERROR = "";
	public static final String AUTH_REQ_URL_ERR = "";
	public static final String AUTH_REQ_HEADER_EXCPTION_ERROR = "";
	public static final String AUTH_REQ_XML_EXCPTION_ERROR = "";
	public static final String AUTH_RESP_XML_EXCPTION_ERROR = "";
	public static final String AUTH_RESP_XML_ERRORCODE_PARSE_ERR = "";
	public static final String AUTH_RESP_XML_BODY_PARSE_ERR = "";
	public static final String AUTH_ALLPAYWAY_ERR = "";
	public static final String AUTH_OK = "";
	public static final String AUTH_STATICMARK_FIALED = "";
	public static final String AUTH_CHECKRESPONSE_ERR = "";

	/**
	 * Certificate errors, from SMS and IMSI through PKI, public key, SID, network failure and
	 * request cancellation.
	 */
	public static final String CERT_SMS_ERR = "";
	public static final String CERT_IMSI_ERR = "";
	public static final String CERT_PKI_ERR = "";
	public static final String CERT_EXCEPTION = "";
	public static final String CERT_IAP_UPDATE = "";
	public static final String CERT_PUBKEY_ERR = "";
	public static final String CETRT_SID_ERR = "";
	public static final String CERT_NETWORK_FAIL = "";
	public static final String CERT_REQUEST_CANCEL = "";
	
	public static final String NOT_CMCC_ERR = "";
 
	public static final String BILL_CHECKCODE_ERROR = "";
	public static final String BILL_CHECKRESPONSE_ERR = "";
 
	/**
	 * A String, while the TT_ACTIONTYPE_ values below are ints, so the two cannot be compared with
	 * each other directly.
	 */
	public static final String TT_ACTIONTYPE = "";
	/**
	 * The six action values run from 1110001 to 1110006 in steps of one, so each is distinct and
	 * ascends in declaration order.
	 */
	public static final int TT_ACTIONTYPE_SURE = 1110001;
	public static final int TT_ACTIONTYPE_CANCEL = 1110002;
	public static final int TT_ACTIONTYPE_CHANAGE = 1110003;
	public static final int TT_ACTIONTYPE_PROTOCOL_AGREE = 1110004;
	public static final int TT_ACTIONTYPE_PROTOCOL_DISAGREE = 1110005;
	public static final int TT_ACTIONTYPE_PROTOCOL_DETAIL = 1110006;
	private static HashMap<String, String> mCodeInfo = null;
	/**
	 * Starts as an empty string and is changed only through setStatusCode; one copy is shared by
	 * every caller in the process.
	 */
	private static String statusCode = "";

	/**
	 * Delegates to PurchaseCode_.getDescription(String) and returns whatever it returns, cast to
	 * String. The class and method are looked up again on every call, and nothing is cached
	 * between calls.
	 */
	public static String getDescription(String source) throws InvocationTargetException  {
		Object o = null;

		Class cls = null;
		try {
			cls = Class.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		Method mid = null;
		try {
			// getDeclaredMethod finds only a method declared on PurchaseCode_ itself, not an
			// inherited one, with exactly one String parameter.
			mid = cls.getDeclaredMethod("getDescription",
					new Class[] { String.class });
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}

		try {
			if (mid == null)  {
				Log.e("sec", "getDescription is null");
			}
			// The Class object is passed as the receiver, which reflection ignores when the target
			// is static. If the target throws, the exception reaches the caller wrapped in
			// InvocationTargetException; access and argument errors are printed and swallowed,
			// which leaves o null.
			o = mid.invoke(cls, new Object[] { source });
		} catch (IllegalAccessException localIllegalAccessException) {
			localIllegalAccessException.printStackTrace();
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} 
		// A null result is returned as null, and a non-String result would throw
		// ClassCastException here.
		return (String) o;
	}

	/**
	 * Overwrites the one shared value; there is no check for null or for duplicates.
	 */
	public static void setStatusCode(String statusCode) {
		PurchaseCode.statusCode = statusCode;
	}

	/**
	 * Forwards the code and reason pair to PurchaseCode_.addReason(String, String); it returns
	 * nothing, so any result of the target is discarded.
	 */
	public static void addReason(String statusCode, String reason) throws InvocationTargetException  {
		 
		Class cls = null;
		try {
			cls = Class.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		Method mid = null;
		try {
			// The lookup needs two String parameters in the order statusCode, reason, matching the
			// argument array used below.
			mid = cls.getDeclaredMethod("addReason",
					new Class[] { String.class, String.class });
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}

		try {
			if (mid == null)  {
				Log.e("sec", "addReason is null");
			}
			 // Arguments go in the same order as the parameters: statusCode, then reason. Access
			 // and argument errors are printed and swallowed, so the caller gets no sign that the
			 // call failed.
			 mid.invoke(cls, new Object[] { statusCode, reason });
		}  catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}   
	}

	/**
	 * Returns PurchaseCode_.getReasonMsg for the code, or null when the call hits an access or
	 * argument error, which is printed and not rethrown.
	 */
	public static String getReasonMsg(String statusCode) throws InvocationTargetException  {
		Object o = null;
		
		Class cls = null;
		try {
			cls = Class.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		Method mid = null;
		try {
			mid = cls.getDeclaredMethod("getReasonMsg",
					new Class[] { String.class });
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}

		try {
			if (mid == null)  {
				Log.e("sec", "getReasonMsg is null");
			}
			o = mid.invoke(cls, new Object[] { statusCode });
		}  catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}     
		return (String) o;
	}

	/**
	 * Follows the same lookup and invoke steps as getReasonMsg, but targets
	 * PurchaseCode_.getReason, so the two can return different text for the same code.
	 */
	public static String getReason(String statusCode) throws InvocationTargetException  {
		Object o = null;
		
		Class cls = null;
		try {
			cls = Class.forName("mm.purchasesdk.core.PurchaseCode_");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		Method mid = null;
		try {
			mid = cls.getDeclaredMethod("getReason",
					new Class[] { String.class });
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}

		try {
			if (mid == null)  {
				Log.e("sec", "getReasonMsg is null");
			}
			// Exceptions thrown inside getReason still reach the caller as
			// InvocationTargetException, as the throws clause declares.
			o = mid.invoke(cls, new Object[] { statusCode });
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}   
  
		return (String) o;
	}

	/**
	 * Returns the last value given to setStatusCode, or the empty string it starts with if that
	 * was never called.
	 */
	public static String getStatusCode() {
		return statusCode;
	}

}
