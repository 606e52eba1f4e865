/*
 * Stand-in for the host program's data holder: it hands out the launch interface under which the
 * plug-in's report events are filed.
 */
package com.tencent.midas.data;

public class APPluginDataInterface {

	private static final APPluginDataInterface INSTANCE = new APPluginDataInterface();

	private String launchInterface = "launch";

	public static APPluginDataInterface singleton() {
		return INSTANCE;
	}

	public String getLaunchInterface() {
		return launchInterface;
	}
}
