/*
 * Converts between BillingInfo trees and XML, and parses carriage-return-separated billing
 * response strings into the same tree shape. Writing goes through writeXml and the recursive
 * writeNodes on Android's XmlSerializer. Reading goes through parseXml and the recursive readNodes
 * on an XmlPullParser. parseStatus and parseHret wrap the two parsers and return null unless the
 * tree holds the tag they expect. All methods are static and the class keeps no state between
 * calls.
 */
package cn.cmgame.sdk.crypto;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 用于解析和处理XML格式的数据。
 */
public final class DomManager {
	private final static String TAG = "DomManager";

	private DomManager() {
	}

	/**
	 * 将BillingInfo转为xml字串
	 * 
	 * @param hasXmlVersion
	 *            需要添加version信息，则传值为true
	 */
	public static String toXmlString(BillingInfo bi, boolean hasXmlVersion) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		String strXml = "";
		try {
			List<BillingInfo> infos = new ArrayList<BillingInfo>();
			infos.add(bi);
			// The single tree is wrapped in a list because writeXml takes any number of top-level
			// nodes.
			DomManager.writeXml(infos, hasXmlVersion, bos, "utf-8");
			byte[] byteXml = bos.toByteArray();
			strXml = new String(byteXml, "utf-8");
			return strXml;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException the caller gets the empty string, not null.
		return strXml;
	}

	public static void writeXml(List<BillingInfo> infos, boolean hasXmlVersion,
			OutputStream os, String enc) throws IOException {
		// If any argument is null, the method returns without writing anything.
		if (infos == null || os == null || enc == null) {
			return;
		}
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(os, enc);

		if (hasXmlVersion) {
			// startDocument writes the XML declaration with the given encoding and standalone set.
			// Without it only the nodes are written, and endDocument still closes open tags and
			// flushes.
			serializer.startDocument(enc, true);
		}
		writeNodes(serializer, infos);
		serializer.endDocument();
	}

	private static void writeNodes(XmlSerializer serializer,
			List<BillingInfo> infos) throws IOException {
		for (BillingInfo info : infos) {
			String tag = info.getTag();
			serializer.startTag(null, tag);
			// Only childless nodes write their text, so the text of a node that has children is
			// dropped from the output.
			if (info.isLeaf()) {
				// 是叶子节点，则表示是文本节点
				String text = info.getText();
				serializer.text(text);
			} else {
				List<BillingInfo> children = info.getChildren();
				writeNodes(serializer, children);
			}
			serializer.endTag(null, tag);
		}
	}

	/**
	 * 解析支付响应串
	 */
	public static BillingInfo parseResponse(String res) {
		// Each line is treated as "name=value" and the value is everything after the first "=". A
		// line without "=" keeps its whole content, because indexOf gives -1 and substring starts
		// at 0.
		String[] props = res.split("\r");
		BillingInfo info = new BillingInfo("response", "");
		for (int i = 0; i < props.length; i++) {
			String text = props[i].substring(props[i].indexOf("=") + 1);
			// 支付串属性标签
			int propFlag = props[i].toLowerCase().indexOf("hret");
			boolean isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo hretInfo = new BillingInfo("hret", text);
				info.getChildren().add(hretInfo);
			}
			String rawTag = "status";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
			rawTag = "sessionid";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
			rawTag = "dicecode";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
			rawTag = "transactionid";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
			rawTag = "needpw";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
			rawTag = "result";
			propFlag = props[i].toLowerCase().indexOf(rawTag);
			isNotContains = (propFlag == -1);
			if (!isNotContains) {
				BillingInfo tagInfo = new BillingInfo(rawTag, text);
				info.getChildren().add(tagInfo);
			}
		}
		return info;
	}

	/**
	 * 解析带status节点的xml响应串，没有status节点时返回null
	 */
	public static BillingInfo parseStatus(String xml) {
		BillingInfo info = parseXml(xml);
		// The result is non-null only when parsing succeeded and some node at any depth has the
		// tag "status", ignoring case.
		return info != null && info.findNode("status") != null ? info : null;
	}

	/**
	 * 解析带hret的支付响应串，没有hret时返回null
	 */
	public static BillingInfo parseHret(String res) {
		BillingInfo info = parseResponse(res);
		// parseResponse always returns a node, so only the hret lookup decides between the tree
		// and null.
		return info.findNode("hret") != null ? info : null;
	}

	public static BillingInfo parseXml(String xml) {
		// The raw input is logged before the empty check.
		CommonUtil.logDebug(TAG, xml);
		if (!TextUtils.isEmpty(xml)) {
			XmlPullParser parser = Xml.newPullParser();
			try {
				StringReader reader = new StringReader(xml);
				parser.setInput(reader);
				List<BillingInfo> infos = new ArrayList<BillingInfo>();
				DomManager.readNodes(parser, infos);
				// Only the first top-level node is returned. A malformed document leads to null,
				// because the XmlPullParserException skips this return.
				return infos.isEmpty() ? null : infos.get(0);
			} catch (XmlPullParserException e) {
				// do nothing
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Each call tracks at most one open node at its own level. A START_TAG with no open node
	 * creates that node. A START_TAG while a node is open recurses to read that node's children.
	 * An END_TAG with no open node closes the parent and ends this level. Trace for
	 * <a><b>x</b></a>: a is opened, the start of b recurses, b gets text "x", the recursion
	 * returns on </a>, and a has one child b.
	 */
	private static void readNodes(XmlPullParser parser, List<BillingInfo> nodes)
			throws XmlPullParserException, IOException {
		BillingInfo node = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if (node == null) {
					node = new BillingInfo(parser.getName());
					// 添加标签的属性
					int countAttr = parser.getAttributeCount();
					for (int i = 0; i < countAttr; i++) {
						// Each attribute becomes a child node named after the attribute. If the
						// name matches a tag already in this subtree, that node's text is
						// overwritten instead. A node with attributes is no longer a leaf.
						node.set(parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}
					nodes.add(node);
				} else {
					// The parser sits on the child's START_TAG. The recursive call reads all the
					// children and returns on this node's END_TAG, so clearing node here closes
					// this node.
					readNodes(parser, node.getChildren());
					node = null;
				}
				break;
			case XmlPullParser.END_TAG:
				if (node == null) {
					// An END_TAG with no open node belongs to the enclosing element, so this level
					// is finished.
					return;
				}
				node = null;
				break;
			case XmlPullParser.TEXT:
				if (node != null) {
					// Text before the first child, including whitespace, becomes the parent's
					// text. Text after a child has closed is ignored because node is null by then.
					node.setText(parser.getText());
				}
				break;
			}
			eventType = parser.next();
		}
	}

}
