package cn.cmgame.sdk.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one text message and reports exactly one of: sent, failed (with the SmsManager result
 * code), or timed out when no result came within the given time. These come on the main thread,
 * except a failure to hand the message to SmsManager, which is reported at once.
 */
public class SmsSender {

	private static final String ACTION_SENT = "cn.cmgame.sdk.sms.SENT";

	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	public static void send(final Context context, final String target, final String body,
			final SmsCallback callback, int timeoutMs) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// A distinct action per send, so concurrent sends each receive only their own result.
		final String action = ACTION_SENT + "." + SEQUENCE.incrementAndGet();
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (finish(context, this, handler)) {
					if (getResultCode() == Activity.RESULT_OK) {
						callback.onSent(target, body);
					} else {
						callback.onFailed(target, "" + getResultCode());
					}
				}
			}
		};
		// RECEIVER_NOT_EXPORTED exists from API 33; the receiver then takes only broadcasts from
		// this app.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, new IntentFilter(action));
		}
		// The timeout is armed before sending, so no outcome can arrive without one pending.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (finish(context, receiver, handler)) {
					callback.onTimeout();
				}
			}
		}, timeoutMs);

		// The intent is bound to this package; its unique action keeps PendingIntents with the
		// same request code 0 apart. FLAG_IMMUTABLE is required from API 31.
		PendingIntent sent = PendingIntent.getBroadcast(context, 0,
				new Intent(action).setPackage(context.getPackageName()),
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		try {
			// Only a sent report is asked for, so onSent means the message was sent, not that it
			// was delivered.
			SmsManager.getDefault().sendTextMessage(target, null, body, sent, null);
		} catch (Exception e) {
			// This failure is reported on the caller's thread, not the main thread.
			if (finish(context, receiver, handler)) {
				callback.onFailed(target, e.toString());
			}
		}
	}

	/** Ends a send once; false when its result was already reported. */
	private static boolean finish(Context context, BroadcastReceiver receiver, Handler handler) {
		// Receiver, timeout and exception paths race; unregistering succeeds only once, so the
		// first one reports and the rest get IllegalArgumentException and stay silent.
		synchronized (receiver) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException alreadyDone) {
				return false;
			}
			// The handler is new for each send, so clearing all its callbacks cancels only this
			// send's timeout.
			handler.removeCallbacksAndMessages(null);
			return true;
		}
	}
}
