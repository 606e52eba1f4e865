/*
 * Declares only static native entry points for a billing client, bound during class
 * initialization. The Java code just holds static settings: moduleTag is set to "CASdk", and
 * debugEnabled and initialized both start false.
 */
package mm.purchasesdk.jni;

import android.content.Context;

import com.bangcle.andjni.JniLib;
import com.ccit.mmwlan.phone.IPDress_ForPhone;
import com.ccit.mmwlan.vo.IPDress_ForPad;
import com.ccit.mmwlan.vo.SignView;

import org.apache.http.HttpHost;

public class BillingClient {
    private static final String EMPTY_STRING = "";
    private static boolean initialized;
    private static String moduleTag;
    private static boolean debugEnabled;

    static {
        // Binds the native implementations of this class's methods.
        JniLib.a(BillingClient.class, 31);
        moduleTag = "CASdk";
        debugEnabled = false;
    }

    public native static int IIIiIIiiII();

    public native static String IIIiIIiiII_2();

    public native static String IIIiIIiiII(Context ctx);

    public native static int IiiiiiiiiI();

    /**
     * These two overloads differ only in the type of the second parameter, so passing a literal
     * null as ip does not compile without a cast to IPDress_ForPhone or IPDress_ForPad.
     */
    public native static int IiiiiiiiiI(Context ctx, IPDress_ForPhone ip) throws Exception;

    public native static int IiiiiiiiiI(Context ctx, IPDress_ForPad ip) throws Exception;

    /**
     * Declared throws Exception, so callers must catch or rethrow a checked Exception.
     */
    public native static int IiiiiiiiiI(String value) throws Exception;

    public native static int IiiiiiiiiI(String action, boolean doCheck)
            throws Exception;

    public native static IPDress_ForPhone IiiiiiiiiI_2();

    public native static IPDress_ForPad IiiiiiiiiI_3();

    public native static SignView IiiiiiiiiI(String url, HttpHost proxy)
            throws Exception;

    public native static String IiiiiiiiiI_4();

    public native static String IiiiiiiiiI(Context ctx);

    public native static String IiiiiiiiiI(Context ctx, String prefix, String appId);

    public native static String iIiiiiIiiI(Context ctx) throws Exception;
}
