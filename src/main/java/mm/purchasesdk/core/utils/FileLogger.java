/*
 * Appends text lines to a log file on external storage, with a size cap and fallback paths.
 * writeLogLine calls the native IiiiiiiiiI_2, ignores its result, then asks getLogFile for a file
 * and writes nothing when it gets null. getLogFile returns null when loggingEnabled is false,
 * creates the file when it is missing and deletes and recreates it once it is too large. Each line
 * opens a new writer, flushes it and closes it in finally.
 */
package mm.purchasesdk.core.utils;

import android.os.Environment;

import com.bangcle.andjni.JniLib;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import mm.purchasesdk.core.strings.ConfigStrings;

public class FileLogger {
	private static String logName;
	private static String logDir;
	public static String lastLog = null;
	public static Boolean loggingEnabled = true;

	private static void writeLogLine(String line) {
		IiiiiiiiiI_2();
		File file = getLogFile();
		if (file == null) {
			return;
		}
		try {
			// The true argument makes FileWriter append instead of truncating.
			BufferedWriter writer = new BufferedWriter(new FileWriter(file,
					true));
			try {
				writer.append(line);
				writer.newLine();
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public native static Boolean IiiiiiiiiI_2();

	public native static void IiiiiiiiiI(String tag, String msg, String appId);

	public native static void IiiiiiiiiI(String tag, String msg);

	// Opens the log file, recreating it once it grows past 10 MB
	private static File getLogFile() {
		File file;
		if (!loggingEnabled) {
			file = null;
		} else {
			String path = Environment.getExternalStorageDirectory()
					+ CommUtil.IiiiiiiiiI("");
			file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					// If the primary file cannot be created, a second path is tried; if that also
					// fails, the error is only printed and the uncreated File is still returned,
					// so the FileWriter in writeLogLine may throw, and that error is caught there.
					String fallbackPath = ConfigStrings.lookup("");
					file = new File(fallbackPath);
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			} else if (file.length() / 1024L > 10240.0F) {
				file.delete();
				file = new File(path);
				try {
					file.createNewFile();
				} catch (IOException e) {
					// Unlike the first fallback, a failed creation here sets file to null, so
					// writeLogLine skips the line.
					String fallbackPath = CommUtil.IiiiiiiiiI("");
					file = new File(fallbackPath);
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e1) {
							file = null;
						}
					}
				}
			}
		}
		return file;
	}

	static {
		JniLib.a(FileLogger.class, 98);
	}
}
