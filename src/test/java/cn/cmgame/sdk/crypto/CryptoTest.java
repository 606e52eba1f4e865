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
		assertEquals(null, reader.getString("_charge_times", null));
		assertEquals(DesUtils.encryptEcbHex("3".getBytes("UTF-8")),
				reader.getString(DesUtils.encryptEcbHex("_charge_times".getBytes("UTF-8")), null));
	}

	@Test
	public void domManagerReadsNestedResponse() {
		BillingInfo info = DomManager.parseXml("<response version=\"2\"><status>0</status><gameinfo><cpId>7</cpId>"
				+ "<consumeCodes><consumeCodeInfo><consumeCode>001</consumeCode><price>100</price></consumeCodeInfo>"
				+ "<consumeCodeInfo><consumeCode>002</consumeCode><price>200</price></consumeCodeInfo></consumeCodes>"
				+ "</gameinfo></response>");
		assertEquals("2", info.get("version"));
		assertEquals("7", info.get("cpId"));
		BillingInfo codes = info.findNode("consumeCodes");
		assertEquals(2, codes.getChildren().size());
		assertEquals("200", codes.getChildren().get(1).get("price"));
		assertEquals("", info.get("missing"));
	}
}
