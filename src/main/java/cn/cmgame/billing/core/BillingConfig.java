package cn.cmgame.billing.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.http.RequestClient;

/**
 * What the billing request bases (CallbackBillingBase, DefaultBillingBase) hand to their super
 * constructors: the SDK's application context and the one RequestClient that sends every
 * billing request to the server and delivers results on the main thread.
 */
public class BillingConfig {

	private static RequestClient client;

	public static Context getAppContext() {
		return NetworkUtil.getAppContext();
	}

	/** The shared client for requests to the server. */
	public static synchronized RequestClient getRequestClient() {
		// Created on first use under the class lock, so every caller shares one client whose
		// results land on the main looper.
		if (client == null) {
			client = new RequestClient(new Handler(Looper.getMainLooper()));
		}
		return client;
	}
}
