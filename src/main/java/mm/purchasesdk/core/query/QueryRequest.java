/*
 * Builds query requests. The request override is native. The Java helper buildSignature hashes
 * app, channel, program and query-key values taken from the PurchaseManager singleton, then turns
 * the digest into upper-case hex and base64-encodes that text.
 */
package mm.purchasesdk.core.query;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.security.NoSuchAlgorithmException;

import mm.purchasesdk.core.base.BaseRequest;
import mm.purchasesdk.core.security.AppIdentifier;
import mm.purchasesdk.core.utils.RSAUtils;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.manager.PurchaseManager;
import mm.purchasesdk.nativeinterface.IdentifyApp;

/**
 * 查询请求处理类
 */
public class QueryRequest  extends BaseRequest{

    /**
     * 请求名称
     */
    private static final String REQUEST_NAME = "QueryRequest";

    // 注册本地方法
    static {
        JniLib.a(QueryRequest.class, 68);
    }

    /**
     * 构造验证串
     *
     * @return java.lang.String
     * @throws NoSuchAlgorithmException
     */
    private String buildSignature() throws NoSuchAlgorithmException {
        // Order is appId, decoded string, channelId, decoded string, programId, decoded string,
        // queryKey; changing the order changes the signature.
        StringBuilder bSignString = new StringBuilder(PurchaseManager.getInstance().getAppId());
        bSignString.append(StringUtil.decode("")).append(PurchaseManager.getInstance().getChannelId())
                .append(RSAUtils.decode("")).append(PurchaseManager.getInstance().getProgramId())
                .append(StringUtil.decode("")).append(PurchaseManager.getInstance().getQueryKey());

        byte[] byteSign = AppIdentifier.digest(bSignString.toString());
        // A null digest makes the whole signature null, so callers must handle null.
        if (byteSign == null) {
            return null;
        }
        StringBuffer strHexString = new StringBuffer("");
        for (int i = 0; i < byteSign.length; i++) {
            int val = byteSign[i];
            // Turns a signed byte into 0..255; for example, -1 becomes 255, which prints as "ff".
            if (val < 0) {
                val += 256;
            }
            // Pads single-digit values so each byte gives exactly two hex characters; 10 gives
            // "0a", not "a".
            if (val < 16) {
                strHexString.append("0");
            }
            strHexString.append(Integer.toHexString(val));
        }
        // The digest bytes {10, -1} become "0AFF".
        String sign = strHexString.toString().toUpperCase();

        // The hex text is encoded, not the raw digest bytes.
        return IdentifyApp.base64encode(sign.getBytes());
    }

    @Override
    public native String IiiiiiiiiI(Context context, String UId, String strIMSI);
}
