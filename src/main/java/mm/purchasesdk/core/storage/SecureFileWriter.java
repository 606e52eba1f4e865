/*
 * Stores security records in an app-private file whose text passes through
 * IdentifyApp.encryptPapaya before it is written. saveDataRecord reads the current content through
 * PayCodeParser and wraps two record values between marker strings. It then either replaces the
 * existing marked section or puts the new section in front. The remaining entry points are native
 * statics bound in the class initializer.
 */
package mm.purchasesdk.core.storage;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.FileOutputStream;
import java.io.IOException;

import mm.purchasesdk.core.NativeCodec;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.nativeinterface.IdentifyApp;

public class SecureFileWriter {
    private static final String APP_ID_TAG = "##SECURITY_ID##";
    private static final String RANDOM_MARKER = "**SECURITY_RANDOM**";
    private static final String METHOD_MARKER = "@@SECURITY_METHOD@@";
    private static final String DA_MARKER = "--SECURITY_DA--";
    private static final String DA_KEY_MARKER = "@@SECURITY_DA_KEY@@";
    private static final String DA_TIMESTAMP_MARKER = "**SECURITY_DA_TIMESTAMP**";
    private static final String WEAK_SECURITY_MARKER = "--WEAK_SECURITY--";
    private static final String APP_ID_MARKER = "==SECURITY_APPID==";
    /**
     * Passed to openFileOutput as the target name; the class initializer resets it.
     */
    private static String fileName;
    private static int errorCode;
    private static String logTag;
    private static final int RETRY_COUNT = 3;

    static {
        // binds the native methods of this class
        JniLib.a(SecureFileWriter.class, 77);
        fileName = "";
        errorCode = 0;
        logTag = "EnMethodKeeper";
    }

    /**
     * Expects at least two entries: records[0] goes between the timestamp markers and records[1]
     * between the key markers. A shorter array throws ArrayIndexOutOfBoundsException before the
     * file is touched.
     */
    private static void saveDataRecord(String[] records, Context context) {
        FileOutputStream fos = null;
        String existingContent = PayCodeParser.IiiiiiiiiI(null, context);
        StringBuffer daRecord = new StringBuffer();
        daRecord.append(DA_MARKER);
        daRecord.append(DA_TIMESTAMP_MARKER);
        daRecord.append(records[0]);
        daRecord.append(DA_TIMESTAMP_MARKER);
        daRecord.append(DA_KEY_MARKER);
        daRecord.append(records[1]);
        daRecord.append(DA_KEY_MARKER);
        daRecord.append(DA_MARKER);

        // The old section runs from the first DA_MARKER to the end of the last one. For existing
        // "--SECURITY_DA--x--SECURITY_DA--", start is 0 and end is 16 + 15 = 31, which covers the
        // whole block. replace then swaps every occurrence of that text.
        if (existingContent != null && existingContent.contains(DA_MARKER)) {
            int start = existingContent.indexOf(DA_MARKER);
            int end = existingContent.lastIndexOf(DA_MARKER) + DA_MARKER.length();
            String oldSection = existingContent.substring(start, end);
            existingContent = existingContent.replace(oldSection, daRecord.toString());
        } else {
            // Without a marked section, the new record is placed before whatever was stored.
            existingContent = daRecord + existingContent;
        }

        try {
            // MODE_PRIVATE overwrites the file instead of appending, which is why the whole merged
            // text is written each time.
            fos = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(IdentifyApp.encryptPapaya(existingContent).getBytes());
            fos.flush();
        } catch (Exception e) {
            Logger.logDebug(logTag, NativeCodec.decode(""));
            e.printStackTrace();
        } finally {
            // The stream is closed even after a failed write, and a close error is logged in turn.
            if (fos != null) {
                try { fos.close(); } catch (IOException e) {
                    Logger.logDebug(logTag, NativeCodec.decode(""));
                    e.printStackTrace();
                }
            }
        }
    }

    public static native void IiiiiiiiiI(String payCode, String orderType, String orderId, String timestamp, Context context);

    public static native void IiiiiiiiiI(String weakKey, String flag, boolean value, Context context);

    public static native String[] IiiiiiiiiI(Context context);

    public static native String[] IiiiiiiiiI(String code, Context context);
}
