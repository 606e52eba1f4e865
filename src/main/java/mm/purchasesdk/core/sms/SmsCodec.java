/*
 * SMS encoding helpers: a Java routine packs 7-bit ASCII characters into bytes and joins their
 * text forms, two helpers pad strings, and one maps a hex digit to its value. Native methods take
 * a context, timer thread, data, message and receiver. The access$ methods let other classes in
 * the package reach the private static value and the private channel-name helper, which picks its
 * source by SdkConfig.mode.
 */
package mm.purchasesdk.core.sms;

import android.content.Context;
import android.os.Message;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.common.CoreStrings;
import mm.purchasesdk.core.utils.CommUtil;
import mm.purchasesdk.core.utils.SdkConfig;
import mm.purchasesdk.core.utils.TimerThread;

public class SmsCodec {
	private TimerThread request;
	private static final String emptyString = "";
	private static final String emptyValue = "";
	/**
	 * Mutable static shared by all instances and returned by access$1400.
	 */
	private static String cachedValue = "";

	// Text picked by the current SDK mode
	private String getChannelName() {
		String name;
		switch (SdkConfig.mode) {
		case 2:
			name = CoreStrings.lookup("");
			break;
		default:
			name = CommUtil.IiiiiiiiiI("");
			break;
		}
		return name;
	}

	// Static accessors for the cached value and the channel name
	static String access$1400() {
		return cachedValue;
	}

	static String access$1500(SmsCodec codec) {
		return codec.getChannelName();
	}

	public native void IiiiiiiiiI(final Context context,
			final TimerThread request, final byte[] data,
			final Message message, final SMSReceiverWeak receiver);

	public native static byte[] IiiiiiiiiI_2(String value);

	// Packs the 7-bit characters of an ASCII string and returns them as upper-case hex
	private static String encodeBits(String input) {
		String result = null;
		// A string whose char count equals its default-charset byte count has one byte per char;
		// null or multibyte input returns null, while an empty string skips the loop and returns
		// an empty string.
		if (input != null && input.length() == input.getBytes().length) {
			String hex = "";
			byte[] bytes = input.getBytes();
			int index = 0;
			byte carry = 0;
			while (index < bytes.length) {
				// Each 8 input bytes give 7 packed bytes: position 0 only loads carry, and
				// positions 1 to 7 each emit one. For "AB" (0x41, 0x42), index 1 yields 0x41 |
				// (0x42 << 7), which truncates to 0x41, and leaves carry 0x21. Each packed byte is
				// passed to IiiiiiiiiI(byte), and the returned text is appended.
				int shift = index & 7;
				if (shift == 0) {
					carry = bytes[index];
				} else {
					byte packed = (byte) (carry | bytes[index] << 8 - shift);
					carry = (byte) (bytes[index] >> shift);
					String packedHex = IiiiiiiiiI(packed);
					// Inserting hex at offset 0 of an empty builder is the same as appending it,
					// so this line just appends packedHex to hex.
					hex = new StringBuilder().insert(0, hex).append(packedHex)
							.toString();
				}
				// On the last byte, the leftover carry is also appended, on the same pass as that
				// position's packed byte.
				if (index == bytes.length - 1) {
					hex = new StringBuilder().insert(0, hex)
							.append(IiiiiiiiiI(carry)).toString();
				}
				index++;
			}
			result = hex.toUpperCase();
		}
		return result;
	}
	
	public native void IiiiiiiiiI_3(String text);

	public native static void IiiiiiiiiI(final Context context,
			final TimerThread request, final Message message,
			SMSReceiverWeak receiver);

	/**
	 * Appends one space per pass until the length reaches size; input already at or above size is
	 * returned as is, and null input throws NullPointerException.
	 */
	private static String padRight(String input, int size) {
		for (; input.length() < size; input = new StringBuilder()
				.insert(0, input).append(" ").toString()) {
		}
		return input;
	}

	private static String padLeft(String input, int size) {
		for (; input.length() < size; input = new StringBuilder()
				.insert(0, "").append(input).toString()) {
		}
		return input;
	}

	private static byte hexDigitValue(char hex) {
		// indexOf gives -1 for any char outside 0 to 9 and upper-case A to F, so lower-case digits
		// come back as -1.
		return (byte) "0123456789ABCDEF".indexOf(hex);
	}

	public native static String IiiiiiiiiI(byte value);

	public native static String IiiiiiiiiI(String input);

	public native static String IiiiiiiiiI(byte[] value);

	static {
		JniLib.a(SmsCodec.class, 95);
	}
	public native static String IiiiiiiiiI(Context context);
}
