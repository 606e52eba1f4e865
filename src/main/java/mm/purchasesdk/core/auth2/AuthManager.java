/*
 * Declares two static native overloads named IiiiiiiiiI. One takes a Context and returns a boxed
 * Boolean; the other also takes a BaseRequest and a BaseConfig and can throw InfoException.
 */
package mm.purchasesdk.core.auth2;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.protocol.BaseConfig;
import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.protocol.InfoException;

/**
 * 方法调用 认证
 */
public class AuthManager {
	private static final String managerTag = "AuthManager";

	static {
		JniLib.a(AuthManager.class, 88);
	}

	public static native Boolean IiiiiiiiiI(Context context);

	public static native boolean IiiiiiiiiI(Context context, BaseRequest request,
			BaseConfig response) throws InfoException;

}
