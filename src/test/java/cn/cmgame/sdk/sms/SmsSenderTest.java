package cn.cmgame.sdk.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsSenderTest {

	private final List<String> events = new ArrayList<String>();

	private PendingIntent send(String body) {
		Context context = RuntimeEnvironment.getApplication();
		SmsSender.send(context, "5554", body, new SmsCallback() {
			public void onSent(String target, String text) {
				events.add("sent " + target + " " + text);
			}

			public void onFailed(String target, String reason) {
				events.add("failed " + target + " " + reason);
			}

			public void onTimeout() {
				events.add("timeout");
			}
		}, 20000);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
	}

	@Test
	public void reportsSentFailedAndTimeoutOnce() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		send("a").send(context, Activity.RESULT_OK, null);
		send("b").send(context, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		send("c");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals("[sent 5554 a, failed 5554 " + SmsManager.RESULT_ERROR_NO_SERVICE + ", timeout]", events.toString());
	}
}
