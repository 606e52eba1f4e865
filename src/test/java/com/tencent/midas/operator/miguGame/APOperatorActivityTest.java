/*
 * Launches APOperatorActivity under Robolectric with the extras the host passes, and works its pay
 * view as a user would. Each test then checks the result code, the innerCode extra, toasts, the
 * SMS given to the shadow SmsManager and the event names the report manager logs. Views are found
 * by walking payView's tree: shown TextViews by their text, EditTexts by their hint, and the
 * header icon as the first clickable image. Waits idle the main looper in short steps for a
 * bounded number of rounds. Numbers and catalogue data saved in preferences are cleared before and
 * after every test, and tearDown also ends the session and stops BillingServer.
 */
package com.tencent.midas.operator.miguGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cmgame.billing.api.CMGamePay;
import cn.cmgame.billing.ui.AP3PointsLoading;
import cn.cmgame.billing.util.Const;
import cn.cmgame.sdk.crypto.PrefsUtil;
import cn.cmgame.server.BillingServer;

import com.tencent.midas.data.APPluginDataInterface;
import com.tencent.midas.data.APPluginReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The miguGame pay screen as the host launches it, against the stand-in billing server. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorActivityTest {
	/**
	 * The number that fetchCode types in; BillingServer.smsCode(TEL) gives the code the server
	 * expects for it.
	 */
	static final String TEL = "13800000000";
	APOperatorActivity activity;

	@Before
	public void setUp() throws Exception {
		// frames do not move the clock: the loading dots animate without end
		ShadowChoreographer.setPaused(true);
		// the host's report manager lives for the process: drop what earlier tests left in it
		APPluginReportManager.getInstance().dataReport(APPluginDataInterface.singleton().getLaunchInterface());
		// Cleared so that reported() sees only the report lines of this test.
		ShadowLog.clear();
		forgetNumbers();
		APOperatorHelperTest.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// SEND_SMS is granted for every test; noSmsPermissionOpensOnThePhoneNumberScreen denies it
		// to reach the other path.
		shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
		APOperatorHelperTest.phone(app, "460001234567890", ConnectivityManager.TYPE_WIFI);
	}

	@After
	public void tearDown() {
		forgetNumbers();
		CMGamePay.exit();
		BillingServer.stop();
	}

	/** the saved numbers and the catalogue cache live in stores that outlast a test */
	static void forgetNumbers() {
		Application app = RuntimeEnvironment.getApplication();
		PrefsUtil.removeInternalData(app, "key_consume_info" + Const.simCardId);
		PrefsUtil.removeExternalData(app, "last_user_pay_num_" + Const.PAY_NUM_KEY_SUFFIX);
		PrefsUtil.removeExternalData(app, Const.encryptedImsi + "_PHONE_NUMBER");
	}

	/** launches the screen as the host does; phoneFrom "2" is a number from the host (no device pay) */
	APOperatorActivity open(String contentId, String itemIndex, String orderId, boolean express, String phoneFrom, String phone)
			throws InterruptedException {
		Bundle b = new Bundle();
		b.putString("sessionToken", "tok");
		// itemIndex picks the catalogue item. An index the catalogue lacks, such as "999", ends
		// the screen with RET_ITEMINDEX_ERROR.
		b.putString("operatorParams", "contentId=" + contentId + "&channelId=00000001&itemIndex=" + itemIndex);
		b.putString("orderId", orderId);
		b.putBoolean("isExpress", express);
		b.putString("phoneFrom", phoneFrom);
		b.putString("phoneNumber", phone);
		Intent intent = new Intent().putExtras(b);
		// Ends the previous screen's session before another one is built, which the tests that
		// open several screens in a row need.
		if (activity != null) {
			CMGamePay.exit();
		}
		activity = Robolectric.buildActivity(APOperatorActivity.class, intent).setup().get();
		// Waits up to 250 rounds until the pay view exists or the activity is finishing. A screen
		// whose init fails is returned finishing, and result() can then read its code.
		for (int i = 0; i < 250 && activity.payView == null && !activity.isFinishing(); i++) {
			idle();
		}
		return activity;
	}

	APOperatorActivity open(String itemIndex, boolean express, String phoneFrom) throws InterruptedException {
		// The defaults are content 000000000001, a 16-character order id and no preset number.
		// Passing "short" as the order id instead gives RET_PARAM_ERROR.
		return open("000000000001", itemIndex, "0123456789abcdef", express, phoneFrom, null);
	}

	static void idle() throws InterruptedException {
		Thread.sleep(20);
		// Sleeps so that background threads can reply, then moves the main looper clock 10 ms so
		// that delayed posts become due. With frames paused, this is what moves time forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** runs the main looper until the screen closed */
	int result() throws InterruptedException {
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			idle();
		}
		// Fails if the screen did not finish within about 5 seconds; the code returned is the one
		// the activity set as its result.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getResultCode();
	}

	/**
	 * Collects v and every view under it, depth first, with each parent before its children.
	 */
	static void views(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	List<String> texts() {
		List<View> all = new ArrayList<View>();
		views(activity.payView, all);
		List<String> texts = new ArrayList<String>();
		for (View v : all) {
			// isShown leaves out views that are hidden or sit inside a hidden parent, so only text
			// the user could see is counted.
			if (v instanceof TextView && v.isShown()) {
				texts.add(((TextView) v).getText().toString());
			}
		}
		return texts;
	}

	View find(String text) {
		List<View> all = new ArrayList<View>();
		views(activity.payView, all);
		for (View v : all) {
			if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	void tap(String text) throws InterruptedException {
		View v = find(text);
		// On a miss, the failure message lists the visible texts. A disabled view is refused, so
		// no tap is simulated that the user could not make.
		assertNotNull(text + " in " + texts(), v);
		assertTrue(text + " enabled", v.isEnabled());
		v.performClick();
		idle();
	}

	/** enters TEL, asks for the SMS code and waits until pay may be tapped */
	void fetchCode() throws InterruptedException {
		// The raw number is typed in; the field then shows it grouped as "138 0000 0000", as one
		// test checks.
		field("输入支付手机号").setText(TEL);
		tap("获取验证码");
		// Waits up to 250 rounds for the pay button to become enabled, which here marks the code
		// request as done.
		for (int i = 0; i < 250 && !find("确认支付").isEnabled(); i++) {
			idle();
		}
	}

	/** the header's clickable image: close [x] or back [<] */
	void tapHeaderIcon() {
		List<View> all = new ArrayList<View>();
		views(activity.payView, all);
		for (View v : all) {
			// The first ImageView with a click listener in tree order is taken as the header icon.
			if (v instanceof ImageView && v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no header icon");
	}

	EditText field(String hint) {
		List<View> all = new ArrayList<View>();
		views(activity.payView, all);
		for (View v : all) {
			// String.valueOf turns a missing hint into "null", so a field without a hint never
			// matches.
			if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
				return (EditText) v;
			}
		}
		throw new AssertionError("no field " + hint);
	}

	static String toast() {
		List<View> all = new ArrayList<View>();
		views(ShadowToast.getLatestToast().getView(), all);
		// The last view of the latest toast's tree, depth first, is read as its message; the cast
		// fails if that view is not a TextView.
		return ((TextView) all.get(all.size() - 1)).getText().toString();
	}

	static List<String> reported() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APPluginReportManager")) {
			// Removing the fixed "report " prefix and the token suffix leaves only the event
			// names, in the order they were logged.
			events.add(item.msg.replace("report ", "").replace("|tok|migugame", ""));
		}
		return events;
	}

	ShadowSmsManager.TextSmsParams confirmDevicePay() throws InterruptedException {
		tap("确认支付");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The SMS must go to Const.SMS_TARGET. Its params are returned so that the test can fire
		// the sent intent with a result of its choice.
		assertEquals(Const.SMS_TARGET, sms.getDestinationAddress());
		return sms;
	}

	@Test
	public void opensAKnownItemWithItsNameAndPrice() throws Exception {
		open("002", true, null);
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.contains("StandInGame"));
		assertTrue(texts.toString(), texts.contains("Gems"));
		assertTrue(texts.toString(), texts.contains("\uffe56.00"));
		assertTrue(texts.toString(), texts.contains("话费支付(本机)"));
		// the loading dots under the pay button show a message that they are given
		List<View> all = new ArrayList<View>();
		views(activity.payView, all);
		// findFirst().get() throws if the pay view holds no AP3PointsLoading.
		View loading = all.stream().filter(v -> v instanceof AP3PointsLoading).findFirst().get();
		((AP3PointsLoading) loading).setText("Loading");
		all.clear();
		views(loading, all);
		assertTrue(all.stream().anyMatch(
				v -> v instanceof TextView && "Loading".equals(((TextView) v).getText().toString())));
	}

	@Test
	public void badOrderIdUnknownItemAndNoBillingPointsEndTheScreen() throws Exception {
		// a catalogue with no billing points fails the init (queryConsumeInfo takes it as an error)
		open("000000000002", "001", "0123456789abcdef", false, null, null);
		// innerCode "012" marks this init failure, as opposed to "6" for the bad order id below.
		assertEquals(APOperatorActivity.RET_INIT_FAIL, result());
		assertEquals("012", shadowOf(activity).getResultIntent().getStringExtra("innerCode"));
		open("000000000001", "002", "short", false, null, null);
		assertEquals(APOperatorActivity.RET_PARAM_ERROR, result());
		assertEquals("6", shadowOf(activity).getResultIntent().getStringExtra("innerCode"));
		open("999", false, null);
		assertEquals(APOperatorActivity.RET_ITEMINDEX_ERROR, result());
	}

	@Test
	public void devicePaySendsTheBillingSmsAndSentEndsSuccess() throws Exception {
		open("001", false, null);
		ShadowSmsManager.TextSmsParams sms = confirmDevicePay();
		// Firing the sent intent with RESULT_OK plays the part of the radio's report that the SMS
		// went out, and the screen finishes with RET_SUCCESS.
		sms.getSentIntent().send(activity, Activity.RESULT_OK, null);
		assertEquals(APOperatorActivity.RET_SUCCESS, result());
		assertEquals("[sdk.hf.mobile.he.show, sdk.hf.mobile.he.pay]", reported().toString());
	}

	@Test
	public void devicePayFailedOrTimedOutEndsFailed() throws Exception {
		open("001", false, null);
		// An error code in the sent intent ends the screen as RET_FAILED.
		confirmDevicePay().getSentIntent().send(activity, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		assertEquals(APOperatorActivity.RET_FAILED, result());
		open("001", false, null);
		confirmDevicePay();
		// With no report at all, moving the clock 21 seconds passes the screen's wait for the sent
		// report, which also ends as RET_FAILED.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(APOperatorActivity.RET_FAILED, result());
	}

	@Test
	public void payByNumberAndCodeIsAnsweredUnpaidAndEachStepIsReported() throws Exception {
		open("001", false, null);
		// Switches from device pay to the form for a number and a code.
		tap("切换手机号");
		fetchCode();
		assertEquals("138 0000 0000", field("输入支付手机号").getText().toString());
		field("短信验证码").setText(BillingServer.smsCode(TEL));
		tap("确认支付");
		// The server leaves the order unpaid by default, so even the right code ends as
		// RET_FAILED. The request log shows that the network payment call was still made.
		assertEquals(APOperatorActivity.RET_FAILED, result());
		assertTrue(BillingServer.requests().toString(), BillingServer.requests().toString().contains("weixin/networkPayment"));
		assertEquals("[sdk.hf.mobile.he.show, sdk.hf.mobile.he.yzm, sdk.hf.mobile.he.yzm.show, "
				+ "sdk.hf.mobile.he.yzm.input.tel, sdk.hf.mobile.he.yzm.fetch.sms.code, "
				+ "sdk.hf.mobile.he.yzm.input.sms.code, sdk.hf.mobile.he.yzm.pay]", reported().toString());
	}

	@Test
	public void payByNumberAndCodeSetPaidEndsSuccess() throws Exception {
		// setPaid(true) makes the server report the order paid. With phoneFrom "2" the screen
		// opens on the code form, so the switch is not tapped.
		BillingServer.setPaid(true);
		open("002", false, "2");
		fetchCode();
		field("短信验证码").setText(BillingServer.smsCode(TEL));
		tap("确认支付");
		assertEquals(APOperatorActivity.RET_SUCCESS, result());
	}

	@Test
	public void emptyOrNonMobileNumberEmptyOrWrongCodeAreRefused() throws Exception {
		open("001", true, "2");
		field("输入支付手机号").setText("");
		tap("获取验证码");
		assertEquals("请输入支付手机号", toast());
		field("输入支付手机号").setText("13000000000");
		tap("获取验证码");
		// A number that fails the operator check is refused with a toast, and no code is fetched
		// for it.
		assertEquals("非移动号码暂不支持", toast());
		fetchCode();
		tap("确认支付");
		assertEquals("请输入您收到的短信验证码！", toast());
		// a wrong code keeps the screen open and empties the code field
		field("短信验证码").setText("000000".equals(BillingServer.smsCode(TEL)) ? "111111" : "000000");
		tap("确认支付");
		// The failure toast shows only after the server's reply, so the loop idles until it
		// appears.
		for (int i = 0; i < 250 && !"短信验证码验证失败".equals(toast()); i++) {
			idle();
		}
		assertEquals("短信验证码验证失败", toast());
		assertEquals("", field("短信验证码").getText().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void closeBackKeyAndChangePayWay() throws Exception {
		open("001", true, null);
		tapHeaderIcon();
		assertEquals(APOperatorActivity.RET_CANCEL, result());
		open("001", true, null);
		// onKeyDown is called directly with a back-key event. It ends with RET_KEYBACK, while the
		// close icon gives RET_CANCEL.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(APOperatorActivity.RET_KEYBACK, result());
		open("001", true, null);
		((View) find("话费支付(本机)").getParent()).performClick();
		assertEquals(APOperatorActivity.RET_CHANGE, result());
		// With express set, each of the three screens reports only the express show event.
		assertEquals("[sdk.hf.mobile.he.express.show, sdk.hf.mobile.he.express.show, sdk.hf.mobile.he.express.show]",
				reported().toString());
	}

	@Test
	public void noSmsPermissionOpensOnThePhoneNumberScreen() throws Exception {
		// Without SEND_SMS the screen opens on the number form, and pay stays disabled.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
		open("001", false, null);
		assertNotNull(field("输入支付手机号"));
		assertFalse(find("确认支付").isEnabled());
	}

	@Test
	public void aLaterScreenDoesNotInheritTheSwitchToPhoneNumber() throws Exception {
		open("001", true, null);
		tap("切换手机号");
		assertTrue(texts().contains("请输入支付手机号"));
		// The back key closes this screen while it shows the number form; the next screen must
		// open on the item view again.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		open("001", true, null);
		assertFalse(texts().contains("请输入支付手机号"));
		assertTrue(texts().contains("StandInGame"));
	}

	@Test
	public void aGivenNumberThatIsNotAMobileNumberOpensTheScreenWithIt() throws Exception {
		// A number from the host that the fetch step would refuse still fills the number field and
		// keeps the screen open, with pay disabled.
		open("000000000001", "001", "0123456789abcdef", true, "2", "13000000000");
		assertFalse(activity.isFinishing());
		assertEquals("130 0000 0000", field("输入支付手机号").getText().toString());
		assertFalse(find("确认支付").isEnabled());
	}
}
