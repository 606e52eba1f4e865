/*
 * Drives the miguGame APOperatorHelper and CMGamePay the way the host calls them, against a
 * BillingServer on a local port. setUp starts that server, builds an activity, creates GameLogin
 * on the application context and fakes a ready SIM on mobile data. tearDown calls exit, puts the
 * env back to release and stops the server, so no session, env or recorded request carries into
 * the next test. Answers arrive on callbacks, so preQuery and initialize each clear a one-slot
 * array, make the call and poll the main looper with await until the slot is filled.
 */
package com.tencent.midas.operator.miguGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.CMGamePay;
import cn.cmgame.billing.core.GameLogin;
import cn.cmgame.billing.core.GameSession;
import cn.cmgame.billing.util.Const;
import cn.cmgame.server.BillingServer;

import com.tencent.midas.control.IAPInitCallBack;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The miguGame jobs as the host calls them, against the stand-in billing server. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorHelperTest {
	/**
	 * The tests append a three-character item index to this prefix. BillingServer looks the game
	 * up by the contentId and channelId pair in its catalogue rows.
	 */
	static final String GAME = "contentId=000000000001&channelId=00000001&itemIndex=";
	Activity activity;
	/**
	 * This holds the preQuery answer. It is an array so the anonymous callback can write to it,
	 * and null means no answer has come yet.
	 */
	final Object[] got = new Object[1];

	@Before
	public void setUp() throws Exception {
		// The server goes up before anything reaches the core, because startServer reads
		// Const.PORT only after it has settled the port property.
		startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new GameLogin(activity.getApplicationContext());
		// Every test starts from this SIM on mobile data; tests that need another SIM or network
		// call phone again.
		phone(activity, "460001234567890", ConnectivityManager.TYPE_MOBILE);
	}

	@After
	public void tearDown() {
		// exit releases any session a test left open, and the env is reset so a test's "test" or
		// "check" does not leak into the next test.
		APOperatorHelper.exit();
		APOperatorHelper.setEnv("release");
		BillingServer.stop();
	}

	/** Starts the stand-in on a free port of this run's own (cmgame.port, unless set, before Const reads it). */
	public static void startServer() throws Exception {
		// A port set from outside is kept, and setting it only when absent means every later call
		// reuses the same port.
		if (System.getProperty("cmgame.port") == null) {
			// Port 0 makes the system pick a free port. The socket is closed before BillingServer
			// binds that number, which it receives through the property. BillingServer.start also
			// returns early if a server is already running.
			ServerSocket free = new ServerSocket(0);
			System.setProperty("cmgame.port", "" + free.getLocalPort());
			free.close();
		}
		BillingServer.start(Const.PORT);
	}

	/** a SIM with this IMSI, and the active network of this type */
	public static void phone(Context context, String imsi, int networkType) {
		TelephonyManager tm = context.getSystemService(TelephonyManager.class);
		// A SIM that is ready, with this subscriber id, is what BillingServer later matches
		// against the IMSI column of its number rows.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId(imsi);
		// The network type decides the path: TYPE_WIFI makes preQuery answer without the server,
		// and TYPE_MOBILE sends it through login.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo("cmnet");
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	/** runs the main looper until the answer came */
	public static void await(Object[] answer) throws InterruptedException {
		// The loop runs at most 250 rounds of 20 ms, about five seconds. On timeout it returns
		// quietly with answer[0] still null, so the caller's check fails rather than the test
		// hanging.
		for (int i = 0; i < 250 && answer[0] == null; i++) {
			// The sleep lets the HTTP round-trips on other threads move on. idle then runs the
			// callbacks they posted to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	String preQuery(Context context, String params) throws InterruptedException {
		// The slot is cleared so that an answer from an earlier call is not read as this one's.
		got[0] = null;
		APOperatorHelper.preQuery(context, 1, params, new IAPInitCallBack() {
			@Override
			public void result(int resultCode, String resultMsg, String extra, Bundle bundle) {
				// The result looks like "1000:resultCode=1000&canUse=false&…", which is the form
				// the tests compare against.
				got[0] = resultCode + ":" + bundle.getString("preQueryResult");
			}
		});
		await(got);
		return (String) got[0];
	}

	boolean initialize(String contentId) throws InterruptedException {
		// A local slot keeps an initialize callback from ever filling the preQuery slot. If it
		// never answers, unboxing null at the return throws NullPointerException.
		final Object[] done = new Object[1];
		CMGamePay.initialize(activity, contentId, "00000001", new CMGamePay.IInitCallback() {
			@Override
			public void onCompleted(boolean result) {
				done[0] = result;
			}
		});
		await(done);
		return (Boolean) done[0];
	}

	@Test
	public void initializeLoadsTheBillingPoints() throws Exception {
		// With a catalogue game, queryConsumeInfo loads its consume codes, so findPayInfo("002")
		// yields the catalogue price "600".
		assertTrue(initialize("000000000001"));
		assertEquals("600", GameSession.findPayInfo("002").get("price"));
		APOperatorHelper.exit();
		// The session is released first. An empty contentId matches no game row, and initialize is
		// expected to report false.
		assertEquals(false, initialize(""));
	}

	@Test
	public void preQueryAnswersAtOnceWithoutTheServer() throws Exception {
		// A plain application context rather than an Activity is expected to give 1000. The next
		// three cases shorten exactly one field, from 12 digits, 8 digits or 3 characters down to
		// "1", and are expected to give 1, 2 and 4.
		assertEquals("1000:resultCode=1000&canUse=false&errCode=1000&proviceCode=0",
				preQuery(activity.getApplicationContext(), GAME + "001"));
		assertEquals("1:resultCode=1&canUse=0&errCode=&proviceCode=&creditRank=",
				preQuery(activity, "contentId=1&channelId=00000001&itemIndex=001"));
		assertEquals("2:resultCode=2&canUse=0&errCode=&proviceCode=&creditRank=",
				preQuery(activity, "contentId=000000000001&channelId=1&itemIndex=001"));
		assertEquals("4:resultCode=4&canUse=0&errCode=&proviceCode=&creditRank=", preQuery(activity, GAME + "1"));
		// phone replaces the active network, so the same query now takes the Wi-Fi answer.
		phone(activity, "460001234567890", ConnectivityManager.TYPE_WIFI);
		assertEquals("1001:resultCode=1001&canUse=false&errCode=1001&proviceCode=0", preQuery(activity, GAME + "001"));
	}

	@Test
	public void preQueryOffWifiAnswersFromLoginAndPreCharge() throws Exception {
		// a phone the gateway does not know, without the SMS permission: login stops at step 4
		phone(activity, "460009999999999", ConnectivityManager.TYPE_MOBILE);
		assertEquals("8:resultCode=8&canUse=0&errCode=&proviceCode=&creditRank=", preQuery(activity, GAME + "001"));
		// no SIM: step 2
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("6:resultCode=6&canUse=0&errCode=&proviceCode=&creditRank=", preQuery(activity, GAME + "001"));
		// a known phone with no number saved: the gateway's number is not read, so the token login follows
		phone(activity, "460001234567890", ConnectivityManager.TYPE_MOBILE);
		assertEquals("8:resultCode=8&canUse=0&errCode=&proviceCode=&creditRank=", preQuery(activity, GAME + "001"));
		// The session left by the failed logins is released, so initialize below starts afresh
		// with the saved number.
		APOperatorHelper.exit();
		// a known phone that logged in before: preCharge answers with its province and credit rank
		GameLogin.getInstance().savePhoneNumber("13800000000");
		assertTrue(initialize("000000000001"));
		// preCharge finds the number row whose tel matches the decrypted uid and returns that
		// row's provinceCode 10 and creditRank 3, which the helper reports as canUse=1.
		assertEquals("0:resultCode=0&canUse=1&errCode=0&proviceCode=10&creditRank=3", preQuery(activity, GAME + "001"));
		assertEquals("0:resultCode=0&canUse=0&errCode=6&proviceCode=&creditRank=", preQuery(activity, GAME + "009"));
		GameLogin.getInstance().savePhoneNumber(""); // the shared store outlives the test
	}

	@Test
	public void setEnvPointsTheRequestsAtThatEnv() throws Exception {
		// SIMs of their own, so that no consume info of today is cached for them
		phone(activity, "460000000000001", ConnectivityManager.TYPE_MOBILE);
		// setEnv has to come before initialize for the request path to carry the prefix.
		// BillingServer strips "test/" or "check/" before matching, so both envs get the same
		// answers.
		APOperatorHelper.setEnv("test");
		assertTrue(initialize("000000000001"));
		// requests() returns a copy of the "METHOD /path" lines in the order they were served.
		assertTrue(BillingServer.requests().contains("GET /test/weixin/queryConsumeInfo"));
		APOperatorHelper.exit();
		phone(activity, "460000000000002", ConnectivityManager.TYPE_MOBILE);
		APOperatorHelper.setEnv("check");
		assertTrue(initialize("000000000001"));
		assertTrue(BillingServer.requests().contains("GET /check/weixin/queryConsumeInfo"));
	}

	@Test
	public void exitReleasesTheSession() throws Exception {
		assertTrue(initialize("000000000001"));
		APOperatorHelper.exit();
		// exit leaves no GameSession at all.
		assertNull(GameSession.getInstance());
		final Object[] code = new Object[1];
		CMGamePay.pay(activity, true, true, "001", "Coins", "Coins", 1, "", "", new CMGamePay.IPayCallback() {
			@Override
			public void onResult(int errorcode, String data, long fee, int orderPayMode, Object purchase) {
				code[0] = errorcode;
			}
		});
		// The result is checked without await, so with no session the test expects pay to call
		// back, with 2, before pay returns.
		assertEquals(2, code[0]);
	}
}
