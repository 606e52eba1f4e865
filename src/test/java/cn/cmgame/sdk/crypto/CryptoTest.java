/*
 * Stores values through PrefsUtil's internal and external helpers, reads them back and removes
 * one. It then opens the raw internal store to check that neither the key nor the value is kept as
 * plain text: both are DesUtils.encryptEcbHex of their UTF-8 bytes.
 */
package cn.cmgame.sdk.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	@Test
	public void prefsValuesRoundTripEncrypted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtil.setInternalData(context, "_charge_times", "3");
		PrefsUtil.setExternalData(context, "last_user_pay_num_phone", "13800000000");
		assertEquals("3", PrefsUtil.getInternalData(context, "_charge_times"));
		assertEquals("13800000000", PrefsUtil.getExternalData(context, "last_user_pay_num_phone"));
		PrefsUtil.removeExternalData(context, "last_user_pay_num_phone");
		assertTrue(TextUtils.isEmpty(PrefsUtil.getExternalData(context, "last_user_pay_num_phone")));

		// stored under the encrypted key, as the encrypted value
		PreferenceStore.Reader reader = PrefsUtil.getInternalPrefs(context).openReader();
		// Nothing is stored under the plain key. A lookup finds the value only because encrypting
		// the same key gives the same hex string each time.
		assertEquals(null, reader.getString("_charge_times", null));
		assertEquals(DesUtils.encryptEcbHex("3".getBytes("UTF-8")),
				reader.getString(DesUtils.encryptEcbHex("_charge_times".getBytes("UTF-8")), null));
	}
}
