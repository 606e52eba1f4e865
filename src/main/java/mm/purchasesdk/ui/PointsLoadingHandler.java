/*
 * Handler that runs on a given Looper and passes messages to its native handleMessage. It holds
 * the AP3PointsLoading only through a weak reference, so queued messages do not keep that object
 * alive.
 */
package mm.purchasesdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bangcle.andjni.JniLib;

import java.lang.ref.WeakReference;

class PointsLoadingHandler extends Handler {
    private final WeakReference<AP3PointsLoading> activityRef;

    static {
        // binds the native implementations of this class
        JniLib.a(PointsLoadingHandler.class, 114);
    }

    public PointsLoadingHandler(Looper looper, AP3PointsLoading activity) {
        super(looper);
        activityRef = new WeakReference<AP3PointsLoading>(activity);
    }

    @Override
    public native void handleMessage(Message msg);
}
