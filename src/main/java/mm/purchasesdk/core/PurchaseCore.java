/*
 * Implements IPurchase with every interface method declared native, while the Java constructor
 * wires up a background request pipeline. Construction starts a RequestThread, builds a
 * CommandDispatcher around this object, that thread and a PurchaseViewManager, then links the
 * dispatcher to the thread and to the thread's Handler, so the three objects refer to each other.
 * The private Java helpers initSDK and checkAppIdAndAppkey record app and device state in static
 * stores and validate the credentials.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.core.utils.AppInfoStore;
import mm.purchasesdk.core.utils.DeviceInfo;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.NetworkChecker;
import mm.purchasesdk.ui.PurchaseViewManager;

public class PurchaseCore implements IPurchase {
	private RequestThread workerThread;
	public static final String TAG = "PurchaseCore";
	View purchaseView;
	private CommandDispatcher commandDispatcher;
	private Context context;
	private PurchaseViewManager uiHelper;
	private Handler handler;
	private String appId = null;
	private String appKey = null;

	static {
		// Runs once when the class is initialized, before the first constructor call or the first
		// use of any native method.
		JniLib.a(PurchaseCore.class, 36);
	}

	/**
	 * Each instance starts its own worker thread. start comes before initialize and getHandler,
	 * and the dispatcher is registered on the thread before it gets the handler, so both links are
	 * in place when the constructor returns.
	 */
	public PurchaseCore() {
		this.uiHelper = new PurchaseViewManager();
		this.workerThread = new RequestThread(StringTable.get(""));
		this.workerThread.start();
		this.workerThread.initialize();
		this.commandDispatcher = new CommandDispatcher(this, this.workerThread,
				this.uiHelper);
		this.workerThread.setCommandDispatcher(this.commandDispatcher);
		this.handler = this.workerThread.getHandler();
		this.commandDispatcher.setHandler(this.handler);
	}

	private void initSDK(Context context, String appId, String appKey,
			String version) {
		String packageName = context.getPackageName();
		AppInfoStore.saveAppInfo(packageName, appId, appKey);
		// Network availability is checked twice, once on its own for setSupported and again after
		// hasPermission for setEnabled. Enabled therefore implies supported only if the network
		// state does not change between the two checks.
		boolean networkAvailable = NetworkChecker.isNetworkAvailable(context);
		DeviceInfo.setSupported(Boolean.valueOf(networkAvailable));
		DeviceInfo.setEnabled(Boolean.valueOf(DeviceInfo.hasPermission()
				&& NetworkChecker.isNetworkAvailable(context)));
		DeviceInfo.setCachedImei(DeviceInfo.getCountryCode(context));
		DeviceInfo.setCachedId(DeviceInfo.getSubscriberId(context));
	}

	@Override
	public native void init(Context context,
			OnPurchaseListener listener) throws Exception;

	@Override
	public native void preQuery(Context context, String paycode,
			OnPurchaseListener listener) throws Exception;

	@Override
	public native void query(Context context, String paycode,
			String customInfo, OnPurchaseListener listener)
			throws Exception;

	@Override
	public native View order(Context context, String productId,
			int productnumber, String productPrice, boolean unScheduled,
			OnPurchaseListener listener, String producturl,
			String productname, String pCode, String payWay,
			String userData, String transactionID, String sPayCode,
			boolean autoPay, boolean countdown, String channelId)
			throws Exception;

	@Override
	public native void unsubscribe(Context context, String paycode,
			OnPurchaseListener listener, String customInfo)
			throws Exception;

	@Override
	public native void unlock();

	@Override
	public native void setTimeout(int connectTimeout, int readTimeout);

	@Override
	public native void clearCache(Context context) throws Exception;

	@Override
	public native void enableCache(boolean enable);

	@Override
	public native void setAppInfo(String appId, String appKey,
			String payCode, String channelId, String cpPrivate)
			throws Exception;

	@Override
	public native void initSo(Context context);

	// Returns an error code when the app id or app key is missing, otherwise an empty string
	private String checkAppIdAndAppkey(Context context, String appId,
			String appKey) {
		String errorCode = "";
		// appId is checked first, so when both values are blank only the appId error comes back.
		// trim makes a value of only whitespace, such as "  ", count as missing.
		if ((appId == null) || (appId.trim().length() == 0)) {
			Logger.logDebug(
					TAG,
					StringTable.get(""));
			errorCode = mm.purchasesdk.core.product.ProductInfoManager
					.getInfo("");
		} else if ((appKey == null) || (appKey.trim().length() == 0)) {
			Logger.logDebug(
					TAG,
					StringTable.get(""));
			errorCode = mm.purchasesdk.core.product.ProductInfoManager
					.getInfo("");
		}
		return errorCode;
	}

	/**
	 * The only native method here that declares InfoException instead of a general Exception.
	 */
	public native void createInfo(int paramInt)
			throws mm.purchasesdk.core.resources.InfoException;

	public native void bill();

	@Override
	public native String getSDKVersion(Context context) throws Exception;

	public native boolean isLetterDigitOrChinese(String text);

	public native void showToast();

}
