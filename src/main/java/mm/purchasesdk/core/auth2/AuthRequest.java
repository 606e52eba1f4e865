/*
 * Extends BaseRequest with native methods and one private Java helper, buildSignedPayload. That
 * helper joins purchase and device values from the PurchaseManager singleton, DeviceInfo and
 * ProviderConfig into one string, digests it through AppIdentifier and returns the digest as
 * upper-case hex wrapped in Base64. Which fields go in, and in what order, depends on
 * NetworkChecker.isConnected at call time, so the same state yields a different payload online and
 * offline.
 */
package mm.purchasesdk.core.auth2;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.security.NoSuchAlgorithmException;

import mm.purchasesdk.manager.PurchaseManager;
import mm.purchasesdk.core.NativeCodec;
import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.provider.ProviderConfig;
import mm.purchasesdk.core.security.AppIdentifier;
import mm.purchasesdk.core.utils.DeviceInfo;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.NetworkChecker;
import mm.purchasesdk.nativeinterface.IdentifyApp;
import mm.purchasesdk.ui.PurchaseViewManager;

/**
 * 方法调用 支付网关的鉴权信息
 */
public class AuthRequest extends BaseRequest {

	/**
	 * Appended only in the connected branch of buildSignedPayload, right after flagValue and
	 * before the serial number.
	 */
	private String versionCode = "1";

	/**
	 * Appended only in the connected branch, just before versionCode.
	 */
	private String flagValue="0";

	private final String requestName = "AuthRequest";

	static {
		JniLib.a(AuthRequest.class, 87);
	}

	public native String IIIiIIiiII();

	@Override
	public native String IiiiiiiiiI(Context context, String strId, String strURL);

	public native void IiiiiiiiiI_3(String tag);

	public native void IiiiiiiiiI(Boolean needForce);

	private String buildSignedPayload() throws NoSuchAlgorithmException {
		StringBuilder signedPayloadBuilder = new StringBuilder();
		
		// Offline, only app id, channel id, user id, program id and timestamp go in, each pair
		// split by a decoded separator. Online, user id moves first and channel name, flagValue,
		// versionCode, serial number, device id and subscriber id are added after the timestamp.
		if (!NetworkChecker.isConnected()) {
			signedPayloadBuilder.append(PurchaseManager.getInstance().getAppId())
					.append(NativeCodec.decode(""))
					.append(PurchaseManager.getInstance().getChannelId())
					.append(PurchaseViewManager.decode(""))
					.append(PurchaseManager.getInstance().getUserId())
					.append(NativeCodec.decode(""))
					.append(PurchaseManager.getInstance().getProgramId())
					.append(PurchaseViewManager.decode(""))
					.append(PurchaseManager.getInstance().getTimestamp());
		} else {
			signedPayloadBuilder.append(PurchaseManager.getInstance().getUserId())
					.append(NativeCodec.decode(""))
					.append(PurchaseManager.getInstance().getAppId())
					.append(PurchaseViewManager.decode(""))
					.append(PurchaseManager.getInstance().getChannelId())
					.append(NativeCodec.decode(""))
					.append(PurchaseManager.getInstance().getProgramId())
					.append(PurchaseViewManager.decode(""))
					.append(PurchaseManager.getInstance().getTimestamp())
					.append(NativeCodec.decode(""))
					.append(ProviderConfig.getChannelName())
					.append(PurchaseViewManager.decode("")).append(flagValue)
					.append(NativeCodec.decode("")).append(versionCode)
					.append(PurchaseViewManager.decode("")).append(PurchaseManager.getInstance().getSerialNumber())
					.append(NativeCodec.decode("")).append(DeviceInfo.getDeviceId())
					.append(PurchaseViewManager.decode(""))
					.append(DeviceInfo.getSubscriberId());
		}
		Logger.logError(requestName, NativeCodec.decode("") + signedPayloadBuilder.toString());
		byte[] authBuffer = AppIdentifier.digest(signedPayloadBuilder.toString());
		// A null digest ends the method with null instead of a string, so any caller must handle a
		// missing result.
		if (authBuffer == null) {
			Logger.logDebug(requestName, PurchaseViewManager.decode(""));
			return null;
		}

		// 转为两位一字节的十六进制串
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < authBuffer.length; i++) {
			// Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example -5
			// becomes 251 and prints as fb, while 10 is below 16 and gets a leading zero to print
			// 0a, keeping exactly two characters per byte.
			int value = authBuffer[i];
			if (value < 0)
				value += 256;
			if (value < 16)
				sb.append("0");
			sb.append(Integer.toHexString(value));
		}
		// The hex text is upper-cased (fb becomes FB), and its bytes in the platform default
		// charset are Base64-encoded through IdentifyApp, so an n-byte digest becomes 2n hex
		// characters before encoding.
		return IdentifyApp.base64encode(sb.toString().toUpperCase().getBytes());
	}
}
