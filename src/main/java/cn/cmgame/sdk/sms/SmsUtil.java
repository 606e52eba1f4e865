/*
 * Reads the IMSI and IMEI from the TelephonyManager, turning any failure into a fixed fallback.
 * Also maps the active network's subtype to a generation number.
 */
package cn.cmgame.sdk.sms;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.cmgame.sdk.crypto.CommonUtil;

/**
 * SIM, device and mobile network facts used by the billing and SMS code.
 */
public class SmsUtil {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** SIM卡的IMSI，没有SIM卡或无法读取时为"0" */
	public static String getSimCardId(Context context) {
		try {
			// A missing service or a refused permission throws inside the try and gives "0", as
			// does a null or empty IMSI.
			String imsi = telephony(context).getSubscriberId();
			return TextUtils.isEmpty(imsi) ? "0" : imsi;
		} catch (Exception e) {
			return "0";
		}
	}

	/** 设备IMEI，无法读取时为"" */
	public static String getDeviceId(Context context) {
		try {
			// A null IMEI gives "", and so does a thrown exception such as a denied permission.
			String imei = telephony(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** 移动网络代别：1为2G，2为3G，3为4G及以上，其他为0 */
	public static int getNetworkType(Context context) {
		// No active network gives -1, which, like any unlisted subtype, falls through to 0. For
		// example, NETWORK_TYPE_LTE gives 3.
		switch (CommonUtil.getNetworkSubtype(context)) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return 1;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return 3;
		default:
			return 0;
		}
	}
}
