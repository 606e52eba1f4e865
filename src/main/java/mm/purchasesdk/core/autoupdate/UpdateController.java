/*
 * Hands a chosen update configuration to the UpdateService singleton and asks that service to show
 * its update dialog, keeping the context, an optional callback handler, a file store and the view
 * manager it is built with. The constructor sets only the context and view manager, so handler and
 * store stay null unless set elsewhere. Whether a handler is present decides how startUpdate tags
 * its dialog request and whether postMessage sends anything.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.NativeCodec;
import mm.purchasesdk.core.autoupdate.files.FileHelper;
import mm.purchasesdk.core.codec.SignedRequestBase;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.PayUiConfig;
import mm.purchasesdk.ui.PurchaseViewManager;

public class UpdateController {
	static {
		JniLib.a(UpdateController.class, 49);
	}
	private static String 			logTag="";		///< 日志前缀
	private Context 				context=null;	///< 上下文
	/**
	 * Null by default; while it is null, postMessage sends nothing and startUpdate marks its
	 * dialog request with RESULT_NONE.
	 */
	private Handler 				handler=null;	///< 主线程回调
	private FileHelper 				store=null;	///< 文件分区
	private PurchaseViewManager 	viewManager; 	///< 管理器
	public native void IIIiIIiiII();

	public UpdateController(Context context, PurchaseViewManager viewManager) {
		Logger.logError(logTag, NativeCodec.decodeText(""));
		this.context = context;
		this.viewManager = viewManager;
	}

    /**
     * Sends nothing while handler is null. Otherwise the text travels as obj with what 22, and
     * goes to UpdateManager's handler rather than to this.handler.
     */
    private void postMessage(String message)
    {
        if(handler!=null)
        {
            Message msg= UpdateManager.getInstance(context).getHandler().obtainMessage();
            msg.obj=message;
            msg.what= 22;
            msg.sendToTarget();
        }
    }

    /**
     * Logs and shows errorMsg, loads the service with the context, errorMsg and four config fields
     * in the order its init method takes them, then queues MSG_SHOW_DIALOG on the service's own
     * handler.
     */
    private void startUpdate(UpdateConfig config,String errorMsg)
    {
        Logger.logError(logTag,NativeCodec.decodeText("")+errorMsg);
        PayUiConfig.showMessage(context, NativeCodec.decodeText("")+errorMsg);
        UpdateService update=UpdateService.IiiiiiiiiI_3();

        update.IiiiiiiiiI( context, errorMsg, config.getPackageName(), config.getTitle(), config.getVersionName(), config.getMd5());
        Message msg= update.IiiiiiiiiI_4().obtainMessage();
        msg.what= UpdateService.MSG_SHOW_DIALOG;
        // With no handler there is nowhere to report back, so obj is null and arg1 is RESULT_NONE.
        // Otherwise the handler travels as obj with RESULT_FAILED.
        if(handler==null){
            msg.obj=null;
            msg.arg1= UpdateService.RESULT_NONE;
        }
        else
            {
                msg.obj=handler;
                msg.arg1= UpdateService.RESULT_FAILED;
            }
        msg.sendToTarget();
        Logger.logError(logTag, NativeCodec.decodeText(""));

    }

    /**
     * The result starts false and turns true only in the branches that set it. An empty APK URL or
     * response tag returns false at once.
     */
    private boolean isValidInfo(UpdateConfig info){
        boolean error=false;
        if(TextUtils.isEmpty(info.getApkUrl())||TextUtils.isEmpty(info.getResponseTag())){
        }
        else{
            // Trimmed so surrounding whitespace cannot change the tag comparisons below.
            String name=info.getResponseTag().trim();
            if(name.compareTo("")!=0)
            {

                if(name.compareTo("")==0){
                    // All five fields must be non-empty before the file name is examined; if any
                    // is empty the result stays false.
                    if(TextUtils.isEmpty(info.getVersionName())||TextUtils.isEmpty(info.getPackageName())||TextUtils.isEmpty(info.getTitle())||TextUtils.isEmpty(info.getMd5())||TextUtils.isEmpty(info.getFileName())){

                    }
                    else{
                        String filename=info.getFileName().trim();
                        if(filename.compareTo("")!=0&&filename.compareTo("")!=0){
                        }
                        else{
                            error=true;
                        }
                    }
                }
                else if(name.compareTo(NativeCodec.decodeText(""))==0){
                    // The result stays false when the package name is present but the version,
                    // title or MD5 is empty; every other combination gives true.
                    if(!TextUtils.isEmpty(info.getPackageName())&&(TextUtils.isEmpty(info.getVersionName())||TextUtils.isEmpty(info.getTitle())||TextUtils.isEmpty(info.getMd5()))){
                    }
                    else{
                        error=true;
                    }
                }
                else if(name.compareTo("")==0){
                    error=true;
                }
            }
            else{
                error=true;
            }
        }

        return error;
    }

    /**
     * Returns buffer as passed and never reads theRequest.
     */
    private static byte[] passThrough(SignedRequestBase theRequest, byte[] buffer) throws Exception
    {
        return  buffer;
    }
	public native void IiiiiiiiiI_2();

	public native boolean IIIiIIiiII_2();

	public native boolean IiiiiiiiiI_3();

	public native Handler IiiiiiiiiI();
	
	public native String IiiiiiiiiI(Context context, FileHelper store);

	public native void IiiiiiiiiI(Handler handler);
}
