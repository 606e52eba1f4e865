/*
 * Follows LogReporter's cycle of storing events offline and sending them later, from end to end. A
 * local HTTP server URL-decodes each POST body into posted and answers with replyStatus.
 * Robolectric's ConnectivityManager shadow switches between no network and a connected Wi-Fi
 * network. Events that cannot be sent are stored in the file named after LogConfig.contentId plus
 * "log.txt". uploadSavedLogs reads that file and deletes it; entries are written back when they
 * cannot be sent or the server fails, and the file is gone after a 200 reply.
 */
package cn.cmgame.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.cmgame.device.util.LogConfig;
import cn.cmgame.util.LogFileManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {

	private final List<String> posted = new ArrayList<String>();
	/**
	 * volatile because the server's handler thread reads it while the test thread changes it
	 * between uploads.
	 */
	private volatile int replyStatus;

	/**
	 * Idles the main looper and sleeps 10 ms, up to 1000 rounds, about 10 seconds. It returns
	 * quietly on timeout, so each caller asserts afterwards.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private String saved() {
		// The name is the contentId set below, "000000000099", plus "log.txt"; readLogFile returns
		// null while the file is absent.
		return LogFileManager.getInstance().readLogFile("000000000099log.txt");
	}

	@Test
	public void storesOfflineLinesAndSendsThemLater() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			posted.add(URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
			byte[] body = "<response><status>0</status></response>".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(replyStatus, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		LogConfig.logUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/log/upload";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The test starts offline, so the first event cannot be sent and has to be stored.
		shadowOf(cm).setActiveNetworkInfo(null);

		LogReporter.release(); // a fresh reporter for this activity, whatever ran before
		LogConfig.contentId = "000000000099";
		LogReporter.setupLogging(activity, null, false);
		Map<String, String> event = new HashMap<String, String>();
		event.put("eventType", "2");
		event.put("eventId", "LogReporterTest");
		LogReporter.reportEvent(activity, event, null);
		await(() -> saved() != null);
		assertTrue(saved(), saved().length() > 0);

		// still offline, the resend fails: it is appended to the line saved while it waited
		LogReporter.uploadSavedLogs();
		// This loop only sleeps, up to 500 rounds of 10 ms, and never idles the main looper, so
		// the resend stays queued.
		for (int i = 0; i < 500 && saved() != null; i++) {
			Thread.sleep(10); // read and deleted; the resend waits on the main looper
		}
		// The new event recreates the file. Only then does await idle the looper, so the queued
		// resend runs after it and its failed entry becomes the second line.
		LogReporter.reportEvent(activity, event, null);
		for (int i = 0; i < 500 && saved() == null; i++) {
			Thread.sleep(10);
		}
		await(() -> saved().split("\n").length == 2);
		assertEquals(saved(), 2, saved().split("\n").length);

		// online, but the server fails: the line is sent and stored again
		shadowOf(cm).setActiveNetworkInfo(online);
		replyStatus = 500;
		LogReporter.uploadSavedLogs();
		// Waits for both the POST and the rewritten file, because the failed line is stored again
		// only after the 500 reply arrives.
		await(() -> posted.size() == 1 && saved() != null);
		assertTrue("a failed post is stored again", saved() != null);
		// The body is form data "data=...", and its decoded text carries the event's fields as
		// ",key@value" pairs.
		assertTrue(posted.get(0), posted.get(0).startsWith("data=")
				&& posted.get(0).contains(",eventType@2") && posted.get(0).contains(",eventId@LogReporterTest"));

		replyStatus = 200;
		LogReporter.uploadSavedLogs();
		await(() -> posted.size() == 2);
		// The post after the 200 reply has a body identical to the failed one, so the stored entry
		// is resent unchanged.
		assertEquals(posted.get(0), posted.get(1));
		// The saved file is deleted only after the reply, so a short sleep comes before the check
		// that it is gone.
		Thread.sleep(200);
		assertNull(saved());
		server.stop(0);
	}
}
