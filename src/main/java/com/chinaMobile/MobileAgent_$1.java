/*
 * Runnable holding a context, an event id and event data for its native run; the three final
 * fields are set once, so they cannot change before it runs.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

/**
 * 后台处理事件的任务；字段名由native实现按名称读取
 */

final class MobileAgent_$1 implements Runnable {
    final Context val$context;
    final String val$data;
    final String val$eventId;

    static {
        JniLib.a(MobileAgent_$1.class, 9);
    }

    MobileAgent_$1(Context context, String data, String eventId) {
        this.val$context = context;
        this.val$data = data;
        this.val$eventId = eventId;
    }

    public native void run();
}
