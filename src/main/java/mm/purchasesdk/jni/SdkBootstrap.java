/*
 * Keeps a pair of strings in an encrypted file under the app's files directory, alongside static
 * native operations and shared numeric codes. writeDataFile joins the pair with a separator,
 * encrypts the result through IdentifyApp and overwrites the file. readDataFile reverses this by
 * decrypting and splitting the text, and isValidData decides whether the result is usable.
 * getChannelName picks a decoder according to the shared channelMode. Both file helpers catch
 * exceptions from their file and crypto work and log them through Logger under TAG, so a failure
 * shows up as missing or empty data rather than as a thrown error.
 */
package mm.purchasesdk.jni;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.nativeinterface.IdentifyApp;
import mm.purchasesdk.ui.PurchaseViewManager;

import org.apache.http.util.EncodingUtils;

public class SdkBootstrap {
    /**
     * The MODE_ values are final compile-time constants, which is what lets them serve as case
     * labels in getChannelName.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;

    /**
     * File name under getFilesDir() that both the read and write helpers use, so they always
     * address the same file.
     */
    private static String dataFileName;
    /**
     * Each of these three starts at 0L, and no Java statement in this class changes them.
     */
    private static long lastSyncTimeA;
    private static long lastSyncTimeB;
    private static long lastSyncTimeC;

    /**
     * Public and mutable. It starts at -1, which matches no case in getChannelName, so the default
     * branch is taken.
     */
    public static int channelMode;

    /**
     * Unlike the MODE_ values, these codes are non-final. Other classes therefore read them at run
     * time, cannot use them as switch case labels, and can reassign them.
     */
    public static int ERROR_CODE_1001;
    public static int ERROR_CODE_1002;
    public static int ERROR_CODE_1003;
    public static int ERROR_CODE_1004;
    public static int ERROR_CODE_1005;
    public static int ERROR_CODE_1006;
    public static int ERROR_CODE_1007;
    public static int ERROR_CODE_1008;
    public static int ERROR_CODE_1009;
    public static int ERROR_CODE_1010;
    public static int ERROR_CODE_1011;
    public static int ERROR_CODE_1012;
    public static int ERROR_CODE_1013;
    public static int ERROR_CODE_1014;
    public static int ERROR_CODE_1015;

    public static int STATUS_CODE_2001;
    public static int STATUS_CODE_2002;
    public static int STATUS_CODE_2003;
    public static int STATUS_CODE_2004;
    public static int STATUS_CODE_2005;
    public static int STATUS_CODE_2006;
    public static int STATUS_CODE_2007;
    public static int STATUS_CODE_2008;
    public static int STATUS_CODE_2009;
    public static int STATUS_CODE_2010;
    public static int STATUS_CODE_2011;
    public static int STATUS_CODE_2012;
    public static int STATUS_CODE_2013;
    public static int STATUS_CODE_2014;
    public static int STATUS_CODE_2015;
    public static int STATUS_CODE_2016;
    public static int STATUS_CODE_2017;
    public static int STATUS_CODE_2018;
    public static int STATUS_CODE_2019;
    public static int STATUS_CODE_2020;
    public static int STATUS_CODE_2021;

    static final String TAG = "DAHelper";

    static {
        // Binds the native implementations of this class's methods.
        JniLib.a(SdkBootstrap.class, 30);
        dataFileName = "DaValue";
        lastSyncTimeA = 0L;
        lastSyncTimeB = 0L;
        lastSyncTimeC = 0L;
        channelMode = -1;
        ERROR_CODE_1001 = 1001;
        ERROR_CODE_1002 = 1002;
        ERROR_CODE_1003 = 1003;
        ERROR_CODE_1004 = 1004;
        ERROR_CODE_1005 = 1005;
        ERROR_CODE_1006 = 1006;
        ERROR_CODE_1007 = 1007;
        ERROR_CODE_1008 = 1008;
        ERROR_CODE_1009 = 1009;
        ERROR_CODE_1010 = 1010;
        ERROR_CODE_1011 = 1011;
        ERROR_CODE_1012 = 1012;
        ERROR_CODE_1013 = 1013;
        ERROR_CODE_1014 = 1014;
        ERROR_CODE_1015 = 1015;
        STATUS_CODE_2001 = 2001;
        STATUS_CODE_2002 = 2002;
        STATUS_CODE_2003 = 2003;
        STATUS_CODE_2004 = 2004;
        STATUS_CODE_2005 = 2005;
        STATUS_CODE_2006 = 2006;
        STATUS_CODE_2007 = 2007;
        STATUS_CODE_2008 = 2008;
        STATUS_CODE_2009 = 2009;
        STATUS_CODE_2010 = 2010;
        STATUS_CODE_2011 = 2011;
        STATUS_CODE_2012 = 2012;
        STATUS_CODE_2013 = 2013;
        STATUS_CODE_2014 = 2014;
        STATUS_CODE_2015 = 2015;
        STATUS_CODE_2016 = 2016;
        STATUS_CODE_2017 = 2017;
        STATUS_CODE_2018 = 2018;
        STATUS_CODE_2019 = 2019;
        STATUS_CODE_2020 = 2020;
        STATUS_CODE_2021 = 2021;
    }

    /**
     * Modes 1, 3 and 6 use StringUtil.decode, and modes 2 and 5 use PurchaseViewManager.decode.
     * Every other value, including 4 and the initial -1, falls to the default branch, which also
     * uses PurchaseViewManager.decode.
     */
    private static String getChannelName() {
        String channelName;
        switch (channelMode) {
            case MODE_1:
                channelName = StringUtil.decode("");
                break;
            case MODE_2:
                channelName = PurchaseViewManager.decode("");
                break;
            case MODE_3:
                channelName = StringUtil.decode("");
                break;
            case MODE_5:
                channelName = PurchaseViewManager.decode("");
                break;
            case MODE_6:
                channelName = StringUtil.decode("");
                break;
            default:
                channelName = PurchaseViewManager.decode("");
                break;
        }
        return channelName;
    }

    /**
     * Returns one of three shapes. It returns null when the file does not exist. It returns the
     * initial two-slot array of nulls when the file is empty or when reading, decrypting or
     * splitting throws. Otherwise it returns whatever split produced.
     */
    private static String[] readDataFile(Context ctx) {
        String[] da = new String[2];
        try {
            String fileName = new StringBuilder()
                    .insert(0, ctx.getApplicationContext().getFilesDir().getPath())
                    .append(File.separator)
                    .append(dataFileName)
                    .toString();
            File file = new File(fileName);
            // A missing file returns before the log line below, so only an existing file gets
            // logged.
            if (!file.exists()) {
                return null;
            } else {
                FileInputStream fis = new FileInputStream(fileName);
                // available() gives the byte count to allocate. An empty file skips decryption and
                // leaves both slots null.
                int len = fis.available();
                if (len != 0) {
                    byte[] buf = new byte[len];
                    fis.read(buf);
                    String txt = EncodingUtils.getString(buf, "UTF-8");
                    // Splits on the output of the same StringUtil.decode call that writeDataFile
                    // inserts between the two values; split reads that text as a regular
                    // expression.
                    da = IdentifyApp.decryptPapaya(txt)
                            .split(StringUtil.decode(""));
                }
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebug(TAG, new StringBuilder()
                    .insert(0, PurchaseViewManager.decode(""))
                    .append(e.getMessage())
                    .toString());
        }

        // Runs whether or not the try failed; StringBuilder appends a null slot as the text
        // "null".
        Logger.logError(TAG, new StringBuilder()
                .insert(0, StringUtil.decode(""))
                .append(da[0])
                .append(PurchaseViewManager.decode(""))
                .append(da[1])
                .toString());
        return da;
    }

    /**
     * Overwrites the whole file on every call, because a FileOutputStream opened without append
     * truncates it. Errors are logged and swallowed, so callers get no signal that the write
     * failed.
     */
    private static void writeDataFile(String[] da, Context ctx) {
        try {
            String dirPath = ctx.getApplicationContext().getFilesDir().getPath();
            String path = new StringBuilder()
                    .insert(0, dirPath).append(File.separator).append(dataFileName)
                    .toString();
            File dir = new File(dirPath);
            // mkdir creates a single directory level and its result is not checked; if it fails,
            // the FileOutputStream below throws and the catch block logs the error.
            if (!dir.exists()) {
                dir.mkdir();
            }
            Logger.logError(TAG, new StringBuilder()
                    .insert(0, StringUtil.decode(""))
                    .append(path)
                    .append(PurchaseViewManager.decode(""))
                    .toString());
            FileOutputStream out = new FileOutputStream(path);
            // A null slot is written as the text "null", because StringBuilder inserts and appends
            // null that way. An array shorter than two elements throws inside the try and is only
            // logged.
            byte[] encrypted = IdentifyApp.encryptPapaya(new StringBuilder()
                    .insert(0, da[0])
                    .append(StringUtil.decode(""))
                    .append(da[1])
                    .toString())
                    .getBytes("UTF-8");
            out.write(encrypted);
            out.close();
        } catch (Exception e) {
            Logger.logDebug(TAG, new StringBuilder()
                    .insert(0, PurchaseViewManager.decode(""))
                    .append(e.getMessage())
                    .toString());
            e.printStackTrace();
        }
    }

    /**
     * True only for a non-null array of exactly two elements, each non-null and containing
     * non-whitespace text. For example, {"a", " "} fails because " ".trim() is empty, and the
     * all-null array from readDataFile fails too.
     */
    private static boolean isValidData(String[] da) {
        return (da != null)
                && (da.length == 2)
                && (da[0] != null)
                && (da[0].trim().length() != 0)
                && (da[1] != null)
                && (da[1].trim().length() != 0);
    }

    /**
     * The natives here are overloaded by parameter count and type. IiiiiiiiiI_4 and IiiiiiiiiI_5
     * take Context parameters but carry suffixes, so they are separate names rather than overloads
     * of IiiiiiiiiI.
     */
    public native static long IIIiIIiiII();

    public native static String IIIiIIiiII_2();

    public native static void IIIiIIiiII_3();

    public native static void IIIiIIiiII(Context ctx);

    public native static void IIIiIIiiII(Context ctx, String key, String data);

    public native static void IiIIIiIiII(Context ctx);

    public native static long IiiiiiiiiI_2();

    public native static String IiiiiiiiiI(Context ctx, int index);

    public native static void IiiiiiiiiI_3();

    public native static void IiiiiiiiiI(int mode);

    public native static void IiiiiiiiiI_4(Context ctx);

    public native static void IiiiiiiiiI_5(Context ctx, int index);

    public native static void IiiiiiiiiI(Context ctx, String key);

    public native static void IiiiiiiiiI(Context ctx, String key, String data);

    public native static void iIiiiiIIiI(Context ctx);

    public native static long iIiiiiIiiI();

    public native static void iIiiiiIiiI_2();

    public native static void iIiiiiIiiI(Context ctx);

    public native static void iIiiiiIiiI(Context ctx, String key, String data);
}
