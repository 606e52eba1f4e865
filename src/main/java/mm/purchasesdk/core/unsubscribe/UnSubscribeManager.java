/*
 * Unsubscribe entry point. It declares an instance native call taking a Context, an order id and
 * an app id, plus a static native String-to-String call that UnSubscribeRequest uses when building
 * its signature.
 */
package mm.purchasesdk.core.unsubscribe;

import android.content.Context;

import com.bangcle.andjni.JniLib;

/**
 * 退订管理器
 */
public class UnSubscribeManager {

    /**
     * 管理器名称
     */
    private final String MANAGER_NAME;

    // 注册本地方法
    static {
        JniLib.a(UnSubscribeManager.class, 66);
    }

    public UnSubscribeManager() {
        // Set once in the constructor.
        MANAGER_NAME = "UnSubscribeManager";
    }

    public native String IiiiiiiiiI(Context context, String orderID, String appID);

    public static native String IiiiiiiiiI(String key);
}
