/*
 * Declares static native methods that map a PayloadData, or in one overload a String, to a String;
 * the JniLib.a call in the static block binds them when the class loads.
 */
package mm.purchasesdk.core;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.resources.PayloadData;

/** 由 JniLib 注册的本地方法 */
public class NativeCodec {
    static {
        JniLib.a(NativeCodec.class, 110);
    }

    public static native String IIIiIIiiII(PayloadData payload);

    public static native String IiIIIiIiII(PayloadData payload);

    public static native String IiIiIIiIii(PayloadData payload);

    public static native String IiiiiiiiiI(String content);

    public static native String IiiiiiiiiI(PayloadData payload);

    public static native String iIiiiiIIiI(PayloadData payload);

    public static native String iIiiiiIiiI(PayloadData payload);

}
