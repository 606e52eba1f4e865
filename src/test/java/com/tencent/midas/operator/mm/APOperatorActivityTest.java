/*
 * Launches APOperatorActivity through Robolectric with the extras the host sends, and checks the
 * result code, the innerCode extra and the reported events for each way the pay screen ends.
 * Purchase_ posts its init and final order results to the main looper and builds a pay view with
 * Confirm, Cancel and Change pay way buttons. The tests therefore tap a button and idle the looper
 * to deliver the end. Reports are read back from the log lines that
 * APPluginReportManager.dataReport writes under its tag. tearDown resets Purchase_'s static paid
 * flag.
 */
package com.tencent.midas.operator.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.midas.midasoperatormobile.R;

import mm.purchasesdk.Purchase_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The mm pay screen as the host launches it, over the stand-in purchase SDK. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorActivityTest {

	/**
	 * The paycode value is left empty. Tests append the 14-character code, and PARAMS alone is the
	 * empty-paycode case.
	 */
	private static final String PARAMS = "appid=300001&appkey=K&programid=P&channelid=C&ptid=T&paycode=";

	@After
	public void tearDown() {
		Purchase_.setPaid(false);
	}

	/**
	 * With null extras the intent carries nothing, which is the case that must end with init fail
	 * and innerCode "021".
	 */
	private static APOperatorActivity launch(Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(APOperatorActivity.class, intent).setup().get();
	}

	private static Bundle extras(String operatorParams) {
		Bundle b = new Bundle();
		b.putInt("saveType", 0);
		b.putString("sessionToken", "token-1");
		b.putString("operatorParams", operatorParams);
		b.putString("orderId", "order-1");
		b.putString("itemName", "Gem");
		b.putInt("itemCount", 3);
		return b;
	}

	private static boolean reported(String type) {
		// Only events already passed on through dataReport show up here. Lines read "report
		// type|token|extend", and matching through the "|" keeps a type from also matching a
		// longer type that starts the same way.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APPluginReportManager")) {
			if (item.msg.startsWith("report " + type + "|")) {
				return true;
			}
		}
		return false;
	}

	/** taps the pay view's button with this word */
	private static void tap(Activity activity, String word) {
		// The pay view is the container's first child, the LinearLayout from Purchase_.order.
		// Every button whose text equals word is clicked.
		ViewGroup container = activity.findViewById(R.id.unipay_operator_container);
		ViewGroup payView = (ViewGroup) container.getChildAt(0);
		for (int i = 0; i < payView.getChildCount(); i++) {
			if (payView.getChildAt(i) instanceof Button && word.equals(((Button) payView.getChildAt(i)).getText())) {
				payView.getChildAt(i).performClick();
			}
		}
	}

	private static boolean back(APOperatorActivity activity) {
		// This returns onKeyDown's value, and true means the activity took the key.
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noExtrasEndsInitFailWith021AndReportsIt() {
		Activity activity = launch(null);
		ShadowActivity shadow = shadowOf(activity);
		// Init failure ends the activity during setup, with no idle needed.
		assertTrue(activity.isFinishing());
		assertEquals(APOperatorActivity.RET_INIT_FAIL, shadow.getResultCode());
		assertEquals("021", shadow.getResultIntent().getStringExtra("innerCode"));
		assertTrue(reported("sdk.hf.mobile.mm.error.init"));
	}

	@Test
	public void confirmUnpaidEndsFailedAndBackIsIgnoredAfterIt() {
		APOperatorActivity activity = launch(extras(PARAMS + "30000100000101"));
		assertFalse(activity.isFinishing());
		tap(activity, "Confirm");
		// After Confirm, back is taken but does not finish the activity: the UNPAID result is
		// still posted, and only idle delivers it.
		assertTrue(back(activity));
		assertFalse(activity.isFinishing());
		idle();
		assertTrue(activity.isFinishing());
		assertEquals(APOperatorActivity.RET_FAILED, shadowOf(activity).getResultCode());
		assertEquals(Purchase_.UNPAID, shadowOf(activity).getResultIntent().getStringExtra("innerCode"));
		assertTrue(reported("sdk.hf.mobile.mm.show"));
		assertTrue(reported("sdk.hf.mobile.mm.sure"));
	}

	@Test
	public void cancelChangeAndPaidEndTheirCodes() {
		APOperatorActivity activity = launch(extras(PARAMS + "30000100000101"));
		tap(activity, "Cancel");
		idle();
		assertEquals(APOperatorActivity.RET_CANCEL, shadowOf(activity).getResultCode());

		// Each launch is a fresh activity. Purchase_.order makes the newest listener the pending
		// one, so only that activity's buttons and posted results act.
		activity = launch(extras(PARAMS + "30000100000101"));
		tap(activity, "Change pay way");
		idle();
		assertEquals(APOperatorActivity.RET_CHANGE, shadowOf(activity).getResultCode());

		// paid changes only what Confirm gets, ORDER_OK instead of UNPAID.
		Purchase_.setPaid(true);
		activity = launch(extras(PARAMS + "30000100000101"));
		tap(activity, "Confirm");
		idle();
		assertEquals(APOperatorActivity.RET_SUCCESS, shadowOf(activity).getResultCode());
	}

	@Test
	public void backBeforePayingEndsKeyBack() {
		APOperatorActivity activity = launch(extras(PARAMS + "30000100000101"));
		// Back before any tap ends the activity at once, without idle.
		assertTrue(back(activity));
		assertEquals(APOperatorActivity.RET_KEYBACK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusalsEndInitFailAndItemIndexError() {
		// With no appkey, Purchase_.init answers INIT_REFUSED.
		Activity activity = launch(extras("appid=300001&paycode=30000100000101"));
		assertEquals(APOperatorActivity.RET_INIT_FAIL, shadowOf(activity).getResultCode());
		assertEquals(Purchase_.INIT_REFUSED, shadowOf(activity).getResultIntent().getStringExtra("innerCode"));
		assertTrue(reported("sdk.hf.mobile.mm.error.init"));

		// An empty paycode is expected to end as RET_ITEMINDEX_ERROR without idling.
		activity = launch(extras(PARAMS));
		assertEquals(APOperatorActivity.RET_ITEMINDEX_ERROR, shadowOf(activity).getResultCode());
	}
}
