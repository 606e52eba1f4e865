package com.tencent.midas.operator.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APOperatorActivityTest {

	private static Intent launch(Bundle extras) {
		Intent intent = new Intent();
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	private static Bundle extras() {
		Bundle b = new Bundle();
		b.putInt("saveType", 0);
		b.putString("sessionToken", "token-1");
		b.putString("operatorParams", "appid=300001&appkey=K&programid=P&channelid=C&ptid=T&paycode=30000100000101");
		b.putString("orderId", "order-1");
		b.putString("itemName", "Gem");
		b.putInt("itemCount", 3);
		return b;
	}

	private static boolean reported(String type) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APPluginReportManager")) {
			if (item.msg.startsWith("report " + type + "|")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void noExtrasEndsInitFailWith021AndReportsIt() {
		Activity activity = Robolectric.buildActivity(APOperatorActivity.class, launch(null)).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(APOperatorActivity.RET_INIT_FAIL, shadow.getResultCode());
		assertEquals("021", shadow.getResultIntent().getStringExtra("innerCode"));
		assertTrue(reported("sdk.hf.mobile.mm.error.init"));
	}

	@Test
	public void initFailureOfTheSdkEndsInitFailWith022() {
		Activity activity = Robolectric.buildActivity(APOperatorActivity.class, launch(extras())).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(APOperatorActivity.RET_INIT_FAIL, shadow.getResultCode());
		assertEquals("022", shadow.getResultIntent().getStringExtra("innerCode"));
		assertTrue(reported("sdk.hf.mobile.mm.error.init"));
	}

	@Test
	public void backBeforePayingEndsKeyBack() {
		ActivityController<APOperatorActivity> controller =
				Robolectric.buildActivity(APOperatorActivity.class, launch(extras())).create();
		APOperatorActivity activity = controller.get();
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(APOperatorActivity.RET_KEYBACK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
