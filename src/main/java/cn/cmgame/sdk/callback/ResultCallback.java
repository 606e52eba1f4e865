package cn.cmgame.sdk.callback;

/**
 * Result of an asynchronous request. Callers override only the methods they need.
 */
public abstract class ResultCallback {

	/**
	 * Empty defaults, so a result the subclass does not override is dropped.
	 */
	public void onSuccess(Object result) {
	}

	public void onFailure(String code, String msg) {
	}

	/** Failure without a code (LogReporter) */
	public void onFailure(String msg) {
	}
}
