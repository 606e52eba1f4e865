/*
 * Names the SDK config file, the version file path, the config version and the SDK version, and
 * declares native static methods keyed by a Context, a relative path or an expected version. The
 * class initializer binds the native methods and then copies SDK_VERSION into sdkVersion.
 */
package mm.purchasesdk.core.provider;

import android.content.Context;

import com.bangcle.andjni.JniLib;

public class ProviderConfig {
    private static final String FILE_PROVIDER_NAME = "FileProvider";
    public static final String CONFIG_FILE_NAME = "mmiap.xml";
    public static final String VERSION_FILE_PATH = "mmiap/version.xml";
    public static final String CONFIG_VERSION = "3.0";
    public static final String SDK_VERSION = "9.3.2";
    /**
     * Public and not final, so any caller can replace it; it starts equal to SDK_VERSION.
     */
    public static String sdkVersion;

    static {
        // binds the native methods of this class
        JniLib.a(ProviderConfig.class, 80);
        sdkVersion = SDK_VERSION;
    }

    public static native String IIIiIIiiII(Context context);

    public static native String IiiiiiiiiI();

    public static native String IiiiiiiiiI(Context context);

    public static native String IiiiiiiiiI(Context context, String relativePath);

    public static native String IiiiiiiiiI(String relativePath, Context context);

    public static native boolean IiiiiiiiiI_2(Context context, String expectedVersion);

    public static native String iIiiiiIiiI(Context context);
}
