/*
 * Declares two static native query calls: one needs only a Context; the other also takes a
 * BaseConfig and may throw InfoException. Both return a String.
 */
package mm.purchasesdk.core.query;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.base.BaseConfig;
import mm.purchasesdk.core.base.InfoException;

/**
 * 查询管理类
 */
public class QueryManager {
    private static final String MANAGER_NAME = "QueryManager";

    // 注册本地方法
    static {
        JniLib.a(QueryManager.class, 69);
    }

    public static native String IiiiiiiiiI(Context context);

    public static native String IiiiiiiiiI(Context context, BaseConfig baseConfig) throws InfoException;
}
