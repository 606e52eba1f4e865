/*
 * Android Handler bound to the caller's Looper and holding an UpdateService; its native
 * handleMessage runs on that looper's thread for each message.
 */
package mm.purchasesdk.core.autoupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bangcle.andjni.JniLib;

class DownloadHandler extends Handler {
	final UpdateService service;

	static {
		JniLib.a(DownloadHandler.class, 58);
	}

	DownloadHandler(UpdateService service, Looper looper) {
		super(looper);
		this.service = service;
	}
	@Override
	public native void handleMessage(Message msg);
	
}
