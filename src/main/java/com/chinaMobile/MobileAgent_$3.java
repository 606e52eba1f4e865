/*
 * Runnable holding a context and a user's feedback text, age and sex for its native run; all four
 * are final and stored unchanged by the constructor, and the age arrives as a String, not a
 * number.
 */
package com.chinaMobile;

import android.content.Context;

import com.bangcle.andjni.JniLib;

/**
 * 后台发送反馈的任务；字段名由native实现按名称读取
 */

final class MobileAgent_$3 implements Runnable {
    final Context val$context;
    final String val$userFeedback;
    final String val$userAge;
    final String val$userSex;

    static {
        JniLib.a(MobileAgent_$3.class, 11);
    }

    MobileAgent_$3(Context context, String userFeedback, String userAge, String userSex) {
        this.val$context = context;
        this.val$userFeedback = userFeedback;
        this.val$userAge = userAge;
        this.val$userSex = userSex;
    }

    public native void run();
}
