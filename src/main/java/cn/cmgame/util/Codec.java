package cn.cmgame.util;

import cn.cmgame.sdk.crypto.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stored form of a log line (LogReporter.encodeLog writes it): Base64 of its UTF-8 bytes, so each
 * entry stays on one line of the log file. LogTextUtil.decodeLines turns a file back into lines.
 */
public class Codec {

	/**
	 * line must not be null, or getBytes throws NullPointerException.
	 */
	public static String encode(String line) {
		return Base64.encode(line.getBytes(StandardCharsets.UTF_8));
	}
}
