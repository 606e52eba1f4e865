/*
 * A Runnable that keeps the ConnectionManager given to its constructor in the final owner field;
 * its run() body is native.
 */
package mm.purchasesdk.jni;

import com.bangcle.andjni.JniLib;

class CallbackRunner implements Runnable {
    final ConnectionManager owner;

    static {
        // Binds the native implementation of run().
        JniLib.a(CallbackRunner.class, 32);
    }

    CallbackRunner(ConnectionManager manager) {
        owner = manager;
    }

    @Override
    public native void run();
}
