package mm.purchasesdk.core.codec;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 基础配置类
 * 
 */
public class BaseConfig {
	static {JniLib.a(BaseConfig.class, 41);
}
	/**
	 * 下载路径
	 */
	private String downloadUrl = null;
	/**
	 * 应用程序版本
	 */
	private String appVersion = null;
	/**
	 * 配置内容
	 */
	private String rawXml;

	/**
	 * 解码字符串
	 * 
	 * @param source
	 *            源字符串
	 * @return 解码后的字符串
	 */
	public static native String decodeString(String source) ;

	/**
	 * @return downloadUrl
	 */
	public native String getDownloadUrl();

	/**
	 * @param downloadUrl
	 *            要设置的 downloadUrl
	 */
	public native void setDownloadUrl(String downloadUrl) ;

	/**
	 * @return appVersion
	 */
	public native String getAppVersion();

	/**
	 * @param appVersion
	 *            要设置的 appVersion
	 */
	public native void setAppVersion(String appVersion) ;

	/**
	 * 解析XML字符串
	 * 
	 * @param xmlText
	 *            XML字符串
	 */
	public native boolean parseXml(String xmlText)
			throws XmlPullParserException, IOException;

	/**
	 * @return rawXml
	 */
	public native String getRawXml();

	/**
	 * @param rawXml
	 *            要设置的 rawXml
	 */
	public native void setRawXml(String rawXml) ;
}
