/*
 * Handler on the caller's Looper holding an UpdateManager; its native handleMessage runs on that
 * looper's thread, and UpdateManager offers static access methods for it.
 */
package mm.purchasesdk.core.autoupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bangcle.andjni.JniLib;

class UpdateHandler extends Handler {
	final UpdateManager manager;

	static {
		JniLib.a(UpdateHandler.class, 57);
	}

	UpdateHandler(UpdateManager manager,Looper looper){
		super(looper);
		this.manager = manager;
	}

	@Override
	public native void handleMessage(Message msg);

}
