/*
 * Holds one product's integer id and name through native accessors; ProductList keeps a list of
 * these items.
 */
package mm.purchasesdk.core.codec;

import com.bangcle.andjni.JniLib;

public class ProductItem {
	static{JniLib.a(ProductItem.class, 39);}
	/**
	 * 商品ID
	 */
	private int productId;
	/**
	 * 商品名称
	 */
	private String productName;

	public native int getProductId();

	public native void setProductId(int productId);

	public native String getProductName() ;

	public native void setProductName(String productName) ;

}
