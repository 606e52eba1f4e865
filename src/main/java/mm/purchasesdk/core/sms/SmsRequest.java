/*
 * A BaseRequest subclass whose overridden request method and accessors are all native; it keeps a
 * tag and a result code string that starts as "0".
 */
package mm.purchasesdk.core.sms;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.protocol.BaseRequest;

public class SmsRequest extends BaseRequest {
	private static final String tag = "SMSRequest";
	private String resultCode = "0";

	public native void IIIiIIiiII(String data);

	public native String IiiiiiiiiI_2();

	public native void IiiiiiiiiI_3(String resultCode);

	@Override
	public native String IiiiiiiiiI(Context context, String callback,
			String url);

	static {
		JniLib.a(SmsRequest.class, 93);
	}
}
