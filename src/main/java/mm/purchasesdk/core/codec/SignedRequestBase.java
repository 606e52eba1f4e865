/*
 * Base for signed requests. It defines field-name and value constants and requires subclasses to
 * build the signature text. It also keeps an optional SignView and offers a static decodeString
 * that XORs characters with two alternating keys.
 */
package mm.purchasesdk.core.codec;

import android.content.Context;

import com.ccit.mmwlan.vo.SignView;

/**
 * 带签名字段的请求的基础类
 * 
 */
public abstract class SignedRequestBase {

	/**
	 * 版本名称
	 */
	public static final String VERSION_NAME = "1.0.0";

	/**
	 * 申请版权动作名称
	 */
	public static final String APPLY_COPYRIGHT_ACTION = "applyCopyrightDeclaration";

	/**
	 * 编码常量
	 */
	public static final String CHARSET_UTF8 = "UTF-8";

	/**
	 * 版本字段键
	 */
	public static final String KEY_VERSION = "version";

	/**
	 * osid字段键
	 */
	public static final String KEY_OS_ID = "osid";

	/**
	 * programid字段键
	 */
	public static final String KEY_PROGRAM_ID = "programid";

	/**
	 * 平台代码
	 */
	public static final String PLATFORM_CODE = "9";

	/**
	 * appuid字段键
	 */
	public static final String KEY_APP_UID = "appuid";

	/**
	 * 构造签名文本
	 * 
	 * @param ctx
	 *            上下文对象
	 * @return 签名文本
	 */
	public abstract String buildSignature(Context ctx, String pid, String osid);

	/**
	 * 解密字符串
	 * 
	 * @param source
	 *            源字符串
	 * @return 解密后的字符串
	 */
	public static String decodeString(String source) {
		// Walks backward from the last character: the last, third-last and so on are XORed with
		// 0x48, and the rest with 0x67. For a 3-character input, indices 2 and 0 use 0x48 and
		// index 1 uses 0x67. Empty input gives an empty string, and applying the method twice
		// restores the input.
		char[] sc = new char[source.length()];
		int n = sc.length - 1;

		while (n >= 0) {
			sc[n] = (char) (source.charAt(n) ^ 0x48);
			// Stops after the 0x48 step once index 0 has been written, which is how odd lengths
			// end.
			if (--n < 0) {
				break;
			}
			sc[n] = (char) (source.charAt(n) ^ 0x67);
			--n;
		}

		return new String(sc);
	}

	/**
	 * Stays null until setSignView is called.
	 */
	private SignView signView = null;

	/**
	 * @param signView
	 *            要设置的 signView
	 */
	public void setSignView(SignView signView) {
		this.signView = signView;
	}

	/**
	 * @return signView
	 */
	public SignView getSignView() {
		return signView;
	}

}
