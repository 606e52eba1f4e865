/*
 * Exposes one shared SdkConfig whose creation, loading and value lookup are all native methods;
 * the Java side holds only a Properties table and public String constants whose names mark them as
 * configuration keys.
 */
package mm.purchasesdk.config;

import com.bangcle.andjni.JniLib;

import java.util.Properties;

public class SdkConfig {
	private static SdkConfig instance;
	private Properties properties = new Properties();
	private static final String configName = "Config";
	
	public static final String testingEnvironmentKey = "isTestingEnvirment";
	public static final String testingUrlKey = "testingUrl";
	public static final String testingProgramIdKey = "testingProgramID";

	public static final String logFileEncryptSwitchKey = "logFileEncyptSwitch";
	public static final String networkSimulationSwitchKey = "networkSimulationSwitch";
 
	public static final String showAutoUpdateToastKey = "showAutoUpdateToast";
	
	public static final String useHandleDataKey = "useHandledata";
	public static final String debugSwitchKey = "debugSwitch";

	public static final String socketTimeoutKey = "socketTimeout";
	
	/**
	 * Private, so the only way to get an instance is the native getInstance.
	 */
	private SdkConfig() {
	}
	
	public native void load();

	public static native SdkConfig getInstance();

	public native Object getValue(String paramString1, String paramString2);
	
	static 
	{ 
		// Runs once when the class is initialized, before any static native method of this class
		// can be called.
		JniLib.a(SdkConfig.class, 34);
	}
}
