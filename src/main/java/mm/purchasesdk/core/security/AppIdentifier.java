/*
 * Sets up app identification. The constructor picks a stored app id that has a matching entry
 * inside the installed APK, passes it with the application context and a mode to IdentifyApp.init,
 * and then records IdentifyApp's last error. Native static methods, bound in the class
 * initializer, handle digests, stored values and decoding. BillingRequest relies on the
 * synchronized byte-array method for its signature digest.
 */
package mm.purchasesdk.core.security;

import android.content.Context;
import android.content.ContextWrapper;

import com.bangcle.andjni.JniLib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mm.purchasesdk.core.autoupdate.files.ZipHelper;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.nativeinterface.IdentifyApp;
import mm.purchasesdk.ui.PurchaseViewManager;

public class AppIdentifier {
    public static final int STATUS_NEG_7 = -7;
    public static final int STATUS_NEG_6 = -6;
    public static final int STATUS_NEG_5 = -5;
    public static final int STATUS_NEG_4 = -4;
    public static final int STATUS_NEG_3 = -3;
    public static final int STATUS_NEG_2 = -2;
    public static final int STATUS_NEG_1 = -1;
    public static final int STATUS_ZERO = 0;
    /**
     * Copied from IdentifyApp after init; it stays at its previous value when the constructor
     * catches an IOException.
     */
    private static int lastError;
    public static Boolean isReady;

    static {
        // binds the native methods of this class
        JniLib.a(AppIdentifier.class, 82);
        isReady = true;
        lastError = 0;
    }

    // Returns the stored id whose entry exists in the installed APK, preferring the primary one.
    private static String resolveInstalledAppId(Context context) throws IOException {
        // Both candidate ids come from the native lookup with a null default, so either one may be
        // null.
        String primaryId = IiiiiiiiiI(ZipHelper.decode(""), null);
        String fallbackId = IiiiiiiiiI(PurchaseViewManager.decode(""), null);
        System.currentTimeMillis();
        // When neither id is present, the APK is never opened and the method returns null.
        if (primaryId != null || fallbackId != null) {
            String packageCodePath = ((ContextWrapper) context.getApplicationContext()).getPackageCodePath();
            ZipFile file = new ZipFile(packageCodePath);
            Enumeration<? extends ZipEntry> entries = file.entries();
            int fallbackMatched = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // A primary match returns at once, while a fallback match only sets the flag. The
                // primary id therefore wins wherever its entry sits in the archive.
                if (entry.getName()
                        .startsWith(new StringBuilder().insert(0, ZipHelper.decode(""))
                        .append(primaryId).append(PurchaseViewManager.decode("")).toString())) {
                    System.currentTimeMillis();
                    file.close();
                    return primaryId;
                }
                if (entry.getName()
                        .startsWith(new StringBuilder().insert(0, ZipHelper.decode(""))
                        .append(fallbackId).append(PurchaseViewManager.decode("")).toString())) {
                    fallbackMatched = 1;
                }
            }
            file.close();
            // When neither id matches, a decoded constant is returned in place of null.
            return fallbackMatched != 0 ? fallbackId : ZipHelper.decode("");
        }
        return null;
    }

    public AppIdentifier(Context context, int mode) {
        try {
            // resolveInstalledAppId may return null, and that null is passed on unchanged. An
            // IOException while reading the APK skips init entirely.
            IdentifyApp.init(context.getApplicationContext(), resolveInstalledAppId(context), mode);
            lastError = IdentifyApp.getLastError();
        } catch (IOException e) {
            Logger.logDebug("", ZipHelper.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent callers such as BillingRequest's signer enter it one at a time.
     */
    public static synchronized native byte[] IIIiIIiiII(String data);

    public static native int IiiiiiiiiI();

    public static native String IiiiiiiiiI_2();

    public static native String IiiiiiiiiI(Context context, String method, String code, String key);

    public static native String IiiiiiiiiI(String name, String defaultValue);

    public static native void IiiiiiiiiI(Context context, int mode);

    public static native void IiiiiiiiiI(String name, String value, String mode);

    public static native byte[] IiiiiiiiiI(String encoded) throws Exception;
}
