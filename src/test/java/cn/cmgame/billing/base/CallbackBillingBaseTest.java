/*
 * Drives CallbackBillingBase against an in-process HTTP server on a free loopback port. The server
 * records each request's raw query and tokenType header in seen, and answers with the status and
 * body that the test has put in replyStatus and reply. send subclasses CallbackBillingBase with a
 * URL on that server, one fixed header and callbacks that write into a three-slot array. It then
 * pumps the Robolectric main looper until a callback has fired. The test checks that an XML status
 * reply, an hret= reply, an HTTP 500 and a missing network each reach onError and never onData.
 */
package cn.cmgame.billing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.http.RequestParams;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A billing request as the core sends it: CallbackBillingBase over ParsedRequest, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class CallbackBillingBaseTest {

	private HttpServer server;
	private final List<String> seen = new ArrayList<String>();
	private int replyStatus = 200;
	private String reply;

	@Before
	public void setUp() throws Exception {
		NetworkUtil.setAppContext(RuntimeEnvironment.getApplication());
		// Port 0 lets the system choose a free port, and getUrl reads the chosen one back through
		// getAddress, so no fixed port is needed.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Each request is stored as "query|tokenType", the form the first check compares with
			// "from=sdk&contentId=000000000001|1".
			seen.add(ex.getRequestURI().getRawQuery() + "|" + ex.getRequestHeaders().getFirst("tokenType"));
			// The reply is read when a request arrives, so each test step sets reply before
			// calling send.
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(replyStatus, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Starts a request and returns {data's tel, error code, error message}. */
	private String[] send(final String path) throws Exception {
		// Slot 0 gets tel from onData, and slots 1 and 2 get the code and message from onError;
		// join fails if slot 0 was set.
		final String[] result = new String[3];
		RequestParams params = new RequestParams();
		params.put("contentId", "000000000001");
		new CallbackBillingBase(params) {
			@Override
			public String getUrl() {
				return "http://127.0.0.1:" + server.getAddress().getPort() + path;
			}

			@Override
			public RequestParams getHeaders() {
				RequestParams headers = new RequestParams();
				headers.put("tokenType", "1");
				return headers;
			}

			@Override
			public void onData(Object obj) {
				result[0] = ((BillingInfo) obj).get("tel");
			}

			@Override
			public void onError(String code, String msg) {
				result[1] = code;
				result[2] = msg;
			}
		}.start();
		// Waits up to 1000 rounds of 10 ms, about 10 seconds. Idling the main looper runs the
		// callbacks posted there, and the loop stops as soon as either callback has written its
		// slot; on timeout the slots stay null.
		for (int i = 0; i < 1000 && result[0] == null && result[1] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result;
	}

	@Test
	public void failuresReachOnError() throws Exception {
		reply = "<response><status>1012</status><message>expired</message></response>";
		assertEquals("1012|expired", join(send("/access/login?from=sdk")));
		// the parameters follow the address's own query with "&", and getHeaders() adds headers
		assertEquals("from=sdk&contentId=000000000001|1", seen.get(0));

		// For an hret= reply the expected code is the hret value, 7, and the message is the whole
		// reply text.
		reply = "hret=7\rsessionid=1";
		assertEquals("7|" + reply, join(send("/pay")));

		// An HTTP 500 with a plain body is expected as code -2, with the body as the message.
		replyStatus = 500;
		reply = "down";
		assertEquals("-2|down", join(send("/pay")));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, onError gets -2 with the no-network message and no request goes
		// out, so seen still holds only the three earlier requests.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("-2|找不到可用网络，请设置网络后重试！", join(send("/pay")));
		assertEquals(3, seen.size());
	}

	/**
	 * Fails the test if onData ran, then returns "code|message".
	 */
	private static String join(String[] result) {
		assertNull(result[0]);
		return result[1] + "|" + result[2];
	}
}
