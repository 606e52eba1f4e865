/*
 * A Handler whose messages run on the Looper given to its constructor, holding the RequestThread
 * it serves; its message handling is native and is set up when the class loads.
 */
package mm.purchasesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bangcle.andjni.JniLib;

class CoreHandler extends Handler {
    final RequestThread requestThread;

    CoreHandler(RequestThread requestThread, Looper looper) {
        super(looper);
        this.requestThread = requestThread;
    }

    @Override
    public native void handleMessage(Message msg);

    static {
        JniLib.a(CoreHandler.class, 90);
    }
}
