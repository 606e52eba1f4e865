/*
 * Specializes BaseRequest for user authentication. The request-building override is native and
 * returns a String built from a Context, a user id and an IMSI.
 */
package mm.purchasesdk.core.auth;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.base.BaseRequest;

/**
 * 用户身份验证请求方法类
 */
public class UserAuthRequest extends BaseRequest {

    private final String requestName;

    // 注册本地方法
    static {
        JniLib.a(UserAuthRequest.class, 62);
    }

    public UserAuthRequest() {
        super();
        // Fixed per instance; each instance carries the same name.
        requestName = "UserAuthRequest";
    }

    @Override
    public native String IiiiiiiiiI(Context context, String uId, String imsi);
}
