/*
 * Calls the mm APOperatorHelper.preQuery from a fresh host activity whose active network is faked
 * to the given type, and returns the callback's code and preQueryResult joined by ":". The main
 * looper is idled once, which delivers Purchase_'s posted init and pre-query answers, while on
 * Wi-Fi the callback comes without them.
 */
package com.tencent.midas.operator.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.midas.control.IAPInitCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The mm helper's pre-query as the host calls it, over the stand-in purchase SDK. */
@RunWith(RobolectricTestRunner.class)
public class APOperatorHelperTest {

	/** preQuery from a host activity on a network of this type: the callback's code and result */
	private static String preQuery(int networkType, String operatorParams) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				networkType, 0, true, NetworkInfo.State.CONNECTED));
		final String[] got = new String[1];
		APOperatorHelper.preQuery(activity, 1, operatorParams, new IAPInitCallBack() {
			@Override
			public void result(int resultCode, String resultMsg, String extra, Bundle bundle) {
				got[0] = resultCode + ":" + bundle.getString("preQueryResult");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// This is null if no callback came during the idle.
		return got[0];
	}

	@Test
	public void preQueryOnWifiAnswers1001AtOnce() {
		assertEquals("1001:resultCode=1001&canUse=false&errCode=1001&proviceCode=0",
				preQuery(ConnectivityManager.TYPE_WIFI, "appid=1&paycode=2"));
	}

	@Test
	public void preQueryOffWifiReachesTheHostCallbackAfterInit() {
		// Because appid and appkey are both set, Purchase_.init answers INIT_OK. The non-empty
		// paycode then gets PREQUERY_OK with province "0".
		assertEquals("0:resultCode=0&canUse=1&errCode=0&proviceCode=0",
				preQuery(ConnectivityManager.TYPE_MOBILE, "appid=300001&appkey=K&paycode=30000100000101"));
	}
}
