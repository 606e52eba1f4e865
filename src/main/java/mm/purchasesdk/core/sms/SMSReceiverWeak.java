/*
 * A broadcast receiver whose receive handling and every accessor are native methods; the only Java
 * logic is two private helpers that choose a text by SdkConfig.mode. Its state is a context, a
 * message, a timer thread and a sent flag.
 */
package mm.purchasesdk.core.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.strings.ConfigStrings;
import mm.purchasesdk.core.utils.SdkConfig;
import mm.purchasesdk.core.utils.TimerThread;
import mm.purchasesdk.ui.UiStrings;

public class SMSReceiverWeak extends BroadcastReceiver {
	private static final String tag = "SMSReceiverWeak";
	private Context context;
	private Message message;
	private TimerThread request;
	/**
	 * Boxed Boolean that starts as false rather than null.
	 */
	private Boolean smsSent = false;
	/**
	 * Public and non-final, so any class can reassign either action string while the app runs.
	 */
	public static String sendAction = "aspire.iap.SMS_SEND_ACTIOIN";
	public static String deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";

	// Text picked by the current SDK mode
	private String getServiceName() {
		String name;
		// Mode 0 reads from ConfigStrings; mode 2 and every other mode read UiStrings with the
		// same key, so the two non-zero branches return the same lookup.
		switch (SdkConfig.mode) {
		case 0:
			name = ConfigStrings.lookup("");
			break;
		case 2:
			name = UiStrings.lookup("");
			break;
		default:
			name = UiStrings.lookup("");
			break;
		}
		return name;
	}

	// Text picked by the current SDK mode
	private String getAltServiceName() {
		String name;
		// Only mode 2 uses UiStrings; every other mode, including 0, falls to ConfigStrings.
		switch (SdkConfig.mode) {
		case 2:
			name = UiStrings.lookup("`whwave");
			break;
		default:
			name = ConfigStrings.lookup("");
			break;
		}
		return name;
	}

	@Override
	public native void onReceive(Context context, Intent intent);

	public native void IiiiiiiiiI(TimerThread request);

	public native Context IiiiiiiiiI_2();

	public native void IiiiiiiiiI(Context context);

	public native Message IiiiiiiiiI_3();

	public native void IiiiiiiiiI(Message message);

	public native void IiiiiiiiiI(Boolean b);

	public native Boolean IiiiiiiiiI_4();

	static {
		JniLib.a(SMSReceiverWeak.class, 91);
	}
}
