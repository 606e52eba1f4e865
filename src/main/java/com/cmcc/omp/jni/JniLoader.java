/*
 * Declares two private native overloads of a, both taking a package name and one also a
 * ZipInputStream, bound when the class initializes.
 */
package com.cmcc.omp.jni;

import com.bangcle.andjni.JniLib;

import java.util.zip.ZipInputStream;

public final class JniLoader {
    private static native void a(ZipInputStream zipInputStream, String PackageName, String ks);

    private static native void a(String PackageName, String so);

    static {
        // registers the native methods of this class
        JniLib.a(JniLoader.class, 20);
    }
}
