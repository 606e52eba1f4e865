package com.tencent.midas.operator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.midas.control.IAPInitCallBack;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The host's part, and no more: launches a channel's operator activity with the given extras (or
 * calls its helper's preQuery), runs the main looper until the activity finishes or 20 s pass,
 * and prints the result, the events the plug-in reported and where the screen was drawn.
 * Arguments (system property "start.args"): CHANNEL [preQuery] key=value ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	private static final String[] INTS = { "saveType", "itemCount" };
	private static final String[] BOOLEANS = { "isExpress" };

	public static void main(String[] args) {
		System.setProperty("start.args", String.join("\n", args));
		Result result = new JUnitCore().run(Request.method(Start.class, "run"));
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String[] args = System.getProperty("start.args").split("\n");
		String channel = args[0];
		boolean preQuery = args.length > 1 && "preQuery".equals(args[1]);
		Bundle extras = new Bundle();
		for (String arg : Arrays.copyOfRange(args, preQuery ? 2 : 1, args.length)) {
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
		ShadowLog.stream = null;
		String pkg = "com.tencent.midas.operator." + channel + ".";
		Activity activity;
		if (preQuery) {
			activity = Robolectric.buildActivity(Activity.class).setup().get();
			Method method = Class.forName(pkg + "APOperatorHelper").getMethod("preQuery", Activity.class, int.class,
					String.class, IAPInitCallBack.class);
			method.invoke(null, activity, extras.getInt("saveType"), extras.getString("operatorParams"),
					new IAPInitCallBack() {
						@Override
						public void result(int resultCode, String resultMsg, String extra, Bundle bundle) {
							System.out.println("preQuery callback: " + resultCode + " " + resultMsg + " " + extra + " " + bundle);
						}
					});
			runLooper(activity, 5000);
		} else {
			Intent intent = new Intent().putExtras(extras);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(pkg + "APOperatorActivity");
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			runLooper(activity, 20000);
			System.out.println("result code: " + shadowOf(activity).getResultCode());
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
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		String png = System.getProperty("start.png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}

	private static void runLooper(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
