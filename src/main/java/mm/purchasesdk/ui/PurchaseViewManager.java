/*
 * Holds the purchase dialog, its content view, a second dialog type from the costomview package
 * and a loading view, and exposes static helpers. PurchaseDialog calls the static String-to-String
 * IiiiiiiiiI to obtain resource names and log text, alongside ResourceNames.resolve. Every method
 * here is native.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.CommandDispatcher;

public class PurchaseViewManager {

	static {
		JniLib.a(PurchaseViewManager.class, 133);
	}
	
    public static native void IIIiIIiiII(Context context, String str);
    
    public static native String IiiiiiiiiI(String str);
    
    public static native void IiiiiiiiiI(Context context, String msg);
   
	private PurchaseDialog dialog;
	
	private View contentView;
	
	private mm.purchasesdk.ui.costomview.PurchaseDialog customDialog;
	
	private AP3PointsLoading loadingView;
	
	public native void IIIiIIiiII(Context context);
	
	public native void IIIiIIiiII();
	
	public native View IiiiiiiiiI(Activity activity, CommandDispatcher eventSink, Handler handler);
	
	public native void IiiiiiiiiI_2(Activity activity, CommandDispatcher eventSink, Handler handler);
	
	public native void IiiiiiiiiI();
	
	public native void IiiiiiiiiI(Context context);


}
