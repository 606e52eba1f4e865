/*
 * Stand-in for the host program's report manager: insertData keeps each event the plug-in
 * reports; dataReport hands the kept events of a launch on to the log and clears them, so that a
 * run shows what the plug-in reported.
 */
package com.tencent.midas.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class APPluginReportManager {

	private static final APPluginReportManager INSTANCE = new APPluginReportManager();

	private final List<String[]> events = new ArrayList<String[]>();

	public static APPluginReportManager getInstance() {
		return INSTANCE;
	}

	public synchronized void insertData(String launch, String type, String sessionToken, String extend) {
		events.add(new String[] { launch, type, sessionToken, extend });
	}

	public synchronized void dataReport(String launch) {
		List<String[]> kept = new ArrayList<String[]>();
		for (String[] event : events) {
			if (launch == null ? event[0] == null : launch.equals(event[0])) {
				String line = event[1] + "|" + event[2] + "|" + event[3];
				Log.i("APPluginReportManager", "report " + line);
			} else {
				kept.add(event);
			}
		}
		events.clear();
		events.addAll(kept);
	}
}
