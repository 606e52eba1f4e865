/*
 * A Thread subclass whose run method is native and bound in the class initializer; the constructor
 * only stores the Handler it is given.
 */
package mm.purchasesdk.core.security;

import android.os.Handler;

import com.bangcle.andjni.JniLib;

public class MarkThread extends Thread {
    private static final String THREAD_NAME = "MarkThread";
    private Handler handler;
    private int priority = 7;

    static {
        // binds the native methods of this class
        JniLib.a(MarkThread.class, 83);
    }

    public MarkThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public native void run();
}
