package cn.cmgame.util;

import android.text.TextUtils;

import cn.cmgame.sdk.crypto.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Field and file helpers of LogReporter.
 */
public class LogTextUtil {

	/** Cuts the value to width characters or pads it with spaces to width; null counts as "". */
	public static String normalizeField(String value, int width) {
		String text = nullToEmpty(value);
		// width must be at least 0, because a negative width makes substring throw. ("abcdef", 4)
		// gives "abcd"; ("ab", 4) gives "ab  ".
		if (text.length() >= width) {
			return text.substring(0, width);
		}
		StringBuilder sb = new StringBuilder(text);
		while (sb.length() < width) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/** Turns a log file (one Codec-stored entry a line) back into plain lines; null gives "". */
	public static String decodeLines(String text) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(text)) {
			for (String line : text.split("\n")) {
				// Empty lines, such as the one after a final newline, are skipped, so they add no
				// blank entry.
				if (line.length() > 0) {
					// Entries are joined by '\n', with none after the last.
					if (sb.length() > 0) {
						sb.append('\n');
					}
					sb.append(new String(Base64.decode(line), StandardCharsets.UTF_8));
				}
			}
		}
		return sb.toString();
	}

	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}
}
