/*
 * Prepares the CmccOmpSecurityInterface environment and requests encrypted off-charge order
 * content from it, using device identifiers read from PurchaseManager and DeviceInfo. initOmpEnv
 * gathers IMEI, MAC, IMSI and two base-36 numbers, runs each identifier shorter than a set length
 * through IiiiiiiiiI, and returns the library's result code. initialize keeps the initialized flag
 * false until that code is 0. getEncryptedOffChargeContent repeats the identifier preparation,
 * builds an app-info string and returns the library's Hashtable. The public entry points are
 * native, and the static initializer passes the class to JniLib before setting logTag and
 * instance.
 */
package mm.purchasesdk.jni;

import android.content.Context;

import com.bangcle.andjni.JniLib;
import com.cmcc.omp.security.CmccOmpSecurityInterface;

import java.util.Hashtable;

import mm.purchasesdk.core.autoupdate.files.ZipHelper;
import mm.purchasesdk.core.unsubscribe.UnSubscribeManager;
import mm.purchasesdk.core.utils.DeviceInfo;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.NetworkChecker;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.nativeinterface.IdentifyApp;
import mm.purchasesdk.billing.PurchaseManager;
import mm.purchasesdk.ui.PayUiConfig;

public class ConnectionManager {
	private static final String EMPTY_STRING = "";

    /**
     * Tag passed to every Logger call in this class; the static initializer sets it.
     */
    private static String logTag;
    private Context appContext = null;
    /**
     * Only initialize sets this to true, and only after initOmpEnv returns 0.
     */
    private boolean initialized = false;
    /**
     * Set to null by the static initializer; no Java line in this class assigns it anything else.
     */
    private static ConnectionManager instance;
    
    // Converts a string of decimal digits (shorter than 19 characters) to its base-36 form.
    private static String toBase36(String intNum) throws Exception {
    	if(intNum == null) {
    		return EMPTY_STRING;
    	}
    	// compareTo("") is never negative for a non-null string, so only the length counts here;
    	// 18 digits, at most 999999999999999999, still fit in a long.
    	if ((intNum.length() >= 19)&&(intNum.compareTo("")>=0)) {
			Logger.logError(logTag,UnSubscribeManager.decode(""));
			return "";
		}
    	intNum = intNum.toUpperCase();
    	byte[] strBytes = intNum.getBytes();

		long number = 0l;
		int m = 0;
		// Digits are read from the rightmost byte, and m is the power of ten of the current digit;
		// "100" sums 0*1 + 0*10 + 1*100 = 100.
		for (int j = 0; j < intNum.length(); j++) {
			// Bytes 48 to 57 are the ASCII digits; any other character stops the conversion and
			// returns "".
			if (48 <= strBytes[intNum.length() - 1 - j]
					&& strBytes[intNum.length() - 1 - j] <= 57) {
				number = number
						+ (strBytes[intNum.length() - 1 - j] - 48)
						* ((long) Math.pow(10, m));
				m++;
			} else {
				char c = (char) strBytes[intNum.length() - 1 - j];
				Logger.logError(logTag,ZipHelper.decode("") + (intNum.length()-j));
				Logger.logError(logTag,UnSubscribeManager.decode("") + String.valueOf(c));
				return "";
			}
		}
		// Base-36 digits come out least significant first and are reversed below; 100 gives
		// remainder 28 ('S') and div 2, then remainder 2 ('2'), so "S2" is reversed to "2S" (2*36
		// + 28 = 100).
		long remainder = number % 36;
		long div = number / 36;
		String strScale36 = EMPTY_STRING;
		while (div > 0) {
			if (remainder >= 0 && remainder <= 9) {
				strScale36 = strScale36.concat(String.valueOf((char) (remainder + 48)));
			} else if (remainder >= 10 && remainder <= 35) {
				strScale36 = strScale36.concat(String.valueOf((char) (remainder + 65 - 10)));
			} else {
				Logger.logError(logTag,ZipHelper.decode("")+ remainder);
                return "";
			}
			remainder = div % 36;
			div = div / 36;
		}
		// The last remainder is appended after the loop, so an input of 0, or an empty string,
		// yields "0" instead of "".
		if (remainder >= 0 && remainder <= 9) {
			strScale36 = strScale36.concat(String.valueOf((char) (remainder + 48)));
		} else if (remainder >= 10 && remainder <= 35) {
			strScale36 = strScale36.concat(String.valueOf((char) (remainder + 65 - 10)));
		}
		String lastString = EMPTY_STRING;
		for (int i = strScale36.length() - 1; i > -1; i--) {
			lastString = lastString + String.valueOf(strScale36.charAt(i));
		}
		return lastString;
	}
	
	private static int initOmpEnv(Context context) throws Exception {
        String useJdatEnv = EMPTY_STRING;

        // The environment string depends on NetworkChecker.isAlternateEnv.
        if(NetworkChecker.isAlternateEnv()) {
            useJdatEnv = ZipHelper.decode("");
        } else {
            useJdatEnv = UnSubscribeManager.decode("");
        }
        Logger.logError(logTag,ZipHelper.decode("") + useJdatEnv);
		Logger.logError(logTag,UnSubscribeManager.decode("") + useJdatEnv.length());

        String tempImei = PurchaseManager.getInstance().getImei();
        // The IMEI, MAC and IMSI have minimum lengths of 10, 18 and 12; any shorter value is
        // passed through IiiiiiiiiI with that length.
        if(tempImei.length()<10){
            tempImei = IiiiiiiiiI(tempImei, 10);
        }
        Logger.logError(logTag,ZipHelper.decode("") + tempImei);
		Logger.logError(logTag,UnSubscribeManager.decode("") + tempImei.length());
		String tempMac = ZipHelper.decode("").trim() + PurchaseManager.getInstance().getMacAddress().trim();
        if(tempMac.length()<18){
            tempMac = IiiiiiiiiI(tempMac, 18);
        }
        Logger.logError(logTag,UnSubscribeManager.decode("") + tempMac);
		Logger.logError(logTag,ZipHelper.decode("") + tempMac.length());
        String tempImsi = PurchaseManager.getInstance().getImsi();
        if(tempImsi.length() < 12){
            tempImsi = IiiiiiiiiI(tempImsi, 12);
        }
        Logger.logError(logTag,UnSubscribeManager.decode("") + tempImsi);
		Logger.logError(logTag,ZipHelper.decode("") + tempImsi.length());
        // toBase36 declares Exception, which propagates out of this method to initialize.
        String tempStr1 = toBase36(DeviceInfo.getPrimaryNumber());
        String tempStr2 = toBase36(DeviceInfo.getSecondaryNumber());
		Logger.logError(logTag,UnSubscribeManager.decode("") + tempStr1);
		Logger.logError(logTag,ZipHelper.decode("") + tempStr1.length());
		Logger.logError(logTag,UnSubscribeManager.decode("") + tempStr2);
		Logger.logError(logTag,ZipHelper.decode("") + tempStr2.length());
		Logger.logWarn(logTag,UnSubscribeManager.decode(""));
        int initResult = CmccOmpSecurityInterface.InitOmpEnvBySSONew(
                context.getApplicationContext(),
                useJdatEnv,
                tempMac,
                tempImei,
                tempImsi,
                tempStr1,
                tempStr2);


        Logger.logWarn(logTag,ZipHelper.decode("") + initResult);
        // The result code is shown to the user through PayUiConfig as well as logged, and then
        // returned unchanged.
        PayUiConfig.showMessage(context.getApplicationContext(), UnSubscribeManager.decode("")+initResult);

		Logger.logError(logTag,ZipHelper.decode("") + useJdatEnv
				+UnSubscribeManager.decode("") + initResult);

		return initResult;
    }

    private static Hashtable<String, Object> getEncryptedOffChargeContent(Context context,String productId,String transactionID,String reversed,boolean forOT) {
        Logger.logError(logTag,UnSubscribeManager.decode("") + productId);
		Logger.logError(logTag,ZipHelper.decode("") + transactionID);
        String tempImei = PurchaseManager.getInstance().getImei();
        if(tempImei.length()<10){
            tempImei = IiiiiiiiiI(tempImei, 10);
        }
        Logger.logError(logTag,UnSubscribeManager.decode("") + tempImei);
		Logger.logError(logTag,ZipHelper.decode("") + tempImei.length());
		String tempMac = UnSubscribeManager.decode("").trim() + PurchaseManager.getInstance().getMacAddress().trim();
        if(tempMac.length()<18){
            tempMac = IiiiiiiiiI(tempMac, 18);
        }
        Logger.logError(logTag,ZipHelper.decode("") + tempMac);
		Logger.logError(logTag,UnSubscribeManager.decode("") + tempMac.length());
        String tempImsi = PurchaseManager.getInstance().getImsi();
        if(tempImsi.length() < 12){
            tempImsi = IiiiiiiiiI(tempImsi, 12);
        }
        String appInfo = EMPTY_STRING;
		// A non-empty reserved value becomes the app info unless forOT replaces it below.
		if (reversed != null && reversed.length() != 0) {
			appInfo = reversed;
		}
        if(forOT){
            String currentTime = PurchaseManager.getInstance().getCurrentTime() + "";
            // The digits of the current time are turned into a code of at least two characters.
            String cirCode = StringUtil.toCirCode(Long.parseLong(StringUtil.extractNumber(currentTime)));
            if (cirCode.length() < 2) {
                cirCode = IiiiiiiiiI(cirCode, 2);
            }
			Logger.logError(logTag,ZipHelper.decode("") + cirCode);
            // The first character of transactionID is dropped, so productId "P1" with "T123" gives
            // "P1123"; an empty transactionID makes substring throw.
            String temp = productId + transactionID.substring(1);
			Logger.logError(logTag,UnSubscribeManager.decode("") + temp);
            // Only the first 14 characters of the MD5 result are kept, giving an app info of
            // cirCode plus 14 characters.
            temp = IdentifyApp.MD5Encrypt(false, temp, temp.length()).substring(0, 14);
			Logger.logError(logTag,ZipHelper.decode("") + temp);
            appInfo = cirCode + temp;
        }
		Logger.logError(logTag,UnSubscribeManager.decode("") + appInfo);
		Logger.logWarn(logTag,ZipHelper.decode(""));
        Hashtable<String, Object> orderContent = CmccOmpSecurityInterface.getEncryptedContentByOffCharge(
        		context.getApplicationContext(),tempMac,tempImei,tempImsi, productId, transactionID, appInfo
        		);
		Logger.logWarn(logTag,UnSubscribeManager.decode(""));
        return orderContent;
    }


	/**
	 * Only the application context is kept, never the Context passed in.
	 */
	private ConnectionManager(Context context) {
        appContext = context.getApplicationContext();
	}
	
	/**
	 * JNI binds native methods by name and signature, so these declarations must keep their names
	 * and parameter lists.
	 */
	public static native String IiiiiiiiiI(String tmpStr, int len);
	
	private void initialize() {
        if(!this.initialized) {
            // Starting at -1 means an exception from initOmpEnv counts as a failure.
            int initResult = -1;
            try {
                initResult = ConnectionManager.initOmpEnv(this.appContext);
				if(initResult != 0){
				Logger.logError(logTag,UnSubscribeManager.decode("")+
						initResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any non-zero result, or an exception, leaves initialized false, so a later call
            // tries the whole setup again.
            if(initResult == 0) {
                this.initialized = true;
            }
        }
    }
    
    /**
     * static synchronized locks on ConnectionManager.class for the length of the native call.
     */
    public static synchronized native ConnectionManager IiiiiiiiiI_2(Context context);
    
    public native boolean IiiiiiiiiI_3();
    
    /**
     * Overloads the static IiiiiiiiiI(String, int); this one is an instance method.
     */
    public native Hashtable<String ,Object> IiiiiiiiiI(String productId,String transactionID,boolean forOT,String reserved);
    
    public native void IIIiIIiiII();

	static {
		JniLib.a(ConnectionManager.class,29);
		// These assignments run after the JniLib call, so at that point logTag and instance still
		// hold their default null.
		logTag = EMPTY_STRING;
		instance = null;
	}
}
