/*
 * Builds and signs billing request data. buildRequestSignature joins values from the
 * PurchaseManager singleton and DeviceInfo with its two arguments. It has AppIdentifier's native
 * routine digest that text and then encodes the bytes as upper-case hex through
 * IdentifyApp.base64encode. The Java code here uses none of the other fields except the log tag.
 * The native methods run only after the class initializer has bound them.
 */
package mm.purchasesdk.core.billing;

import android.content.Context;
import android.text.TextUtils;

import com.bangcle.andjni.JniLib;

import java.security.NoSuchAlgorithmException;

import mm.purchasesdk.billing.PurchaseManager;
import mm.purchasesdk.core.autoupdate.files.ZipHelper;
import mm.purchasesdk.core.resources.BaseRequest;
import mm.purchasesdk.core.security.AppIdentifier;
import mm.purchasesdk.core.utils.DeviceInfo;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.nativeinterface.IdentifyApp;

public class BillingRequest extends BaseRequest {
    private int requestType = 1;
    private String sessionToken;
    private String orderId;
    private String deviceId;
    private String appVersion;
    private String productId;
    private boolean confirmed = false;
    private String payload;
    private boolean retried = false;
    private String channel;
    private String notifyUrl;
    private boolean notified = false;
    private final String REQUEST_TAG = "BillingRequest";
    private String requestStatus = "0";
    private String separator = " ";

    static {
        // binds the native methods of this class
        JniLib.a(BillingRequest.class, 84);
    }

    // Builds the request text, signs it natively and returns the upper-case hex digest in Base64.
    private String buildRequestSignature(String deviceInfo, String orderInfo) throws NoSuchAlgorithmException {
        int index = 0;
        // Every signed text starts with the sign prefix, and each later value is preceded by a
        // decoded separator.
        StringBuilder builder = new StringBuilder(PurchaseManager.getInstance().getSignPrefix());
        // An empty or null user id selects the layout without it; otherwise the user id goes
        // between the trade id and the subscriber id. The two branches are the same apart from
        // that, so a value added to one must go into the other at the same place, or the signed
        // text will differ between users.
        if (TextUtils.isEmpty(PurchaseManager.getInstance().getUserId())) {
            builder.append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getAppId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getChannelId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getPayCode())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getProgramId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getOrderCount())
                    .append(ZipHelper.decode("")).append("")
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getPackageName())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getTradeId())
                    .append(ZipHelper.decode("")).append(DeviceInfo.getSubscriberId())
                    .append(ZipHelper.decode("")).append(DeviceInfo.getDeviceId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getSdkVersion())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getTimestamp())
                    .append(ZipHelper.decode("")).append(orderInfo)
                    .append(ZipHelper.decode("")).append(deviceInfo);
        } else {
            builder.append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getAppId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getChannelId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getPayCode())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getProgramId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getOrderCount())
                    .append(ZipHelper.decode("")).append("")
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getPackageName())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getTradeId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getUserId())
                    .append(ZipHelper.decode("")).append(DeviceInfo.getSubscriberId())
                    .append(ZipHelper.decode("")).append(DeviceInfo.getDeviceId())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getSdkVersion())
                    .append(ZipHelper.decode(""))
                    .append(PurchaseManager.getInstance().getTimestamp())
                    .append(ZipHelper.decode("")).append(orderInfo)
                    .append(ZipHelper.decode("")).append(deviceInfo);
        }
        // Logs the whole text before signing, including the subscriber and device ids.
        Logger.logInfo(REQUEST_TAG,
                new StringBuilder().insert(0, ZipHelper.decode(""))
                .append(builder.toString()).toString());
        // AppIdentifier's synchronized native call does the digesting. A null result is logged and
        // becomes a null return rather than an exception.
        byte[] digest = AppIdentifier.IIIiIIiiII(builder.toString());
        String result;
        if (digest == null) {
            Logger.logDebug(REQUEST_TAG, ZipHelper.decode(""));
            result = null;
        } else {
            StringBuffer hex = new StringBuffer("");
            while (index < digest.length) {
                // Java bytes are signed, so negative values are shifted into 0..255; byte -1
                // becomes 255 and prints as ff. Values under 16 get a leading zero so each byte
                // gives exactly two characters, for example 10 becomes 0a.
                int value = digest[index];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
                index++;
            }
            // The hex is upper-cased before encoding, so 0a becomes 0A; a 20-byte digest gives 40
            // hex characters before encoding.
            result = IdentifyApp.base64encode(hex.toString().toUpperCase().getBytes());
        }
        return result;
    }

    /**
     * Several natives below carry numeric suffixes, so that no two of them differ only in return
     * type.
     */
    public native String IIIIiiIiIi();

    public native void IIIIiiIiIi(String value);

    public native String IIIiIIiiII();

    public native void IIIiIIiiII(String value);

    public native void IIIiIIiiII(boolean value);

    public native boolean IIIiIIiiII_2();

    public native void IIiiIiIiii(String value);

    public native String IiIIIiIiII();

    public native void IiIIIiIiII(String value);

    public native String IiIiIIiIii();

    public native void IiIiIIiIii(String value);

    public native int IiiiiiiiiI_2();

    public native String IiiiiiiiiI_3();

    /**
     * Overrides the BaseRequest method that takes a Context, a method name and data; its body is
     * native.
     */
    @Override
    public native String IiiiiiiiiI(Context context, String methodName, String data);

    public native void IiiiiiiiiI(int value);

    public native void IiiiiiiiiI_4(String value);

    public native void IiiiiiiiiI(boolean value);

    public native boolean IiiiiiiiiI_5();

    public native String iIiiiiIIiI();

    public native void iIiiiiIIiI(String value);

    public native String iIiiiiIiiI();

    public native void iIiiiiIiiI(String value);

    public native void iIiiiiIiiI(boolean value);

    public native boolean iIiiiiIiiI_2();
}
