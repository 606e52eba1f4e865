package cn.cmgame.sdk.callback;

/**
 * Result of the pre-charge query (SmsPayApi.preCharge): usable or not usable.
 */
public interface ConsumeQueryCallback {

	void onAvailable(String code, String message, String provinceCode, String creditRank);

	/**
	 * The argument order differs from onAvailable: provinceCode comes before message.
	 */
	void onUnavailable(String code, String provinceCode, String message);
}
