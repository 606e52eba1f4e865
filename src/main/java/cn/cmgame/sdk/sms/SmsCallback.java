package cn.cmgame.sdk.sms;

/**
 * Result of SmsSender.send: exactly one of the three is called, on the main thread.
 */
public interface SmsCallback {

	void onSent(String target, String body);

	/**
	 * reason is the SmsManager result code as decimal text, or the text of the exception that
	 * stopped sending.
	 */
	void onFailed(String target, String reason);

	void onTimeout();
}
