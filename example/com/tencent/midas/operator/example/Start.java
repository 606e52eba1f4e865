/*
 * Runs one operator channel in a Robolectric sandbox from the command line. main hands its
 * arguments to a JUnit run of the single test run, and run turns them into extras and prepares the
 * device. It then either builds the channel's APOperatorActivity from an intent or calls
 * APOperatorHelper.preQuery by reflection. runLooper drives the main looper until the activity
 * finishes or the time runs out. Afterwards run prints the outcome and the APPluginReportManager
 * log lines, and saves a PNG of the window's decor view.
 */
package com.tencent.midas.operator.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import cn.cmgame.billing.util.Const;
import cn.cmgame.server.BillingServer;

import com.tencent.midas.control.IAPInitCallBack;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The host's part, and no more: launches a channel's operator activity with the given extras (or
 * calls its helper's preQuery), runs the main looper until the activity finishes or 20 s pass,
 * and prints the result, the events the plug-in reported and where the screen was drawn.
 * Arguments: CHANNEL [preQuery] [wifi] key=value ... The device has a ready SIM (the IMSI that the
 * stand-in catalogue knows), may send SMS, and is on a CMNET mobile network, or Wi-Fi with "wifi".
 * The miguGame channel gets the stand-in billing server on Const.PORT.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Keys whose values go into the Bundle as int. For example, itemCount=3 is stored with putInt,
	 * while itemCount=x fails the test with NumberFormatException.
	 */
	private static final String[] INTS = { "saveType", "itemCount" };
	private static final String[] BOOLEANS = { "isExpress" };

	public static void main(String[] args) {
		// JUnit constructs the test itself, so the arguments travel through a system property
		// joined with newlines. An argument that contains a newline would come back as two
		// arguments.
		System.setProperty("start.args", String.join("\n", args));
		Result result = new JUnitCore().run(Request.method(Start.class, "run"));
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// With no arguments the property is "" and split gives one empty element. The channel is
		// then empty, and Class.forName fails later.
		String[] args = System.getProperty("start.args").split("\n");
		String channel = args[0];
		boolean preQuery = Arrays.asList(args).contains("preQuery");
		boolean wifi = Arrays.asList(args).contains("wifi");
		Bundle extras = new Bundle();
		for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
			if (!arg.contains("=")) {
				continue;
			}
			// Splits at the first '=', so operatorParams=a=b gives the key operatorParams and the
			// value a=b.
			String key = arg.substring(0, arg.indexOf('='));
			String value = arg.substring(arg.indexOf('=') + 1);
			if (Arrays.asList(INTS).contains(key)) {
				extras.putInt(key, Integer.parseInt(value));
			} else if (Arrays.asList(BOOLEANS).contains(key)) {
				extras.putBoolean(key, Boolean.parseBoolean(value));
			} else {
				extras.putString(key, value);
			}
		}
		// Logs are no longer echoed to a stream but are still kept, and the APPluginReportManager
		// loop below reads them.
		ShadowLog.stream = null;
		device(wifi);
		if ("miguGame".equals(channel)) {
			BillingServer.start(Const.PORT);
		}
		String pkg = "com.tencent.midas.operator." + channel + ".";
		Activity activity;
		if (preQuery) {
			activity = Robolectric.buildActivity(Activity.class).setup().get();
			// getMethod needs a public preQuery with exactly these parameter types, and invoke
			// with a null target needs it to be static.
			Method method = Class.forName(pkg + "APOperatorHelper").getMethod("preQuery", Activity.class, int.class,
					String.class, IAPInitCallBack.class);
			// Absent extras give saveType 0 and operatorParams null.
			method.invoke(null, activity, extras.getInt("saveType"), extras.getString("operatorParams"),
					new IAPInitCallBack() {
						@Override
						public void result(int resultCode, String resultMsg, String extra, Bundle bundle) {
							System.out.println("preQuery callback: " + resultCode + " " + resultMsg + " " + extra + " " + bundle);
						}
					});
			// Nothing here finishes this host activity, so unless the helper does, the loop lasts
			// the full 5 s while the callback may arrive.
			runLooper(activity, 5000);
		} else {
			Intent intent = new Intent().putExtras(extras);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(pkg + "APOperatorActivity");
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			runLooper(activity, 20000);
			// A result code is printed only once the activity is finishing.
			System.out.println(activity.isFinishing() ? "result code: " + shadowOf(activity).getResultCode()
					: "still open, no result yet");
			// getResultIntent is null when setResult was called without data or not at all.
			Intent data = shadowOf(activity).getResultIntent();
			if (data != null && data.getExtras() != null) {
				for (String key : data.getExtras().keySet()) {
					System.out.println("  " + key + " = " + data.getExtras().get(key));
				}
			}
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APPluginReportManager")) {
			System.out.println("reported: " + item.msg);
		}
		View decor = activity.getWindow().getDecorView();
		// Math.max keeps both sizes at least 1, since createBitmap rejects 0, as with a decor view
		// that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		String png = System.getProperty("start.png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}

	private static void device(boolean wifi) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460001234567890");
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(wifi ? null : "cmnet");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
	}

	private static void runLooper(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			// idle runs the main-looper tasks that are due now, and the 50 ms sleep lets other
			// threads post results in between.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One more idle runs whatever was posted during the last sleep or by finishing.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
