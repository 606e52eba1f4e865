/*
 * Collects public constants: a name, two numeric strings, an empty string and integer codes from
 * -1 to 16. Several codes share a value, e.g. CODE_0 and CODE_0B are both 0, and the same holds
 * for the 1, 2 and 10 pairs. It also holds a public currentState that starts at -1 and a private
 * cachedFlag that starts false. All methods are native, two of them static synchronized.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public class SdkConfig {
    public static final String GLOBAL_NAME = "Global";
    public static final String TEXT_240 = "240";
    public static final String TEXT_6 = "6";
    public static final String EMPTY_TEXT = "";
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_0 = 0;
    public static final int CODE_0B = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_1B = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_2B = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6B = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_10B = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    /**
     * Starts at -1, the value of CODE_MINUS_1, which is below every other code. It is public and
     * non-final, so callers can also set it directly.
     */
    public static int currentState;
    private static Boolean cachedFlag;

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(SdkConfig.class, 105);
        currentState = -1;
        // A boxed Boolean that starts as false rather than null, so unboxing it right after class
        // load is safe.
        cachedFlag = Boolean.valueOf(false);
    }

    public static native Boolean IiiiiiiiiI();

    public static native String IiiiiiiiiI(String key, String defaultValue);

    /**
     * Static synchronized methods lock on SdkConfig.class, so this method and the synchronized
     * IiiiiiiiiI(int) never run at the same time on different threads.
     */
    public static native synchronized void IiiiiiiiiI_2();

    public static native void IiiiiiiiiI(String value);

    public static native boolean IiiiiiiiiI_3();

    public static native synchronized boolean IiiiiiiiiI(int state);
}
