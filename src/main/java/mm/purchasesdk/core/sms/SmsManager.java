/*
 * Exposes one native String lookup taking a Context; none of its logic is in Java.
 */
package mm.purchasesdk.core.sms;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class SmsManager {

	static final String managerName = "SMSManager";

	public static native String IiiiiiiiiI(Context context);

	static {
		JniLib.a(SmsManager.class, 92);
	}
}
