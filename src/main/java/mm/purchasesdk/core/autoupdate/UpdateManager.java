/*
 * Coordinates the update flow as a singleton obtained through the native getInstance.
 * UpdateHandler, on the main looper, reaches the private steps through the static access methods.
 * Each step builds a fresh UpdateHelper, gives it this manager's handler and starts one action,
 * replacing any earlier helper. Dialog and dismiss requests go to the UpdateService handler, and
 * finishUpdate reports completion through the CommandDispatcher and clears the updating flag.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.CommandDispatcher;
import mm.purchasesdk.core.NativeCodec;
import mm.purchasesdk.core.config.BaseConfig;
import mm.purchasesdk.core.utils.Logger;

public class UpdateManager
{
    private static UpdateManager instance;
    /**
     * Static, so the context from the latest constructor call is shared by every instance and
     * returned by access$1900.
     */
    private static Context appContext = null;
    /**
     * Null until setMessenger is called; finishUpdate dereferences it, so setMessenger must come
     * first.
     */
    private CommandDispatcher messenger;

    private Handler handler;
    private UpdateHelper helper;
    private boolean updating = false;
    
    protected static final String updateThreadTag = "TaskUpdateThread";

    public static final int codeStartDownload = 13;
    public static final int codeLoadFailed = 14;
    public static final int codeDownloadStart = 15;
    public static final int codeDownloadDone = 22;
    public static final int codeCheckUpdate = 18;
    public static final int codeInstall = 17;
    public static final int codeShowDialog = 20;
    public static final int codeDismiss = 19;
    public static final int codeUpgrade = 21;

    static
    {
        JniLib.a(UpdateManager.class, 53);
    }
    
    
    public static native UpdateManager getInstance(Context baseContext);

    private UpdateManager(Context context)
    {
        appContext = context;
        // Bound to the main looper, so UpdateHandler's handleMessage runs on the UI thread.
        handler = new UpdateHandler(this, Looper.getMainLooper());
    }


    private void startUpdate()
    {
		Logger.e(updateThreadTag, BaseConfig.decode(""));
        // Replacing the helper drops the earlier one, so cancelUpdate only reaches the helper of
        // the most recent step.
        helper = new UpdateHelper(appContext);
        
        // The handler is set before checkUpdate, so the helper already holds it when the check
        // begins.
        helper.setHandler(handler);
        
        helper.checkUpdate();
    }
    
    private void startPendingUpdate()
    {
        helper = new UpdateHelper(appContext);
        
        helper.setHandler(handler);
        helper.startUpdate();
    }
    
    private void startDialogUpdate(){
		Logger.e(updateThreadTag, NativeCodec.decode(""));
    	helper = new UpdateHelper(appContext);
    	helper.setHandler(handler);
    	helper.startDialogUpdate();
    }

    private void showUpdateDialog(){
		Logger.e(updateThreadTag, NativeCodec.decode(""));
    	helper = new UpdateHelper(appContext);
    	helper.setHandler(handler);
    	helper.showUpdateDialog();
    }

    public native void checkForUpdate();

    private void sendUpdateMessage(){
		Logger.e(updateThreadTag, NativeCodec.decode(""));
    	// Takes the handler from the UpdateService singleton, so the service must already exist;
    	// obj carries this manager's handler to the receiver.
    	Message msg = getHandler().obtainMessage();
    	msg.what = UpdateService.MSG_SHOW_DIALOG;
    	msg.arg1 = 1;//has a update.    	 
    	msg.obj = handler;
    	msg.sendToTarget();
    }
    
    private void sendDismissMessage(){
		Logger.e(updateThreadTag, NativeCodec.decode(""));
    	Message msg = getHandler().obtainMessage();
    	msg.what = 1001;
    	msg.sendToTarget();
    }
    
    private void finishUpdate(){
		Logger.e(updateThreadTag, BaseConfig.decode(""));
    	// Code 5 goes to the messenger before the flag is cleared, and it is sent even when no
    	// update was running.
    	Message message = messenger.obtainMessage();
    	
    	message.what = 5;
    	message.sendToTarget();
    	
    	if (isUpdating()){
    		setUpdating(false);
    	}
    }

    
    
    
    protected native void release();
    
    public native void setMessenger(CommandDispatcher _messenger);
    
    /**
     * Looks the service handler up on every call instead of caching it.
     */
    private Handler getHandler(){
    	return UpdateService.getInstance().getHandler();
    }

    // accessors used by UpdateHandler
    static void access$1400(UpdateManager manager){
    	manager.finishUpdate();
    }

    static void access$1500(UpdateManager manager){
    	manager.startDialogUpdate();
    }

    static void access$1600(UpdateManager manager){
    	manager.startUpdate();
    }

    static void access$1700(UpdateManager manager){
    	manager.showUpdateDialog();
    }

    static void access$1800(UpdateManager manager){
    	manager.cancelUpdate();
    }

    /**
     * Returns the static context, so no instance is needed.
     */
    static Context access$1900(){
    	return appContext;
    }

    static Handler access$2000(UpdateManager manager){
    	return manager.handler;
    }

    static CommandDispatcher access$2100(UpdateManager manager){
    	return manager.messenger;
    }

    static void access$2200(UpdateManager manager){
    	manager.sendDismissMessage();
    }

    static void access$2300(UpdateManager manager, boolean state){
    	manager.setUpdating(state);
    }

    static boolean access$2400(UpdateManager manager){
    	return manager.updating;
    }

    static void access$2500(UpdateManager manager){
    	manager.launchInstall();
    }

    static void access$2600(UpdateManager manager){
    	manager.startPendingUpdate();
    }

    static void access$2700(UpdateManager manager){
    	manager.sendUpdateMessage();
    }
    
	private void cancelUpdate(){
		Logger.e(updateThreadTag, BaseConfig.decode(""));
		// Before any step has created a helper, cancelling does nothing.
		if (helper != null){
			helper.cancelUpdate();
		}
	}
	
	private void startDownloadUpdate(){
		Logger.e(updateThreadTag, BaseConfig.decode(""));
		helper = new UpdateHelper(appContext);
        helper.setHandler(handler);
		helper.startDownload();
	}
	
	private void startInstall(){
		helper = new UpdateHelper(appContext);
        helper.setHandler(handler);
		helper.launchInstall();
	}
	
	public native Handler getUiHandler();

	private void setUpdating(boolean state){
		updating = state;
	}
	private boolean isUpdating(){
		return updating;
	}
	
	/**
	 * Goes through startInstall, which makes a new helper with the manager's handler before
	 * calling launchInstall on it.
	 */
	private void launchInstall(){
		startInstall();
	}
}
