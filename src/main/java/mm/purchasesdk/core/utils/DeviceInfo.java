/*
 * Holds static device state, cachedId, cachedImsi, cachedImei and three Boolean flags, which the
 * static initializer sets to null, empty strings and false. Two private helpers each find a class
 * and a static two-String method by name through reflection and invoke it. Any lookup or
 * invocation failure is printed and turned into null. The other public methods are native.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceInfo {
    /**
     * Final and assigned null in the static block, so it stays null for the life of the class.
     */
    private static final String cachedId;
    /**
     * These are boxed Booleans, but the static block sets them to false rather than leaving them
     * null, so unboxing them right after class load does not throw.
     */
    private static Boolean isLoaded;
    private static Boolean isSupported;
    private static Boolean isEnabled;
    private static String cachedImsi;
    private static String cachedImei;

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(DeviceInfo.class, 108);
        cachedId = null;
        isLoaded = false;
        isSupported = false;
        isEnabled = false;
        cachedImsi = "";
        cachedImei = "";
    }

    // Looks up a static (String, String) method by reflection and returns its result.
    private static String readFirstReflectedValue() {
        Method method;
        try {
            // The class name and the method name both come from RSAUtils.IiiiiiiiiI calls. Each
            // catch returns null before invoke is tried, so a missing class or method never
            // reaches the second try.
            method = Class.forName(RSAUtils.IiiiiiiiiI(""))
                    .getMethod(RSAUtils.IiiiiiiiiI(""), String.class, String.class);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String result;
        try {
            // A null receiver works only for a static method. An exception thrown inside the
            // target arrives as InvocationTargetException and is reported as null like the other
            // caught failures. A ClassCastException from the String cast is not caught and
            // propagates to the caller.
            result = (String) method.invoke(null,
                    RSAUtils.IiiiiiiiiI(""),
                    RSAUtils.IiiiiiiiiI(""));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    // Looks up a static (String, String) method by reflection and returns its result.
    private static String readSecondReflectedValue() {
        Method method;
        try {
            // Uses the same lookup, invoke and null-on-failure sequence as
            // readFirstReflectedValue, but with its own set of RSAUtils calls supplying the class,
            // method and arguments.
            method = Class.forName(RSAUtils.IiiiiiiiiI(""))
                    .getMethod(RSAUtils.IiiiiiiiiI(""), String.class, String.class);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String result;
        try {
            result = (String) method.invoke(null,
                    RSAUtils.IiiiiiiiiI(""),
                    RSAUtils.IiiiiiiiiI(""));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static native String IIIIiiIiIi();

    public static native Boolean IIIiIIiiII();

    public static native String IIIiIIiiII_2();

    public static native String IIIiIIiiII(Context context);

    public static native void IIIiIIiiII(Boolean value);

    public static native void IIIiIIiiII(String value);

    public static native String IiIIIiIiII();

    public static native String IiIIIiIiII(Context context);

    public static native String IiIiIIiIii();

    public static native int IiiiiiiiiI(Context context);

    public static native Boolean IiiiiiiiiI();

    public static native String IiiiiiiiiI_2();

    public static native String IiiiiiiiiI_3(Context context);

    public static native void IiiiiiiiiI(Boolean value);

    public static native void IiiiiiiiiI(String value);

    public static native boolean IiiiiiiiiI_4();

    public static native String iIiiiiIIiI(Context context);

    public static native String iIiiiiIiiI(Context context);

    public static native void iIiiiiIiiI(Boolean value);
}
