/*
 * Models one node of a billing XML tree: a tag, its text and a list of child nodes. get and set
 * look nodes up by tag anywhere in the subtree, depth-first. set adds a new direct child when no
 * node matches. DomManager builds these trees when it parses and walks them when it serializes,
 * writing text only for nodes that have no children.
 */
package cn.cmgame.sdk.crypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付xml文档的节点的模型类。<br>
 * 每一个节点包含一个标签，标签的文本信息和子节点列表。
 */
public class BillingInfo {

	private String tag; // 标签

	private String text; // 标签的文本信息

	private List<BillingInfo> children;

	/**
	 * Tag and text start as empty strings, so a null tag leaves the tag empty and getTag never
	 * returns null.
	 */
	public BillingInfo(String tag) {
		this.tag = "";
		this.text = "";
		this.children = new ArrayList<BillingInfo>();

		if (tag != null) {
			this.tag = tag;
		}
	}

	/**
	 * Both values are taken only when neither is null. If either is null, both stay empty; for
	 * example new BillingInfo("a", null) has tag "".
	 */
	public BillingInfo(String tag, String text) {
		this.tag = "";
		this.text = "";
		this.children = new ArrayList<BillingInfo>();

		if (tag != null && text != null) {
			this.tag = tag;
			this.text = text;
		}
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		if (tag != null) {
			this.tag = tag;
		}
	}

	/**
	 * 在当前节点及子节点中找到标签为指定参数的节点
	 * 
	 * @param tag
	 *            标签
	 */
	public BillingInfo findNode(String tag) {
		// The comparison ignores case, so findNode("STATUS") matches a node tagged "status". The
		// search checks this node first, then each child subtree in list order, and returns the
		// first match.
		if (this.tag.equalsIgnoreCase(tag)) {
			return this;
		}
		if (this.children == null || this.children.isEmpty()) {
			return null;
		}
		for (BillingInfo child : this.children) {
			BillingInfo node = child.findNode(tag);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	public String get(String tag) {
		BillingInfo info = this.findNode(tag);
		// A missing node and a node with empty text both give "".
		return info != null ? info.getText() : "";
	}

	public void set(String tag, String text) {
		BillingInfo info = this.findNode(tag);
		if (info == null) {
			// The new node goes under this node, not under a deeper node. A null text makes the
			// constructor leave its tag empty as well.
			this.children.add(new BillingInfo(tag, text));
		} else {
			info.setText(text);
		}
	}

	public String getText() {
		return this.text;
	}

	/**
	 * 设置这个节点的文本信息
	 */
	public void setText(String text) {
		// Null is ignored and the previous text is kept.
		if (text != null) {
			this.text = text;
		}
	}

	public List<BillingInfo> getChildren() {
		return this.children;
	}

	public boolean isLeaf() {
		return this.children == null || this.children.size() == 0;
	}

}
