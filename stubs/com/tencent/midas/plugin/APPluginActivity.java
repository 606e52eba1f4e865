/*
 * Stand-in for the host program that loads this plug-in: the host's base class of plug-in
 * activities. Here it is a plain Activity, so that the operator activities run under Robolectric.
 */
package com.tencent.midas.plugin;

import android.app.Activity;

public class APPluginActivity extends Activity {
}
