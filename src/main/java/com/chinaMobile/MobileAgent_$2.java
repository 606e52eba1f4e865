/*
 * Runnable holding a context and an APK MD5 string for its native run; both are final and fixed at
 * construction.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

/**
 * 后台处理apk md5的任务；字段名由native实现按名称读取
 */

final class MobileAgent_$2 implements Runnable {

    final Context val$context;
    final String val$apkMd5;

    static {
        JniLib.a(MobileAgent_$2.class, 10);
    }

    MobileAgent_$2(Context context, String apkMd5) {
        this.val$context = context;
        this.val$apkMd5 = apkMd5;
    }

    public native void run();
}
