/*
 * Runnable that carries a Context and a string into its native run method; both are set once in
 * the constructor and never reassigned.
 */
package mm.purchasesdk.ui;

import android.content.Context;

import com.bangcle.andjni.JniLib;

final class ContextRunnable implements Runnable {
    final Context context;
    final String text;

    static {
        // binds the native implementations of this class
        JniLib.a(ContextRunnable.class, 124);
    }

    ContextRunnable(Context c, String t) {
        this.context = c;
        this.text = t;
    }

    @Override
    public native void run();

}
