/*
 * Declares the purchase operations a host app calls on the SDK: setup (init, initSo, setAppInfo,
 * setTimeout), code queries, ordering, unsubscribing, unlocking, cache control and version lookup,
 * several of which take an OnPurchaseListener.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.view.View;

import mm.purchasesdk.OnPurchaseListener;

public interface IPurchase {

	public abstract void init(Context context, OnPurchaseListener listener)
			throws Exception;

	public abstract void preQuery(Context context, String paycode,
			OnPurchaseListener listener) throws Exception;

	public abstract void query(Context context, String paycode, String customInfo,
			OnPurchaseListener listener) throws Exception;

	/**
	 * The only method that returns a View; its sixteen arguments are positional, so adjacent
	 * Strings or booleans passed in the wrong order still compile.
	 */
	public abstract View order(Context context, String productId, int productnumber,
			String productPrice, boolean unScheduled, OnPurchaseListener listener,
			String producturl, String productname, String pCode, String payWay,
			String userData, String transactionID, String sPayCode,
			boolean autoPay, boolean countdown, String channelId)
			throws Exception;

	public abstract void unsubscribe(Context context, String paycode,
			OnPurchaseListener listener, String customInfo) throws Exception;

	public abstract void unlock();

	/**
	 * Takes two separate timeouts, one for connecting and one for reading, instead of a single
	 * value.
	 */
	public abstract void setTimeout(int connectTimeout, int readTimeout);

	public abstract void initSo(Context context);

	/**
	 * Deprecated, like clearCache below, so the compiler warns any caller that still uses it.
	 */
	@Deprecated
	public abstract void enableCache(boolean enable);

	@Deprecated
	public abstract void clearCache(Context context) throws Exception;

	public abstract void setAppInfo(String appId, String appKey,
			String payCode, String channelId, String cpPrivate) throws Exception;

	/**
	 * 获取SDK版本
	 */
	public abstract String getSDKVersion(Context paramContext) throws Exception;

}
