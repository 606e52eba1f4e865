/*
 * Holds the parsed result of a query reply. The XML-reading override is native and returns a
 * boolean.
 */
package mm.purchasesdk.core.query;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import mm.purchasesdk.core.base.BaseConfig;

/**
 * 查询信息配置
 */
public class QueryParser extends BaseConfig {

	/**
	 * Eight string fields hold values from the reply. In Java, only value2 and value7 have
	 * setters, and both are private; the public accessors below are native.
	 */
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;

	// 注册本地方法
	static {
		JniLib.a(QueryParser.class, 70);
	}

	private void setValue2(String value2) {
		this.value2 = value2;
	}

	private void setValue7(String value7) {
		this.value7 = value7;
	}

	public native String IIIIiIIIiI();

	public native String IIIIiiIiIi();

	/**
	 * Native getter and setter pairs share a name and differ only in having a String parameter.
	 */
	public native void IIIIiiIiIi(String value);

	public native String IIiiIiIiii();

	public native String IiIIIiIiII();

	public native void IiIIIiIiII(String value);

	public native String IiIiIIiIii();

	public native void IiIiIIiIii(String value);

	/**
	 * 查询XML 关键字
	 * 
	 * @param recvXml
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	@Override
	public native boolean IiiiiiiiiI_3(String recvXml) throws XmlPullParserException,
			IOException;

	public native String iIIiIiiiIi();

	public native void iIIiIiiiIi(String value);

	public native String iIiiiiIIiI();

	public native void iIiiiiIIiI(String value);

	public native String iiIiIIiiII();

	public native void iiIiIIiiII(String value);
}
