// STAND-IN for the packed purchase SDK's entry (a plain billing stand-in, not the real SDK): see the class comment.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * STAND-IN, not the real SDK: the static members that the {@link Purchase} facade reaches by
 * reflection, so that the mm pay screen and pre-query run their own code on this machine. Init,
 * pre-query and the final result of an order are posted to the main looper; the order's pay view is
 * a plain view with the item, price and app name and three buttons. A tap reports the user action
 * at once ("1110000") and then posts the final result. Every payment is answered UNPAID unless a
 * test calls setPaid(true). Codes of the stand-in's own: INIT_REFUSED, UNPAID.
 */
public class Purchase_ {

	public static final String INIT_OK = "1010000";
	/** init without an appId or appKey */
	public static final String INIT_REFUSED = "1019901";
	public static final String PREQUERY_OK = "0";
	public static final String USER_ACTION = "1110000";
	public static final int ACTION_CONFIRM = 1110001;
	public static final int ACTION_CANCEL = 1110002;
	public static final int ACTION_CHANGE = 1110003;
	public static final String ORDER_OK = "1030000";
	public static final String ORDER_CANCEL = "1030008";
	public static final String ORDER_CHANGE = "1030015";
	/** a confirmed payment that the stand-in answers unpaid */
	public static final String UNPAID = "1039901";
	/** an empty or missing payCode */
	public static final String PAYCODE_ERROR = "5";

	private static OnPurchaseListener pending;
	private static boolean paid;

	/** Makes every later confirmed payment answer paid (true) or unpaid (false). */
	public static synchronized void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static synchronized void init(Context context, final OnPurchaseListener listener, String appId,
			String appKey, String programId, String channelId, String ptId) {
		pending = listener;
		final String code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? INIT_REFUSED : INIT_OK;
		post(listener, new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(code);
			}
		});
	}

	public static synchronized void preQuery(Context context, String payCode, final OnPurchaseListener listener) {
		pending = listener;
		final boolean known = !TextUtils.isEmpty(payCode);
		post(listener, new Runnable() {
			@Override
			public void run() {
				// the stand-in knows no province: "0", as the plug-in answers on Wi-Fi
				listener.onPreQueryFinish(known ? PREQUERY_OK : PAYCODE_ERROR, known, known ? "0" : PAYCODE_ERROR,
						"0");
			}
		});
	}

	public static synchronized View order(Context context, final String payCode, int count, String tradeId,
			boolean needInput, final OnPurchaseListener listener, String userData, String itemShow, String itemPrice,
			String appName, String extra, boolean isExpress, boolean isMonthly, String orderId) {
		if (TextUtils.isEmpty(payCode)) {
			listener.onResult(PAYCODE_ERROR, payCode, System.currentTimeMillis(), 0, null);
			return null;
		}
		pending = listener;
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		for (String text : new String[] { itemShow, itemPrice, appName }) {
			TextView line = new TextView(context);
			line.setText(text);
			view.addView(line);
		}
		view.addView(button(context, "Confirm", listener, payCode, ACTION_CONFIRM));
		view.addView(button(context, "Cancel", listener, payCode, ACTION_CANCEL));
		view.addView(button(context, "Change pay way", listener, payCode, ACTION_CHANGE));
		return view;
	}

	public static synchronized void clean() {
		pending = null;
	}

	private static Button button(Context context, String word, final OnPurchaseListener listener,
			final String payCode, final int action) {
		Button button = new Button(context);
		button.setText(word);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized (Purchase_.class) {
					if (pending != listener) {
						return;
					}
					listener.onResult(USER_ACTION, payCode, System.currentTimeMillis(), action, null);
					final String code = action == ACTION_CANCEL ? ORDER_CANCEL
							: action == ACTION_CHANGE ? ORDER_CHANGE : paid ? ORDER_OK : UNPAID;
					post(listener, new Runnable() {
						@Override
						public void run() {
							listener.onResult(code, payCode, System.currentTimeMillis(), action, null);
						}
					});
				}
			}
		});
		return button;
	}

	/** Posts the answer to the main looper, where it reaches the listener if it is still the pending one. */
	private static void post(final OnPurchaseListener listener, final Runnable answer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (Purchase_.class) {
					if (pending != listener) {
						return;
					}
					pending = null;
				}
				answer.run();
			}
		});
	}
}
