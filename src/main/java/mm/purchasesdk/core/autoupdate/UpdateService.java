/*
 * Runs one download-and-verify cycle for an update package on a singleton HandlerThread.
 * checkUpdate reads the network state, clears the storage directory and starts a DownloadTask on
 * its own thread. dispatchResult then hashes the stored file, compares the hash with expectedHash
 * and runs FileHelper's signature check. Outcomes go to mainHandler as message 17 (verified) or 18
 * (failed), with callbackTarget attached, or are shown through PayUiConfig when there is no main
 * handler. state records progress, and resetState clears every field and the static instance, so
 * later calls need fresh setup.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Map;

import mm.purchasesdk.core.NativeCodec;
import mm.purchasesdk.core.autoupdate.files.FileHelper;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.NetworkChecker;
import mm.purchasesdk.core.utils.RSAUtils;
import mm.purchasesdk.ui.PayUiConfig;

/**
 * 软件自动升级业务控制
 * 包含认证算法检验更新包
 */
public class UpdateService extends HandlerThread {
	static {
		JniLib.a(UpdateService.class, 48);
	}
	private String 			downloadUrl = null;		///< 更新包下载地址
	private String 			fileName = null;		///< 更新包的包名称
	private String 			signature = null;		///< 更新包的数字签名
	private String 			expectedHash = null;	///< 更新包经过MD5哈希算法后期望结果
	private String 			networkState = null;		///< 网络状态
	private String 	 		storageDir = null;		///< 更新包本地存储路径
	private Handler 		callbackTarget = null;	///< 升级服务回调对象
	private Handler 		mainHandler = null;		///< 主控制中心对象
	private Context 		context = null;			///< 上下文
	static String 	logTag = "";
	private static String threadName = "";
	/**
	 * Holds one of the STATE_ values: RUNNING once the download thread starts, then SUCCESS or
	 * FAILED after verification. resetState returns it to IDLE.
	 */
	private  int state = STATE_IDLE;
	private  final  static int STATE_IDLE = 0;
	private  final  static int STATE_CHECKING = 1;
	private  final  static int STATE_FAILED = 2;
	private  final  static int STATE_RUNNING = 3;
    private  final  static int STATE_SUCCESS = 4;
    private  final  static int ACTION_CANCEL = 2;
    private  final  static int ACTION_CONTINUE = 1;
    private  final  static int ACTION_NONE = 0;
    public final static int MSG_SHOW_DIALOG = 1000;
    public final static int MSG_UPDATE_PROMPT = 1001;
    public  final  static int ACTION_START = 1;
    public  final  static int RESULT_NONE = 0;
    public  final  static int RESULT_FAILED = 2;
    /**
     * checkUpdate compares this with the literals 2 and 1, which equal RESULT_FAILED and
     * ACTION_START; resetState sets it back to RESULT_NONE.
     */
    private  int mode = RESULT_NONE;
    private  final  static String EMPTY_SUFFIX = "";
    private  final  static String EMPTY_KEY = "";
    private  final  static String EMPTY_PATH = "";
    private  final  static String EMPTY_NAME = "";
	/**
	 * Only one instance exists at a time, since the constructor is private; resetState drops this
	 * reference.
	 */
	private static UpdateService instance=null;
	private UpdateService()
	{
        // A HandlerThread has no looper until start() runs, so handlers bound to it can only be
        // made after the thread is started.
        super (threadName);
	}
	public native static UpdateService IiiiiiiiiI_3();

    /**
     * Also clears context, storageDir and both handlers, so any code that runs after a reset
     * cannot rely on them without new setup.
     */
    private  void resetState()
    {
        state= STATE_IDLE;
        mode= RESULT_NONE;
        downloadUrl= null;
        fileName= null;
        signature= null;
        expectedHash= null;
        networkState= null;
        storageDir= null;
        callbackTarget= null;
        mainHandler= null;
        context= null;
        instance=null;
    }

	public native boolean IiiiiiiiiI(Handler handler);

	public native boolean IiiiiiiiiI(Context context, String downloadUrl, String fileName,String signature, String expectedHash, String prompt);

	public native Handler IiiiiiiiiI_4();

    /**
     * Turns the download outcome into a message or an on-screen notice. Which path is taken
     * depends first on whether mainHandler is set.
     */
    private  void dispatchResult(boolean downloaded)
    {
        boolean verified=false;
        // With no main handler, failures are shown through PayUiConfig.showMessage and followed by
        // resetState.
        if(mainHandler==null)
        {
            Logger.logDebug(logTag, NativeCodec.decodeText(""));
            if (!downloaded)
            {
                Logger.logDebug(logTag, RSAUtils.decodeText(""));
                PayUiConfig.showMessage(context, NativeCodec.decodeText(""));
                resetState();
            }
            else
                {
                    // An exception thrown during verification is printed and counts as a failed
                    // check, because verified keeps its initial false.
                    try
                    {
                        verified = verifyLocalFile();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (verified)
                    {
                        Logger.logWarn(logTag, RSAUtils.decodeText(""));
                        state= STATE_SUCCESS;
                        if(mainHandler!=null)
                        {
                            Logger.logWarn(logTag,NativeCodec.decodeText(""));
                            Message msg= mainHandler.obtainMessage();
                            msg.obj= callbackTarget;
                            msg.what= 17;
                            msg.sendToTarget();
                        }
                        else
                            PayUiConfig.showMessage(context, RSAUtils.decodeText(""));

                    }
                    else
                        {
                            Logger.logDebug(logTag, NativeCodec.decodeText(""));
                            if(mainHandler!=null)
                            {
                                Logger.logWarn(logTag,RSAUtils.decodeText(""));
                                Message msg= mainHandler.obtainMessage();
                                msg.obj= callbackTarget;
                                msg.what= 18;
                                msg.sendToTarget();
                                state= STATE_FAILED;
                            }
                            else
                                {
                                    PayUiConfig.showMessage(context, NativeCodec.decodeText(""));
                                    resetState();
                                }
                        }
                }
        }
        else
            {
                // With a main handler, every outcome posts a message with callbackTarget as obj:
                // 17 only when the file downloaded and verified, 18 otherwise. State is kept
                // rather than reset.
                if (downloaded)
                {
                    try
                    {
                        verified = verifyLocalFile();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (!verified)
                    {
                        Logger.logDebug(logTag, RSAUtils.decodeText(""));
                        Message msg= mainHandler.obtainMessage();
                        msg.obj= callbackTarget;
                        msg.what= 18;
                        msg.sendToTarget();
                        state= STATE_FAILED;
                    }
                    else
                        {
                            Logger.logWarn(logTag, NativeCodec.decodeText(""));
                            Message msg= mainHandler.obtainMessage();
                            msg.obj= callbackTarget;
                            msg.what= 17;
                            msg.sendToTarget();
                            state= STATE_SUCCESS;
                        }
                }
                else
                    {
                        Logger.logDebug(logTag, RSAUtils.decodeText(""));
                        Message msg= mainHandler.obtainMessage();
                        msg.obj= callbackTarget;
                        msg.what= 18;
                        msg.sendToTarget();
                        state= STATE_FAILED;
                    }
            }
    }


    /**
     * Returns without downloading when the network state is null or equals EMPTY_PATH; in that
     * case dispatchResult(false) reports the failure.
     */
    private void checkUpdate(boolean forceCheck, boolean forceDestroy)
    {
        networkState= NetworkChecker.getNetworkState(context);
        Logger.logWarn(logTag, RSAUtils.decodeText("")+networkState+NativeCodec.decodeText(""));
        if (networkState!=null && !networkState.equals(EMPTY_PATH))
        {
            // The storage directory is cleared before downloading, so the later hash check reads
            // only the newly written file.
            FileHelper.IiiiiiiiiI().deleteDirectory(storageDir);
            // With forceDestroy true, these checks are skipped and the download starts directly.
            if (!forceDestroy)
            {
                if ((networkState.equals(EMPTY_PATH)) && (2==mode))
                {
                    Logger.logWarn(logTag,NativeCodec.decodeText(""));
                    Message msg= UpdateManager.getInstance(context).getHandler().obtainMessage();
                    msg.obj= callbackTarget;
                    msg.what= 13;
                    msg.sendToTarget();
                    state= STATE_FAILED;
                    return;
                }

                if (!networkState.equals(EMPTY_PATH))
                {
                    if ((networkState.equals(EMPTY_PATH)) && (1==mode))
                    {
                        Logger.logWarn(logTag, RSAUtils.decodeText(""));
                        state= STATE_SUCCESS;
                        resetState();
                        return;
                    }
                    else
                        {
                            dispatchResult(false);
                            Logger.logDebug(logTag, NativeCodec.decodeText(""));
                            return;
                        }
                }
                else
                    if (forceCheck)
                    {
                        Message msg= UpdateManager.getInstance(context).getHandler().obtainMessage();
                        msg.obj= callbackTarget;
                        msg.what= 14;
                        msg.sendToTarget();
                        state= STATE_FAILED;
                        return;
                    }
            }

            // state is set before start() so the new thread sees RUNNING. This method returns at
            // once and leaves the download running on its own thread.
            DownloadTask downloadTask= new DownloadTask(this,downloadUrl,storageDir,fileName);
            Thread downThread= new Thread(downloadTask);
            state= STATE_RUNNING;
            downThread.start();
        }
        else
        {
            Logger.logDebug(logTag, RSAUtils.decodeText(""));
            dispatchResult(false);
        }
    }

	public static native Map<String, Integer> IiiiiiiiiI(Context context);


	/**
	 * do-while(false) serves as a block that break can leave early. The result is true only when a
	 * hash was computed, it equals expectedHash exactly, FileHelper returns a manager, and that
	 * manager's check of fileName against signature passes.
	 */
	private boolean verifyLocalFile() throws Exception{
		String theHash=computeFileMd5();
		boolean theChecked=false;
		
		do {
			if(theHash==null){
				Logger.logDebug(logTag, RSAUtils.decodeText(""));
				break;
			}
			
			Logger.logWarn(logTag, NativeCodec.decodeText("")+theHash);
			Logger.logWarn(logTag, RSAUtils.decodeText("")+expectedHash);	
			// equals is case-sensitive and computeFileMd5 returns upper-case hex, so an expected
			// hash such as "0a1b..." in lower case never matches its upper-case form "0A1B...".
			if(!theHash.equals(expectedHash)){
				 Logger.logWarn(logTag, NativeCodec.decodeText(""));
				 break;
			}
			
			FileHelper theManager=FileHelper.IiiiiiiiiI();
			
			if(theManager==null){
				Logger.logDebug(logTag, RSAUtils.decodeText(""));
				break;
			}
			
			theChecked=theManager.IIIiIIiiII_4(context,fileName, signature);
		} while(false);
		
		return theChecked;
	}

	
	/**
	 * Maps the whole file read-only and feeds it to a MessageDigest, then converts the digest to
	 * hex. Returns null when the file is missing or hashing fails.
	 */
	private String computeFileMd5(){
		String Md5 = null;
		FileInputStream in=null;
		File file = new File(storageDir +File.separator+fileName);
		
		// Returning null here makes verifyLocalFile treat the package as unverified.
		if (!file.exists()) {
			Logger.logDebug(logTag,NativeCodec.decodeText(""));
			return null;
		}
		
		try {
			in = new FileInputStream(file);
			MappedByteBuffer byteBuffer = in.getChannel().map(
				FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance(RSAUtils.decodeText(""));
			md5.update(byteBuffer);
			// Signum 1 makes the digest bytes read as a positive number, so toString(16) yields
			// unsigned hex with no minus sign.
			BigInteger bi = new BigInteger(1, md5.digest());
			Md5 = bi.toString(16);
			
			// toString(16) omits leading zero digits: a digest whose first byte is 0x0A gives 31
			// characters instead of 32. The loop runs while the string is shorter than 32
			// characters, the hex length of a 128-bit value.
			while (32 > Md5.length()) {
				Md5 = "" + Md5;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(null!=in){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Upper-cased so that the comparison in verifyLocalFile works on one letter case.
		return Md5 == null ? null : Md5.toUpperCase();
	}
}
