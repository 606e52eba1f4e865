package mm.purchasesdk.core.codec;

import android.os.Bundle;

import com.bangcle.andjni.JniLib;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.ui.ViewItemInfo;

public class ResourceNames {
	static {JniLib.a(ResourceNames.class, 40);
}
	public static final int STATE_RUNNING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_IDLE = 0;
	/**
	 * 当前键名
	 */
	private String currentKey;

	/**
	 * 视图项目Map
	 */
	private HashMap<String, ViewItemInfo> viewItems;
	/**
	 * 选中的键名
	 */
	private ArrayList<String> selectedKeys;

	/**
	 * 视图模式
	 */
	private int viewMode;

	/**
	 * 扩展数据
	 */
	private Bundle extras;

	public static native String decodeString(String source) ;

	public native String resolveKey(String backendKey) ;

	public native void setKey(String currentKey) ;

	/**
	 * @return viewMode
	 */
	public native int getViewMode();

	/**
	 * @return extras
	 */
	public native Bundle getExtras() ;

	/**
	 * @return currentKey
	 */
	public native String getCurrentKey() ;

	/**
	 * @return selectedKeys
	 */
	public native ArrayList<String> getSelectedKeys() ;

	/**
	 * @return viewItems
	 */
	public native HashMap<String, ViewItemInfo> getViewItems();

	/**
	 * 查询指定键对应的视图项目
	 * 
	 * @param key
	 *            键名
	 * @return 与键对应的视图项目
	 */
	public native ViewItemInfo getViewItem(String key);

	/**
	 * @param viewMode
	 *            要设置的 viewMode
	 */
	public native void setViewMode(int viewMode) ;

	/**
	 * @param extras
	 *            要设置的 extras
	 */
	public native void setExtras(Bundle extras) ;

	/**
	 * @param currentKey
	 *            要设置的 currentKey
	 */
	public native void setCurrentKey(String currentKey) ;

	/**
	 * 设置指定键名的视图
	 * 
	 * @param key
	 *            键名
	 * @param viewItemInfo
	 *            视图项目
	 */
	public native void putViewItem(String key, ViewItemInfo viewItemInfo) ;

	/**
	 * @param selectedKeys
	 *            要设置的 selectedKeys
	 */
	public native void setSelectedKeys(ArrayList<String> selectedKeys) ;

	/**
	 * @param viewItems
	 *            要设置的 viewItems
	 */
	public native void setViewItems(HashMap<String, ViewItemInfo> viewItems);

}
