/*
 * Defines level constants 0 to 3 and a static logLevel that starts at 1 (LEVEL_DEBUG) with logging
 * switched on. The logging entry points, overloaded by tag, message, optional exception and
 * optional level, are native. An instance only stores a target object.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public class Logger {
    private static final String TAG = "LogUtil";
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 3;
    /**
     * Holds 1, the value of LEVEL_DEBUG, after class load. Because it is public and non-final, any
     * caller can reassign it.
     */
    public static int logLevel;
    private static boolean logEnabled;
    protected static final boolean LOGGING_ENABLED = true;
    private Object target;

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(Logger.class, 103);
        logLevel = 1;
        // Copies the constant true into a mutable field, so logging starts enabled but can be
        // changed later.
        logEnabled = LOGGING_ENABLED;
    }

    public Logger(Object target) {
        this.target = target;
    }

    public static native void IIIiIIiiII(String tag, String message);

    public static native void IIIiIIiiII(String tag, String message, Exception e);

    public static native void IiIIIiIiII(String tag, String message);

    public static native void IiIIIiIiII(String tag, String message, Exception e);

    public static native void IiiiiiiiiI();

    public static native void IiiiiiiiiI(int level, String tag, String message);

    public static native void IiiiiiiiiI(int level, String tag, String message, Exception e);

    public static native void IiiiiiiiiI(String tag, String message);

    public static native void IiiiiiiiiI(String tag, String message, Exception e);

    public static native void iIiiiiIiiI(String tag, String message);

    public static native void iIiiiiIiiI(String tag, String message, Exception e);
}
