/*
 * Checks rules of the billing core against the server that APOperatorHelperTest.startServer runs,
 * using a Robolectric activity and a phone profile set through APOperatorHelperTest.phone.
 * initialize calls CMGamePay.initialize and waits for its callback. After that the tests drive
 * GameLogin's token steps by reflection, call SmsPayApi.preCharge and its field formatters, and
 * read cached consume info after a restart. got is the single slot that the listeners write and
 * APOperatorHelperTest.await polls. tearDown ends the session and stops BillingServer after each
 * test.
 */
package cn.cmgame.billing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.cmgame.billing.api.CMGamePay;
import cn.cmgame.sdk.callback.ConsumeQueryCallback;
import cn.cmgame.server.BillingServer;

import com.tencent.midas.operator.miguGame.APOperatorHelperTest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the billing jobs rest on: the login step, preCharge's codes, the SMS fields, the consume-info cache. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	Activity activity;
	final Object[] got = new Object[1];

	@Before
	public void setUp() throws Exception {
		APOperatorHelperTest.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new GameLogin(activity.getApplicationContext());
		APOperatorHelperTest.phone(activity, "460001234567890", ConnectivityManager.TYPE_MOBILE);
	}

	@After
	public void tearDown() {
		CMGamePay.exit();
		BillingServer.stop();
	}

	boolean initialize() throws InterruptedException {
		// done stays null until onCompleted runs; if await returns with it still null, unboxing it
		// on return throws a NullPointerException.
		final Object[] done = new Object[1];
		CMGamePay.initialize(activity, "000000000001", "00000001", new CMGamePay.IInitCallback() {
			@Override
			public void onCompleted(boolean result) {
				done[0] = result;
			}
		});
		APOperatorHelperTest.await(done);
		return (Boolean) done[0];
	}

	@Test
	public void aTokenLoginIsStepOneReady() throws Exception {
		// on Wi-Fi the session's own login goes straight to the token login and ends within
		// initialize, before the listener below is set
		APOperatorHelperTest.phone(activity, "460001234567890", ConnectivityManager.TYPE_WIFI);
		assertTrue(initialize());
		GameLogin login = GameLogin.getInstance();
		login.setListener(new GameLogin.LoginListener() {
			@Override
			public void onStepReady(int step) {
				got[0] = "ready " + step;
			}

			@Override
			public void onStepFailed(int step) {
				got[0] = "failed " + step;
			}
		});
		// getclientTel's tel is read under a blanked key, so no login goes on from it: run the two
		// steps that its success starts, the gateway token and access/login with it
		Field token = GameLogin.class.getDeclaredField("gatewayToken");
		token.setAccessible(true);
		call(login, "fetchToken");
		for (int i = 0; i < 250 && token.get(null) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// requestTokenLogin runs only after the wait, so it sends the token. Its outcome reaches
		// the listener as "ready 1" or "failed 1".
		call(login, "requestTokenLogin");
		APOperatorHelperTest.await(got);
		assertEquals("ready 1", got[0]);
	}

	/**
	 * getDeclaredMethod does not search superclasses, so the private no-argument method must be
	 * declared on the target's own class.
	 */
	static void call(Object target, String method) throws Exception {
		Method m = target.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(target);
	}

	@Test
	public void preChargeOfAnUnknownUserIsUnavailable() throws Exception {
		assertTrue(initialize());
		// For this number the preCharge answer goes to onUnavailable with code -1.
		assertEquals("unavailable -1", preCharge("13900000000", "001"));
	}

	String preCharge(String tel, String index) throws InterruptedException {
		// Cleared so that await waits for this call's answer and does not return on a value left
		// by an earlier call.
		got[0] = null;
		SmsPayApi.preCharge(tel, index, null, new ConsumeQueryCallback() {
			@Override
			public void onAvailable(String status, String message, String provinceCode, String creditRank) {
				got[0] = "available " + status + " " + provinceCode + " " + creditRank;
			}

			@Override
			public void onUnavailable(String code, String provinceCode, String message) {
				got[0] = "unavailable " + code;
			}
		});
		APOperatorHelperTest.await(got);
		return (String) got[0];
	}

	@Test
	public void smsFieldsKeepTheirWidth() {
		// A 7-character value in width 6 keeps its first six characters. Shorter values are
		// left-padded with '0' when the flag is true ("123" becomes "000123") and with '@' when it
		// is false. trimOrPad with width 12 keeps the last twelve of the fifteen digits.
		assertEquals("123456", SmsPayApi.padOrTruncate("1234567", 6, true));
		assertEquals("000123", SmsPayApi.padOrTruncate("123", 6, true));
		assertEquals("@@@123", SmsPayApi.padOrTruncate("123", 6, false));
		assertEquals("001234567890", SmsPayApi.trimOrPad("460001234567890", 12));
	}

	@Test
	public void theConsumeInfoOfTodayIsReadFromTheCache() throws Exception {
		// The first initialize fills the consume-info cache. After exit and with the server
		// stopped, the second initialize still succeeds, and the price of item 001, "100", comes
		// from the stored copy.
		assertTrue(initialize());
		CMGamePay.exit();
		BillingServer.stop();
		assertTrue(initialize());
		assertEquals("100", GameSession.findPayInfo("001").get("price"));
	}
}
