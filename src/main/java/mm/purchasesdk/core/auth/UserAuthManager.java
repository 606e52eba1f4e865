/*
 * Declares one static native method that takes an Android Context and returns a String; its body
 * is native, so the Java class holds only a name constant and the class-load setup.
 */
package mm.purchasesdk.core.auth;

import android.content.Context;

import com.bangcle.andjni.JniLib;

/**
 * 元素认证管理类
 */
public class UserAuthManager {

    /**
     * 管理名称
     */
    private static final String MANAGER_NAME = "UserAuthManager";

    // 注册本地方法
    static {
        JniLib.a(UserAuthManager.class, 63);
    }

    public static native String IiiiiiiiiI(Context context);
}
