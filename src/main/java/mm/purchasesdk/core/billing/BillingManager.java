/*
 * Holds fixed retry and timeout values for billing and one native static method taking a Context;
 * the class initializer binds the native method before setting the 30000 ms timeout.
 */
package mm.purchasesdk.core.billing;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class BillingManager {
    private static long lastCheckTime = 0;
    private static long TIMEOUT_MS;
    static final int MAX_RETRIES = 3;
    static final int RETRY_DELAY = 150;
    static final int TIMEOUT_SHORT = 9;
    /**
     * Derived as 9 * 15, which gives 135.
     */
    static final int TIMEOUT_MEDIUM = TIMEOUT_SHORT * 15;
    static final int RETRY_INTERVAL = 15;
    static final String TAG = "BillingManager";

    static {
        // binds the native methods of this class
        JniLib.a(BillingManager.class, 85);
        TIMEOUT_MS = 30000L;
    }

    public static native String IiiiiiiiiI(Context context);
}
