// STAND-IN for the billing, gateway and log servers, on this machine only (not the real service): see the class comment.
package cn.cmgame.server;

import cn.cmgame.billing.util.Const;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * STAND-IN, not the real service: a small HTTP server on 127.0.0.1 that plays the billing server,
 * the gateway and the log server that cn.cmgame.billing.core calls, so that the core can run on
 * this machine. It answers the paths the core builds (under "", "test/" or "check/" for the envs,
 * and "gateway/" for the gateway) in the XML the core parses, computed from the request and the
 * catalogue beside it (catalogue.txt, or the file named by the System property cmgame.catalogue).
 * Every payment is answered UNPAID unless a test calls setPaid(true).
 */
public class BillingServer {
	private static HttpServer server;
	private static boolean paid;
	private static final List<String> requests = new ArrayList<String>();
	private static final Map<String, String> tokens = new HashMap<String, String>(); // token -> tel
	private static final Map<String, String> smsCodes = new HashMap<String, String>(); // tel -> code
	private static final List<String[]> games = new ArrayList<String[]>();
	private static final List<String[]> items = new ArrayList<String[]>();
	private static final List<String[]> numbers = new ArrayList<String[]>();

	public static synchronized void start(int port) throws Exception {
		if (server != null) {
			return;
		}
		games.clear();
		items.clear();
		numbers.clear();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("cmgame.catalogue",
				"stubs/cn/cmgame/server/catalogue.txt")), StandardCharsets.UTF_8)) {
			String[] fields = line.trim().split("\\s+", 8);
			if ("game".equals(fields[0])) {
				games.add(fields);
			} else if ("item".equals(fields[0])) {
				items.add(fields);
			} else if ("number".equals(fields[0])) {
				numbers.add(fields);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", BillingServer::handle);
		server.start();
	}

	/** Stops outside the lock, so that a request still being answered can finish. */
	public static void stop() {
		HttpServer running;
		synchronized (BillingServer.class) {
			running = server;
			server = null;
			paid = false;
			requests.clear();
			tokens.clear();
			smsCodes.clear();
		}
		if (running != null) {
			running.stop(0);
		}
	}

	/** Makes every later payment answer paid (true) or unpaid (false). */
	public static synchronized void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** "METHOD /path" of each request served, oldest first. */
	public static synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** The verification code last sent to tel by consumeSMSCode (what that phone receives), or null. */
	public static synchronized String smsCode(String tel) {
		return smsCodes.get(tel);
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String body = read(ex.getRequestBody());
			Map<String, String> params = new HashMap<String, String>();
			// GET queries come unencoded from RequestParams; POST forms are URL-encoded
			parse(ex.getRequestURI().getRawQuery(), false, params);
			parse(body, true, params);
			String reply;
			synchronized (BillingServer.class) {
				requests.add(ex.getRequestMethod() + " " + path);
				reply = answer(path.replaceFirst("^/(test/|check/)?(gateway/)?", ""), params,
						ex.getRequestHeaders().getFirst("imsi"));
			}
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static String answer(String endpoint, Map<String, String> params, String imsi) throws Exception {
		if (endpoint.startsWith("log/")) {
			return status("0", "logged");
		}
		String[] game = find(games, 1, params.get("contentId"), 2, params.get("channelId"));
		String[] number = find(numbers, 2, imsi, 0, null);
		switch (endpoint) {
		case "weixin/queryConsumeInfo": {
			if (game == null) {
				return status("200012", "unknown contentId or channelId");
			}
			StringBuilder codes = new StringBuilder();
			for (String[] it : items) {
				if (it[1].equals(game[1])) {
					codes.append("<consumeCodeInfo>").append(element("consumeCode", it[2]))
							.append(element("price", it[3])).append(element("consumeName", it[4]))
							.append("</consumeCodeInfo>");
				}
			}
			return "<response>" + element("status", "0") + "<gameinfo>" + element("gameType", game[3])
					+ element("cpId", game[4]) + element("packer", game[5])
					+ element("customerServiceTel", game[6]) + element("gamename", game[7])
					+ "<consumeCodes>" + codes + "</consumeCodes></gameinfo></response>";
		}
		case "discount/preCharge/": {
			String[] user = find(numbers, 1, decryptUid(params.get("uid")), 0, null);
			String item = itemOf(game, params.get("consumeCode"), params.get("consumeIndex"));
			if (game == null) {
				return status("200012", "unknown contentId or channelId");
			} else if (item == null) {
				return status("1100", "unknown consumeCode");
			} else if (user == null) {
				return status("200006", "unknown user");
			}
			return "<queryResult>" + element("status", "0") + element("message", "usable")
					+ element("provinceCode", user[3]) + element("creditRank", user[4]) + "</queryResult>";
		}
		case "weixin/consumeSMSCode":
		case "weixin/networkPayment": {
			String tel = params.get("tel");
			boolean byPhone = tel != null && !tel.isEmpty() && !"null".equals(tel);
			if (game == null) {
				return status("200012", "unknown contentId or channelId");
			} else if (itemOf(game, params.get("consumeCode"), null) == null) {
				return status("1100", "unknown consumeCode");
			} else if (byPhone && !tel.matches("1\\d{10}")) {
				return status("200006", "not a mobile number");
			} else if (endpoint.endsWith("consumeSMSCode")) {
				smsCodes.put(tel, String.format("%06d", new Random().nextInt(1000000)));
				return status("0", "code sent");
			} else if (byPhone && !String.valueOf(smsCodes.get(tel)).equals(params.get("smsVerify"))) {
				return status("201242", "wrong verification code");
			}
			return paid ? status("0", "paid") : status("200001", "unpaid");
		}
		case "authentication/getclientTel":
			return number == null ? status("200006", "phone not known to the gateway")
					: "<getclienttelresponse>" + element("status", "0") + element("tel", encryptTel(number[1]))
							+ "</getclienttelresponse>";
		case "token/getToken":
			return number == null ? status("200006", "phone not known to the gateway") : token(number[1]);
		case "access/login": {
			String tel = tokens.get(params.get("userToken"));
			return tel == null ? status("1012", "token not valid")
					: "<response>" + element("status", "0") + "<userinfo>" + element("tel", encryptTel(tel))
							+ element("uid", Integer.toString(tel.hashCode() & 0x7fffffff)) + "</userinfo></response>";
		}
		case "authentication/getUserToken": {
			// the credential SMS with Random-Code goes to the operator, never to this stand-in, so
			// the code is not checked: a SIM in the catalogue gets a token for its number
			String[] user = find(numbers, 2, decryptUid(params.get("Encrypt-IMSI")), 0, null);
			return user == null ? status("200006", "unknown SIM") : token(user[1]);
		}
		default:
			return status("404", "no such path: " + endpoint);
		}
	}

	private static String token(String tel) {
		String token = "tk" + Long.toHexString(new Random().nextLong());
		tokens.put(token, tel);
		return "<response>" + element("status", "0") + element("usertoken", token) + "</response>";
	}

	/** the consumeCode of the game's item named by code, or by index (last 3 characters), or null */
	private static String itemOf(String[] game, String code, String index) {
		for (String[] it : items) {
			if (game != null && it[1].equals(game[1]) && (code != null && !code.isEmpty() ? it[2].equals(code)
					: index != null && it[2].endsWith(index))) {
				return it[2];
			}
		}
		return null;
	}

	private static String[] find(List<String[]> rows, int column, String value, int otherColumn, String otherValue) {
		for (String[] row : rows) {
			if (row[column].equals(value) && (otherValue == null || row[otherColumn].equals(otherValue))) {
				return row;
			}
		}
		return null;
	}

	/** tel as the core decrypts it: Base64 of DES with Const.desKey */
	private static String encryptTel(String tel) throws Exception {
		return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, tel.getBytes(StandardCharsets.UTF_8)));
	}

	/** a user id (uid, Encrypt-IMSI) as the core sends it: Base64 of the hex of DES with Const.desKey */
	private static String decryptUid(String uid) {
		try {
			String hex = new String(Base64.getDecoder().decode(uid), StandardCharsets.UTF_8);
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(des(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] des(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(Const.desKey.getBytes(StandardCharsets.UTF_8))));
		return cipher.doFinal(data);
	}

	private static String status(String status, String message) {
		return "<response>" + element("status", status) + element("message", message) + "</response>";
	}

	private static String element(String tag, String text) {
		return "<" + tag + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + tag + ">";
	}

	private static void parse(String s, boolean decode, Map<String, String> into) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode ? URLDecoder.decode(k, "UTF-8") : k, decode ? URLDecoder.decode(v, "UTF-8") : v);
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
