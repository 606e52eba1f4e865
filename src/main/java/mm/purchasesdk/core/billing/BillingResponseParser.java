/*
 * Extends BaseConfig to hold a billing reply: private fields, native getter and setter pairs,
 * other native methods and the Java helper parseBillingXml. That helper parses the reply XML and
 * writes the type code, the mobile value and the total price, item count and item price straight
 * into fields, logging each. The fields start empty, so a value the reply does not contain stays
 * empty.
 */
package mm.purchasesdk.core.billing;

import com.bangcle.andjni.JniLib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mm.purchasesdk.core.protocol.BaseConfig;
import mm.purchasesdk.core.utils.RSAUtils;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.ViewItemInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/*
 * 解析计费返回结果
 * 
 */
public class BillingResponseParser extends BaseConfig {

	private static final String ATTR_NAME = "name";

	private static final String TAG_ITEM = "Item";

	private static final String TAG_TYPE = "type";

	private static final String TAG_MOBILE = "mobile";

	/**
	 * Starting value for several fields, and the attribute name used to read the type, mobile and
	 * Item key values in parseBillingXml.
	 */
	private static final String ATTR_EMPTY = "";

	private static final String ATTR_VALUE = "value";

	private final String logTag = "BillingResponse";

	private String appId;

	private String productName;

	private String payCode;

	private String orderId;

	private String channelId;

	private String sessionKey;

	private String tradeNo;

	private String deviceId;

	private String extraInfo = ATTR_EMPTY;

	private String extraData = ATTR_EMPTY;

	private String responseBody = ATTR_EMPTY;

	private String remark = ATTR_EMPTY;

	private String productId;

	private String wrapperCode;

	private String mobile = ATTR_EMPTY;

	private String channelId2;

	private String typeCode = ATTR_EMPTY;

	private String channelName;

	/**
	 * Filled by parseBillingXml only from Item elements whose key matches the item price, item
	 * count or total price keys; each stays at ATTR_EMPTY when no matching Item appears.
	 */
	private String itemPrice = ATTR_EMPTY;
	private String itemCount = ATTR_EMPTY;
	private String totalPrice = ATTR_EMPTY;

	static {
		JniLib.a(BillingResponseParser.class, 86);
	}

	/**
	 * The three private setters write straight into fields; every other accessor in the class is
	 * native.
	 */
	private void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	private void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 处理计费返回的xml报文
	 */
	private void parseBillingXml(String xmlText)
			throws ParserConfigurationException, SAXException, IOException {
		// Unlike the auth parser, this returns nothing and keeps its results in fields. Calling it
		// again therefore overwrites only the fields whose elements appear in the new XML and
		// leaves the others from the earlier call.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// getBytes uses the platform default charset, so non-ASCII content decodes as intended
		// only if that charset agrees with the encoding the parser assumes.
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(
				xmlText.getBytes());

		DocumentBuilder builder = factory.newDocumentBuilder();

		// 从xml文件到Document
		Document document = builder.parse(xmlInputStream);
		// 获取xml的根节点
		final Element rootElement = document.getDocumentElement();

		int index = 0;

		NodeList mobileList = rootElement.getElementsByTagName(TAG_TYPE);
		// Each type element overwrites typeCode, so after the loop it holds the value from the
		// last one in document order; with no type element it keeps whatever it held before.
		while (index < mobileList.getLength()) {
			// 取第index个元素
			Element eType = (Element) mobileList.item(index);

			String type = eType.getAttribute(ATTR_EMPTY);

			typeCode = type;
			index++;
		}
		Logger.logWarn(logTag, StringUtil.decode("") + typeCode);

		index = 0;
		mobileList = rootElement.getElementsByTagName(TAG_MOBILE);
		// Same pattern for mobile: the last mobile element in document order decides the value.
		while (index < mobileList.getLength()) {
			// 取第index个元素
			Element eType = (Element) mobileList.item(index);

			String type = eType.getAttribute(ATTR_EMPTY);
			mobile = type;
			index++;
		}
		Logger.logWarn(logTag, RSAUtils.decode("") + mobile);

		int i = 0;
		NodeList nl = rootElement.getElementsByTagName(TAG_ITEM);
		while (i < nl.getLength()) {
			final Element el = (Element) nl.item(i);
			// Each Item's key is matched against the three ViewItemInfo keys, and other items are
			// ignored; a repeated key leaves the value of its last occurrence. For example, Items
			// keyed total price then item count set totalPrice and itemCount and leave itemPrice
			// as it was.
			final String name = el.getAttribute(ATTR_EMPTY);
			if (name.equals(ViewItemInfo.KEY_TOTAL_PRICE)) {
				totalPrice = el.getAttribute(ATTR_VALUE);// 获取属性值
			} else if (name.equals(ViewItemInfo.KEY_ITEM_COUNT)) {
				itemCount = el.getAttribute(ATTR_VALUE);// 获取属性值
			} else if (name.equals(ViewItemInfo.KEY_ITEM_PRICE)) {
				itemPrice = el.getAttribute(ATTR_VALUE);// 获取属性值
			}
			i++;
		}
		// Logged after the loop, so the values shown are the final ones, empty when no matching
		// Item appeared.
		Logger.logDebug(logTag, StringUtil.decode("") + totalPrice);
		Logger.logDebug(logTag, RSAUtils.decode("") + itemCount);
		Logger.logDebug(logTag, StringUtil.decode("") + itemPrice);
	}

	public native String IIIIiIIIiI();

	public native void IIIIiIIIiI(String value);

	public native String IIIIiiIiIi();

	public native void IIIIiiIiIi(String value);

	public native boolean IIIiIIiiII_2(String sign) throws NoSuchAlgorithmException;

	public native String IIiiIiIiii();

	public native void IIiiIiIiii(String value);

	public native String IIiiIiiIiI();

	public native String IiIIIiIiII();

	public native void IiIIIiIiII(String value);

	public native String IiIiIIIIIi();

	public native String IiIiIIiIii();

	public native void IiIiIIiIii(String value);

	public native String IiiiiIIIiI();

	/**
	 * Native override of the BaseConfig method that takes the reply text; it declares
	 * XmlPullParserException and IOException, while parseBillingXml parses with DOM instead.
	 */
	@Override
	public native boolean IiiiiiiiiI_3(String resultContent) throws XmlPullParserException, IOException;

	public native String iIIiIiiiIi();

	public native void iIIiIiiiIi(String value);

	public native String iIIiiiiIII();

	public native void iIIiiiiIII(String value);

	public native String iIiIiiiIii();

	public native void iIiIiiiIii(String value);

	public native String iIiiIIiiii();

	public native void iIiiIIiiii(String value);

	public native String iIiiiiIIiI();

	public native void iIiiiiIIiI(String value);

	public native String iiIIiIiiIi();

	public native void iiIIiIiiIi(String value);

	public native String iiIiIIiiII();

	public native String iiiIiIIiIi();

	public native void iiiIiIIiIi(String value);

	public native void iiiiIIIIiI(String value);

}
