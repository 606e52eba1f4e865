/*
 * Builds unsubscribe requests. The request override is native. The Java helper buildSignature
 * hashes app, channel, program, user and unsubscribe-key values, then turns the digest into
 * upper-case hex and base64-encodes that text.
 */
package mm.purchasesdk.core.unsubscribe;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.security.NoSuchAlgorithmException;

import mm.purchasesdk.core.base.BaseRequest;
import mm.purchasesdk.core.security.AppIdentifier;
import mm.purchasesdk.manager.PurchaseManager;
import mm.purchasesdk.nativeinterface.IdentifyApp;

/**
 * 退订信息请求处理类
 */
public class UnSubscribeRequest extends BaseRequest {

    /**
     * Fixed for each instance by the constructor.
     */
    private final String requestName;

    // 注册本地方法
    static {
        JniLib.a(UnSubscribeRequest.class, 65);
    }

    /**
     * 生成校验信息
     *
     * @param uId 用户ID
     * @return java.lang.String
     * @throws NoSuchAlgorithmException
     */
    private String buildSignature(String uId) throws NoSuchAlgorithmException {
        StringBuilder bSignString = new StringBuilder(PurchaseManager.getInstance().getAppId());
        // Order is appId, channelId, programId, uId and unsubscribeKey. The pieces between them
        // alternate between the static native UnSubscribeManager call on "]" and
        // BaseRequest.decode, so either change alters the signature.
        bSignString.append(UnSubscribeManager.IiiiiiiiiI("]")).append(PurchaseManager.getInstance().getChannelId())
                .append(BaseRequest.decode("")).append(PurchaseManager.getInstance().getProgramId())
                .append(UnSubscribeManager.IiiiiiiiiI("]")).append(uId)
                .append(BaseRequest.decode("")).append(PurchaseManager.getInstance().getUnsubscribeKey());

        byte[] byteSign = AppIdentifier.digest(bSignString.toString());
        // A null digest makes the signature null, and no hex or base64 work runs.
        if (byteSign == null) {
            return null;
        }
        StringBuffer strHexString = new StringBuffer("");
        for (int i = 0; i < byteSign.length; i++) {
            int val = byteSign[i];
            // Shifts negative bytes into 0..255; -128 becomes 128, which prints as "80".
            if (val < 0) {
                val += 256;
            }
            // Values under 16 get a leading zero, so 5 gives "05" and each byte always gives two
            // characters.
            if (val < 16) {
                strHexString.append("0");
            }
            strHexString.append(Integer.toHexString(val));
        }
        // Upper-casing makes the bytes {5, -128} give "0580" and, for example, 0xab give "AB".
        String sign = strHexString.toString().toUpperCase();

        // The ASCII hex string is encoded, not the raw digest bytes.
        return IdentifyApp.base64encode(sign.getBytes());
    }

    public UnSubscribeRequest() {
        // Sets the name that identifies this request type.
        requestName = "UnSubscribeRequest";
    }

    @Override
    public native String IiiiiiiiiI(Context context, String UId, String strIMSI);
}
