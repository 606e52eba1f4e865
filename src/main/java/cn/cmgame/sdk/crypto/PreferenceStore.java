/*
 * Stores string pairs in a java.util.Properties file. A Reader is a snapshot loaded when it is
 * opened. An Editor collects puts and removals, and commit merges them into a fresh load of the
 * file before rewriting the whole file.
 */
package cn.cmgame.sdk.crypto;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The key/value file behind PrefsUtil: in the app's files folder (PreferenceStore(Context)) or on
 * the external storage, in the SDK's data folder (PreferenceStore()).
 */
public class PreferenceStore {

	private static final String FILE_NAME = "cmgame_sdk.dat";

	private final File file;

	public PreferenceStore() {
		// Points to external storage, and commit creates any missing folders on this path.
		file = new File(Environment.getExternalStorageDirectory(), "Download/data/cn.cmgame.sdk/" + FILE_NAME);
	}

	public PreferenceStore(Context context) {
		file = new File(context.getFilesDir(), FILE_NAME);
	}

	/**
	 * A missing or unreadable file gives empty properties, and read errors are only printed.
	 */
	private Properties load() {
		Properties props = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	public Reader openReader() {
		return new Reader(load());
	}

	public Editor openEditor() {
		return new Editor();
	}

	public class Reader {
		private final Properties props;

		Reader(Properties props) {
			this.props = props;
		}

		public String getString(String key, String defValue) {
			return props.getProperty(key, defValue);
		}

		/** 读取结束。数据在打开时已全部读入，无需释放。 */
		public void complete() {
		}
	}

	public class Editor {
		/** 待提交的修改，值为null表示删除 */
		private final Map<String, String> changes = new LinkedHashMap<String, String>();

		public Editor putString(String key, String value) {
			changes.put(key, value);
			return this;
		}

		public Editor remove(String key) {
			changes.put(key, null);
			return this;
		}

		/**
		 * The lock is on the class, so commits from all stores in the process run one at a time.
		 * Reloading first keeps the keys that another Editor committed in the meantime.
		 */
		public boolean commit() {
			synchronized (PreferenceStore.class) {
				Properties props = load();
				for (Map.Entry<String, String> e : changes.entrySet()) {
					if (e.getValue() == null) {
						props.remove(e.getKey());
					} else {
						props.setProperty(e.getKey(), e.getValue());
					}
				}
				// Changes are dropped before the write, so a failed write loses them and returns
				// false.
				changes.clear();
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					props.store(out, null);
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
	}
}
