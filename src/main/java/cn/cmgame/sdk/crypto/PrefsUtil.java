/*
 * Stores string pairs in two PreferenceStore instances: one built with a Context (internal) and
 * one built without it (external). Before storage, the key and the value are each passed through
 * DesUtils.encryptEcbHex, and values read back go through fromHex and decryptEcb. Each store is
 * created on first use and cached in a static field. The external methods fall back to the
 * internal ones when storage is not mounted, so the same key can end up in either store depending
 * on storage state at call time. The oldStore flag reads from a new, uncached store instead of the
 * cached one.
 */
package cn.cmgame.sdk.crypto;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 工具类，用来通过put,get的方式从内部和外部存储空间访问数据。不同的数据需要不同的key来识别。
 */
public class PrefsUtil {

	public final static String TAG = "DataStore";

	/**
	 * Once created, the store is reused and the contexts of later calls are ignored.
	 */
	private static PreferenceStore internalPrefs = null;

	public static PreferenceStore getInternalPrefs(Context context) {
		if (internalPrefs == null) {
			internalPrefs = new PreferenceStore(context);
		}
		CommonUtil.logDebug(TAG, "getInternalPrefs=" + context + ", store="
				+ internalPrefs);
		return internalPrefs;
	}

	public static String getInternalDataFrom(Context context, String k,
			boolean oldStore) {
		CommonUtil.logDebug(TAG, "getInternalData=" + context + ", k=" + k);
		if (TextUtils.isEmpty(k) || context == null) {
			// Bad input gives "" and a missing key also gives "", but an exception while reading
			// gives null.
			return "";
		}
		PreferenceStore.Reader reader = null;
		if (oldStore) {
			reader = new PreferenceStore(context).openReader();
		} else {
			reader = getInternalPrefs(context).openReader(); // 打开读取器，用来读取所有的数据
		}
		try {
			byte[] rawKey = k.getBytes("UTF-8");
			// Lookups find an entry only when the key maps to the same hex string that
			// setInternalData produced for it.
			String key = DesUtils.encryptEcbHex(rawKey);
			String result = reader.getString(key, null);
			CommonUtil.logDebug(TAG, "getInternalData=" + context
					+ ",key|result=" + key + "|" + result);
			if (!TextUtils.isEmpty(result)) {
				byte[] encByte = DesUtils.fromHex(result);
				return DesUtils.decryptEcb(encByte);
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// complete is called on every path, including after an exception.
			reader.complete();
		}
		// 程序运行到此处，则表示有异常
		return null;
	}

	public static String getInternalData(Context context, String k) {
		return getInternalDataFrom(context, k, false);
	}

	public static void setInternalData(Context context, String k, String v) {
		try {
			CommonUtil.logDebug(TAG, "setInternalData.context=" + context
					+ ",k|v=" + k + "|" + v);
			// An empty value is not stored and does not remove an existing entry;
			// removeInternalData does that.
			if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v) || context == null) {
				return;
			}

			byte[] rawKey = k.getBytes("UTF-8");
			String key = DesUtils.encryptEcbHex(rawKey);
			byte[] rawValue = v.getBytes("UTF-8");
			String value = DesUtils.encryptEcbHex(rawValue);
			CommonUtil.logDebug(TAG, "setInternalData.context=" + context
					+ ",key|value=" + key + "|" + value);
			PreferenceStore.Editor editor = getInternalPrefs(context).openEditor();
			editor.putString(key, value); // 存储数据
			editor.commit(); // 提交更改信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeInternalData(Context context, String k) {
		// 通过Editor来编辑数据
		if (TextUtils.isEmpty(k) || context == null) {
			return;
		}
		PreferenceStore.Editor editor = getInternalPrefs(context).openEditor();
		try {
			byte[] rawKey = k.getBytes("UTF-8");
			String key = DesUtils.encryptEcbHex(rawKey);
			CommonUtil.logDebug(TAG, "removeInternalData.key=" + key);
			editor.remove(key);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// commit runs in finally, so it is called even if transforming the key failed.
			editor.commit(); // 提交更改信息
		}
	}

	private static PreferenceStore externalPrefs = null;

	public static PreferenceStore getExternalPrefs() {
		if (externalPrefs == null) {
			// This store, built without a Context, is the one used while external storage is
			// mounted.
			externalPrefs = new PreferenceStore();
		}
		CommonUtil.logDebug(TAG, "getExternalPrefs.store=" + externalPrefs);
		return externalPrefs;
	}

	public static String getExternalData(Context context, String k) {
		return getExternalDataFrom(context, k, false);
	}

	public static String getExternalDataFrom(Context context, String k,
			boolean oldStore) {
		CommonUtil.logDebug(TAG, "getExternalData.k=" + k);
		if (!CommonUtil.isExternalStorageMounted()) { // 判断是否有sd卡
			// In the fallback a missing key gives "", while the external path below gives null for
			// a missing key, so callers must handle both.
			return getInternalDataFrom(context, k, oldStore);
		}
		// ///////////sdcard存在，以下处理sdcard的情况
		PreferenceStore.Reader reader;
		if (oldStore) {
			reader = new PreferenceStore().openReader(); // 打开读取器，用来读取所有的数据
		} else {
			reader = getExternalPrefs().openReader(); // 打开读取器，用来读取所有的数据
		}
		try {
			byte[] rawKey = k.getBytes("UTF-8");
			String key = DesUtils.encryptEcbHex(rawKey);
			String result = reader.getString(key, null);
			CommonUtil.logDebug(TAG, "getExternalData.key=" + k + ", result="
					+ result);
			if (!TextUtils.isEmpty(result)) {
				byte[] data = DesUtils.fromHex(result);
				return DesUtils.decryptEcb(data);
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			reader.complete();
		}
		// 程序运行到此处，则表示有异常
		return null;
	}

	public static void setExternalData(Context context, String k, String v) {
		CommonUtil.logDebug(TAG, "setExternalData.k|v=" + k + "|" + v);
		// An empty key or value stores nothing in either store.
		if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
			return;
		}
		if (!CommonUtil.isExternalStorageMounted()) {
			setInternalData(context, k, v);
			return;
		}
		try {
			// /////////sdcard存在，以下处理sdcard的情况
			PreferenceStore.Editor editor = getExternalPrefs().openEditor(); // 开启编辑器，用来改正数据
			byte[] rawKey = k.getBytes("UTF-8");
			String key = DesUtils.encryptEcbHex(rawKey);
			byte[] rawValue = v.getBytes("UTF-8");
			String value = DesUtils.encryptEcbHex(rawValue);
			CommonUtil.logDebug(TAG, "setExternalData.key|value=" + key + "|"
					+ value);
			editor.putString(key, value); // 存储数据
			editor.commit(); // 提交更改信息
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeExternalData(Context context, String k) {
		CommonUtil.logDebug(TAG, "removeExternalData.k=" + k);
		// The store is chosen with CommonUtil.isSdCardAvailable, a different check from the
		// isExternalStorageMounted used by get and set.
		if (!CommonUtil.isSdCardAvailable()) {
			removeInternalData(context, k);
			return;
		}
		// //////////sdcard存在，以下处理sdcard的情况
		// 通过Editor来编辑数据
		PreferenceStore.Editor editor = getExternalPrefs().openEditor();
		try {
			byte[] rawKey = k.getBytes("UTF-8");
			String key = DesUtils.encryptEcbHex(rawKey);
			CommonUtil.logDebug(TAG, "removeExternalData.key=" + key);
			editor.remove(key);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			editor.commit(); // 提交更改信息
		}
	}
}
