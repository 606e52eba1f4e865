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
		JniLib.a(PurchaseCore.class, 36);
	}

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
		boolean networkAvilable = NetworkChecker.isNetworkAvailable(context);
		DeviceInfo.setSupported(Boolean.valueOf(networkAvilable));
		DeviceInfo.setEnabled(Boolean.valueOf(DeviceInfo.hasPermission()
				&& NetworkChecker.isNetworkAvailable(context)));
		DeviceInfo.setCachedImei(DeviceInfo.getCountryCode(context));
		DeviceInfo.setCachedId(DeviceInfo.getSubscriberId(context));
	}

	@Override
	public native void init(Context paramContext,
			OnPurchaseListener paramOnPurchaseListener) throws Exception;

	@Override
	public native void preQuery(Context paramContext, String paramString,
			OnPurchaseListener paramOnPurchaseListener) throws Exception;

	@Override
	public native void query(Context paramContext, String paramString1,
			String paramString2, OnPurchaseListener paramOnPurchaseListener)
			throws Exception;

	@Override
	public native View order(Context paramContext, String paramString1,
			int paramInt, String paramString2, boolean paramBoolean,
			OnPurchaseListener paramOnPurchaseListener, String paramString3,
			String paramString4, String paramString5, String paramString6,
			String paramString7, String paramString8, String paramString9,
			boolean paramBoolean2, boolean paramBoolean3, String paramString10)
			throws Exception;

	@Override
	public native void unsubscribe(Context paramContext, String paramString1,
			OnPurchaseListener paramOnPurchaseListener, String paramString2)
			throws Exception;

	@Override
	public native void unlock();

	@Override
	public native void setTimeout(int paramInt1, int paramInt2);

	@Override
	public native void clearCache(Context paramContext) throws Exception;

	@Override
	public native void enableCache(boolean paramBoolean);

	@Override
	public native void setAppInfo(String paramString1, String paramString2,
			String paramString3, String paramString4, String paramString5)
			throws Exception;

	@Override
	public native void initSo(Context paramContext);

	// Returns an error code when the app id or app key is missing, otherwise an empty string
	private String checkAppIdAndAppkey(Context paramContext, String paramString1,
			String paramString2) {
		String str = "";
		if ((paramString1 == null) || (paramString1.trim().length() == 0)) {
			Logger.logDebug(
					TAG,
					StringTable.get(""));
			str = mm.purchasesdk.core.product.ProductInfoManager
					.getInfo("");
		} else if ((paramString2 == null) || (paramString2.trim().length() == 0)) {
			Logger.logDebug(
					TAG,
					StringTable.get(""));
			str = mm.purchasesdk.core.product.ProductInfoManager
					.getInfo("");
		}
		return str;
	}

	public native void createInfo(int paramInt)
			throws mm.purchasesdk.core.resources.InfoException;

	public native void bill();

	@Override
	public native String getSDKVersion(Context paramContext) throws Exception;

	public native boolean isLetterDigitOrChinese(String paramString);

	public native void showToast();

}
