/*
 * Holds the Context, an UpdateDialog, two Handlers and the user-facing strings for one update
 * attempt. The steps themselves, checking, downloading, installing, showing or starting the dialog
 * flow, and cancelling, are native methods. UpdateManager creates a fresh instance per step and
 * calls setHandler on it before starting the step.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.Handler;

import com.bangcle.andjni.JniLib;

public class UpdateHelper {
	Context context;
	mm.purchasesdk.ui.UpdateDialog dialog;
	
	private static final String 	titleText = "";
	private static final String 	confirmText = "";
	private static final String 	loadFailedMessage = "加载失败，请重启应用后再试。"; 
	private static final String 	cancelText = "";
	/**
	 * Tells the user the payment module version is too low and should be upgraded to the latest,
	 * under 1.5M.
	 */
	private static final String 	lowVersionMessage = "支付模块版本过低，请升级到最新版（小于1.5M）。"; 
	private static final String 	retryText = "";
	private static final String 	laterText = "";
	private static final String 	downloadingText = "";
	private static final String 	installText = "";
	private static final String 	upgradeSuccessMessage = "升级成功，重启后生效。";
	
	
	/**
	 * Public text identical to loadFailedMessage: loading failed, restart the app and try again.
	 */
	public static final String	retryMessage = "加载失败，请重启应用后再试。"; 

	static {
		JniLib.a(UpdateHelper.class, 50);
	}

	public UpdateHelper(Context context) {
		this.context = context;
	}
	
	Handler uiHandler;
	Handler downloadHandler;
	public native void startDownload();
	
	public native void checkUpdate();
	
	public native void launchInstall();
	
	public native void showUpdateDialog();
	
	public native void startDialogUpdate();
	
	
	public native void cancelUpdate();
	
	public native void startUpdate();

	public native Handler getHandler();

	public native void setHandler(Handler downloadHandler);

	public native Handler getUiHandler();

}
