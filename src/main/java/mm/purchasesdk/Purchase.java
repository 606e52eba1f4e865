package mm.purchasesdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Entry point of the purchase SDK. Like core.PurchaseCode, it is a plain-Java facade: each call
 * goes by reflection to the member of the same name and argument types of the packed
 * mm.purchasesdk.Purchase_, so any failure under it reaches the caller as an exception
 * (InvocationTargetException for one thrown inside the SDK).
 */
public class Purchase {

	private static final String IMPL = "mm.purchasesdk.Purchase_";

	/**
	 * Holds no state; every call below goes through the static call helper.
	 */
	private static Purchase instance;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener, String appId, String appKey,
			String programId, String channelId, String ptId) throws Exception {
		call("init", new Class[] { Context.class, OnPurchaseListener.class, String.class, String.class,
				String.class, String.class, String.class },
				new Object[] { context, listener, appId, appKey, programId, channelId, ptId });
	}

	public void preQuery(Context context, String payCode, OnPurchaseListener listener) throws Exception {
		call("preQuery", new Class[] { Context.class, String.class, OnPurchaseListener.class },
				new Object[] { context, payCode, listener });
	}

	public View order(Context context, String payCode, int count, String tradeId, boolean needInput,
			OnPurchaseListener listener, String userData, String itemShow, String itemPrice,
			String appName, String extra, boolean isExpress, boolean isMonthly, String orderId) throws Exception {
		// A null result passes the cast, and any result that is not a View throws
		// ClassCastException.
		return (View) call("order", new Class[] { Context.class, String.class, int.class, String.class,
				boolean.class, OnPurchaseListener.class, String.class, String.class, String.class,
				String.class, String.class, boolean.class, boolean.class, String.class },
				new Object[] { context, payCode, count, tradeId, needInput, listener, userData, itemShow,
						itemPrice, appName, extra, isExpress, isMonthly, orderId });
	}

	/**
	 * Called without a try by the pay screen, so a failure is only logged.
	 */
	public void clean() {
		try {
			// This also catches the lookup failures, so clean() returns normally even without
			// Purchase_.
			call("clean", new Class[0], new Object[0]);
		} catch (Exception e) {
			Log.e("sec", "clean failed: " + e);
		}
	}

	private static Object call(String name, Class<?>[] types, Object[] args) throws Exception {
		// Throws ClassNotFoundException when Purchase_ is not packed in.
		Class<?> cls = Class.forName(IMPL);
		// Matches only members declared in Purchase_ itself with exactly these types. int.class
		// and boolean.class must stay primitive; invoke boxes and unboxes the arguments.
		Method mid = cls.getDeclaredMethod(name, types);
		// The class object is passed as the receiver, which invoke ignores only for a static
		// member. An instance member would throw IllegalArgumentException.
		return mid.invoke(cls, args);
	}
}
