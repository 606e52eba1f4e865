package com.tencent.midas.operator.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tencent.midas.control.IAPInitCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class APOperatorHelperTest {

	@Test
	public void preQueryOnWifiAnswers1001AtOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final Object[] got = new Object[2];
		APOperatorHelper.preQuery(activity, 1, "appid=1&paycode=2", new IAPInitCallBack() {
			@Override
			public void result(int resultCode, String resultMsg, String extra, Bundle bundle) {
				got[0] = resultCode;
				got[1] = bundle.getString("preQueryResult");
			}
		});
		assertEquals(1001, got[0]);
		assertEquals("resultCode=1001&canUse=false&errCode=1001&proviceCode=0", got[1]);
	}
}
