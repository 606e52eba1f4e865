/*
 * Declares native string methods that are bound through JniLib at class initialization; a, b, c
 * and the final toString are public, d stays private, so calling toString on any instance runs
 * native code.
 */
package com.cmcc.omp.jni;

import com.bangcle.andjni.JniLib;

public final class NativeInfo {
    private String cachedValue;
    static {
        // registers the native methods of this class
        JniLib.a(NativeInfo.class, 19);
    }

    @Override
    public final native String toString();

    public static native String a();

    private static native String d();

    public static native String b();

    public static native String c();

    private static final String flagDefault = "0";
    private static final String flagOff = "0";
    private static final String flagOn = "1";
}
