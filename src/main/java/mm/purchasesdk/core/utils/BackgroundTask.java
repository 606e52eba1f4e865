/*
 * Stores an app id, an app key, a callback object and an Android context for a Runnable whose run
 * body is native, so the constructor only keeps the four values for later.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;

import com.bangcle.andjni.JniLib;

class BackgroundTask implements Runnable {
    private String appKey;
    private String appId;
    private Object callback;
    private Context appContext;

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(BackgroundTask.class, 107);
    }

    public BackgroundTask(Context context, String appId, String appKey, Object callback) {
        this.appKey = appKey;
        this.appId = appId;
        this.callback = callback;
        this.appContext = context;
    }

    @Override
    public native void run();
}
