/*
 * Holds a list of ProductItem entries with a separate count field. Each is set on its own, so
 * nothing shown keeps count equal to the list size.
 */
package mm.purchasesdk.core.codec;

import com.bangcle.andjni.JniLib;

import java.util.List;

public class ProductList {
	static{JniLib.a(ProductList.class, 37);}
	/**
	 * 商品项目
	 */
	private List<ProductItem> items;
	/**
	 * 项目数目
	 */
	private int count;

	public native List<ProductItem> getItems() ;

	public native void setItems(List<ProductItem> items);

	public native int getCount() ;

	public native void setCount(int count) ;

	@Override
    public native String toString() ;
}
