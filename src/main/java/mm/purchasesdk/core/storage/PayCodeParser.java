/*
 * Declares tag strings and native static methods for pay-code handling. SecureFileWriter calls the
 * Context overload with a null code to read the content it then rewrites. The parsing overload
 * returns a PayCodeInfo and can throw XmlPullParserException or IOException. The class initializer
 * binds the native methods and then resets payCode, parseState and logTag.
 */
package mm.purchasesdk.core.storage;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.IOException;

import mm.purchasesdk.core.resources.PayCodeInfo;

import org.xmlpull.v1.XmlPullParserException;

public class PayCodeParser {
    public static final String APP_ID_TAG = "##APPID##";
    private static final String PAYCODE_INFO_TAG = "--PAYCODE_INFO--";
    private static final String XML_TAG = "@@XML@@";
    private static final int BUFFER_SIZE = 1024;
    private static String payCode;
    private static int parseState;
    private static final int MAX_RETRY = 3;
    private static String logTag;

    static {
        // binds the native methods of this class
        JniLib.a(PayCodeParser.class, 78);
        payCode = "";
        parseState = 0;
        logTag = "PayCodeKeeper";
    }

    public static native int IiiiiiiiiI(String code);

    public static native int IiiiiiiiiI(String code, String src, Context context);

    /**
     * SecureFileWriter.saveDataRecord calls this with a null code and treats a null result as no
     * stored content.
     */
    public static native String IiiiiiiiiI(String code, Context context);

    public static native PayCodeInfo IiiiiiiiiI_2(String src) throws XmlPullParserException, IOException;
}
