package cn.cmgame.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.cmgame.sdk.crypto.NetworkUtil;

/**
 * Registered for CONNECTIVITY_ACTION: refreshes the network type and CMWAP state that
 * NetworkUtil reports.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Built on the application context, which outlives this broadcast's context.
		new NetworkUtil(context.getApplicationContext()).updateNetworkState();
	}
}
