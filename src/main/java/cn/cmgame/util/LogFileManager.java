package cn.cmgame.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files of unsent logs, in the SDK's data folder on the external storage.
 */
public class LogFileManager {

	/**
	 * There is only one instance, so the synchronized methods below share its lock and no two of
	 * them run at once in this process.
	 */
	private static final LogFileManager instance = new LogFileManager();

	public static LogFileManager getInstance() {
		return instance;
	}

	private File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Download/data/cn.cmgame.sdk/log/" + name);
	}

	public synchronized void writeFile(String name, String text, boolean append) {
		File f = file(name);
		// Creates the log folder on the first write. If that fails, opening the stream throws and
		// only a stack trace is printed, so the caller cannot tell.
		f.getParentFile().mkdirs();
		// With append false the file's old text is replaced.
		try (OutputStream out = new FileOutputStream(f, append)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's text, or null when it does not exist or cannot be read. */
	public synchronized String readLogFile(String name) {
		File f = file(name);
		try {
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public synchronized void deleteLogFile(String name) {
		// A missing file is no error, and the result of delete is ignored.
		file(name).delete();
	}
}
