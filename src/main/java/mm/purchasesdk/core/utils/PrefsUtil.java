/*
 * Native static helpers overloaded by value type: one writer takes an Object, and the readers for
 * int, Long, String and boolean each take a context, file name, key and default value.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class PrefsUtil {

	public native static void IiiiiiiiiI(Context context, String fileName,
			String key, Object value);

	public native static int IiiiiiiiiI(Context context, String fileName,
			String key, int defValue);

	public native static long IiiiiiiiiI(Context context, String fileName,
			String key, Long defValue);

	public native static String IiiiiiiiiI(Context context, String fileName,
			String key, String defValue);

	public native static boolean IiiiiiiiiI(Context context, String fileName,
			String key, boolean defValue);

	static {
		JniLib.a(PrefsUtil.class, 100);
	}
}
