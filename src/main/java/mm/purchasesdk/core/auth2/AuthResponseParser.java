/*
 * Extends BaseConfig to hold the result of an authorisation exchange: private fields, native
 * getter and setter pairs and other native methods, plus two Java helpers. parseAuthResponse turns
 * an XML reply into a new ResourceNames holding the numeric type, the mobile value and one
 * ViewItemInfo per Item element, each coloured by its key. saveSession pushes a session id into
 * the PurchaseManager singleton, so the id is held there rather than in this parser.
 */
package mm.purchasesdk.core.auth2;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mm.purchasesdk.manager.PurchaseManager;
import mm.purchasesdk.core.protocol.BaseConfig;
import mm.purchasesdk.core.protocol.BaseRequest;
import mm.purchasesdk.core.protocol.ResourceNames;
import mm.purchasesdk.core.unsubscribe.UnSubscribeManager;
import mm.purchasesdk.ui.ViewItemInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析授权认证返回结果
 */
public class AuthResponseParser extends BaseConfig {
	private static final String TAG_ITEM = "Item";

	private static final String TAG_TYPE = "type";

	private static final String ATTR_NAME = "name";

	private static final String TAG_MOBILE = "mobile";

	private static final String ATTR_VALUE = "value";

	/**
	 * Used as the attribute name for the main value read in parseAuthResponse: the type number,
	 * the mobile value and each Item's key.
	 */
	private static final String ATTR_EMPTY = "";

	/**
	 * Taken from getClass when the instance is built, so an instance of a subclass reports the
	 * subclass name.
	 */
	private final String className = this.getClass().getName();
	
	private String appVersion;

	private String wrapperCode;

	private String vendorName;

	private String extraParam;

	private String priceTag;

	private String orderStatus;

	private boolean isConnected;

	private String locale;

		private ResourceNames response;

		private String priceText;

		private String sessionId;

	private boolean isReady;

	private String payToken;

	private String mobileNo;

	private String region;

	private String cityCode;

	private String userNick;

	private String simState;

	private String deviceVersion;

	/**
	 * Unlike the String fields above, which start as null, this one and the String fields below
	 * start as empty strings.
	 */
	private String serverTime = "";

	private Context context = null;

	private String errorCode = "";

	private String accountId = "";

	private String statusText = "";

		private String trackingId = "";

	private String billingName = "";

	private String orderCode = "";

	private boolean isVerified = false;

	static {
		JniLib.a(AuthResponseParser.class, 89);
	}

	/**
	 * The three private setters write straight into fields; every other accessor in the class is
	 * native.
	 */
	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	private void setWrapperCode(String wrapperCode) {
		this.wrapperCode = wrapperCode;
	}

	private void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public native String IIIIiIIIiI();

	public native void IIIIiIIIiI(String value);

	public native String IIIIiiIiIi();

	public native void IIIIiiIiIi(String value);

	public native Boolean IIIiIIiiII_2();

	@Override
	public native String IIIiIIiiII();

	public native boolean IIIiIIiiII_3();

	public native String IIiIiIIiii();

	public native void IIiIiIIiii(String value);

	public native String IIiiIiIiii();

	public native void IIiiIiIiii(String value);

	public native String IIiiIiiIiI();

	public native void IIiiIiiIiI(String value);

	public native String IiIIIiIiII();

	public native void IiIIIiIiII(String value);

	public native String IiIiIIIIIi();

	public native void IiIiIIIIIi(String value);

	public native String IiIiIIiIii();

	public native void IiIiIIiIii(String value);

	public native String IiIiiiiIIi();

	public native void IiIiiiiIIi(String value);

	public native String IiiiiIIIiI();

	public native void IiiiiIIIiI(String value);

	public native String IiiiiIIiii();

	public native void IiiiiIIiii(String value);

	public native Boolean IiiiiiiiiI_5();

	public native Boolean IiiiiiiiiI(BaseRequest request);

	public native ResourceNames IiiiiiiiiI_6();

	public native void IiiiiiiiiI(Context context);

	@Override
	public native void IiiiiiiiiI_2(String value);

	public native void IiiiiiiiiI(ResourceNames response);

	public native boolean IiiiiiiiiI_7();

	@Override
	public native boolean IiiiiiiiiI_3(String resultContent) throws XmlPullParserException, IOException;

	public native String iIIIiIIIiI();

	public native void iIIIiIIIiI(String value);

	public native String iIIiIiiiIi();

	public native String iIIiiiiIII();

	public native String iIiIiiiIii();

	public native String iIiiIIiiii();

	public native void iIiiIIiiii(String value);

	public native String iIiiiiIIiI();

	public native void iIiiiiIIiI(String value);

	public native Boolean iIiiiiIiiI_2();

	public native boolean iIiiiiIiiI_3();

	public native String iiIIiIiiIi();

	public native void iiIIiIiiIi(String value);

	public native String iiIiIIIIii();

	public native void iiIiIIIIii(String value);

	public native String iiIiIIiiII();

	public native void iiIiIIiiII(String value);

	public native String iiiIiIIiIi();

	public native void iiiIiIIiIi(String value);

	public native String iiiiIIIIiI();

	public native void iiiiIIIIiI(String value);

	/**
	 * Builds a fresh ResourceNames from xmlText in three passes over the root element: type
	 * elements, then mobile elements, then Item elements. getElementsByTagName matches descendants
	 * at any depth in document order, so nesting does not hide an element. Malformed XML surfaces
	 * as one of the declared checked exceptions.
	 */
	private ResourceNames parseAuthResponse(String xmlText)
			throws ParserConfigurationException, SAXException, IOException {
		ResourceNames response = new ResourceNames();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// getBytes uses the platform default charset, while the parser takes the encoding from the
		// XML itself, so non-ASCII text decodes as intended only when the two agree.
		ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(
				xmlText.getBytes());

		DocumentBuilder builder = factory.newDocumentBuilder();

		// 从xml文件到Document
		Document document = builder.parse(xmlInputStream);

		// 获取xml的根节点
		final Element rootElement = document.getDocumentElement();

		int i = 0;
		NodeList nl = rootElement.getElementsByTagName(TAG_TYPE);
		while (i < nl.getLength()) {
			final Element el = (Element) nl.item(i);
			final String typeStr = el.getAttribute(ATTR_EMPTY);
			// Integer.parseInt throws the unchecked NumberFormatException on a non-numeric value,
			// which escapes outside the throws clause. With several type elements, setType is
			// called once per element in document order.
			int type = Integer.parseInt(typeStr);
			response.setType(type);
			i++;
		}

		i = 0;
		nl = rootElement.getElementsByTagName(TAG_MOBILE);
		while (i < nl.getLength()) {
			final Element el = (Element) nl.item(i);
			// setMobile is called once per mobile element, in document order.
			final String mobileNo = el.getAttribute(ATTR_EMPTY);
			response.setMobile(mobileNo);
			i++;
		}
		i = 0;
		nl = rootElement.getElementsByTagName(TAG_ITEM);
		while (i < nl.getLength()) {
			final Element el = (Element) nl.item(i);
			final String itemDesc = el.getAttribute(ATTR_EMPTY);
			// A missing attribute comes back from getAttribute as an empty string, not null, so
			// the key comparisons below cannot throw a NullPointerException.
			String itemName = el.getAttribute(ATTR_NAME);
			String itemValue = el.getAttribute(ATTR_VALUE);
			ViewItemInfo itemInfo = new ViewItemInfo();
			itemInfo.key = itemDesc;
			// The label is the name attribute followed by a decoded suffix from ResourceNames.
			itemInfo.label = itemName + ResourceNames.decode("");
			itemInfo.value = itemValue;
			// 价格和数量类条目用橙色显示，其余为黑色
			if (itemInfo.key.equals(ViewItemInfo.KEY_TOTAL_PRICE)
					|| itemInfo.key.equals(ViewItemInfo.KEY_ITEM_COUNT)
					|| itemInfo.key.equals(ViewItemInfo.KEY_ITEM_PRICE)
					|| itemInfo.key.equals(UnSubscribeManager.decode(""))) {
				itemInfo.textColor = ViewItemInfo.COLOR_ORANGE;
			} else {
				itemInfo.textColor = ViewItemInfo.COLOR_BLACK;
			}
			// Names are recorded in order through addItemName, and each item is stored under its
			// name, not its key, through putItem.
			response.addItemName(itemName);
			response.putItem(itemName, itemInfo);
			i++;
		}

		return response;
	}

	/**
	 * Writes to the PurchaseManager singleton, so every other reader of that instance sees this
	 * id.
	 */
	private void saveSession(String sessionId) {
		PurchaseManager.getInstance().setSessionId(sessionId);
	}
	
}
