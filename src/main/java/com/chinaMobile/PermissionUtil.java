/*
 * Package-private permission checks, each native: a general one taking a permission name, and
 * three fixed ones for network state, Wi-Fi state and internet access.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class PermissionUtil {
	static {
		JniLib.a(PermissionUtil.class, 15);
	}

	static native boolean isWithPermission(Context context, String permission);

	static native boolean isWith_ACCESS_NETWORK_STATE_Permission(Context context);
	
	static native boolean isWith_ACCESS_WIFI_STATE_Permission(Context context);
	
	static native boolean isWith_INTERNET_Permission(Context context);
}
