/*
 * A titleless, partly transparent dialog that shows a centered indeterminate spinner. The
 * constructor sets the window feature and attributes. createContentView builds a vertical
 * LinearLayout around the spinner layout from createProgressLayout and keeps it in progressLayout.
 * Retry and dismiss Handlers sit in fields reached through native accessors, and show and dismiss
 * are native overrides.
 */
package mm.purchasesdk.core.autoupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bangcle.andjni.JniLib;

public class LoadingDialog extends Dialog {
	
	private Context dialogContext;
	private View contentView;
	private LinearLayout progressLayout;
	Handler dismissHandler;
	Handler retryHandler;

	static {
		JniLib.a(LoadingDialog.class, 52);
	}
	
	/**
	 * Builds a RelativeLayout filling its parent, holding one ProgressBar sized to its content and
	 * centered both ways.
	 */
	private View createProgressLayout() {
	       //动态进度条 
        RelativeLayout layout = new RelativeLayout(dialogContext);
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(tParams);
        
        ProgressBar bar = new ProgressBar(dialogContext);
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.setLayoutParams(bParams);
        layout.addView(bar);
        return layout;
	}
	
	private View createContentView(){
		// Each call builds a new layout and overwrites progressLayout with it.
		progressLayout = new LinearLayout(dialogContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setLayoutParams(params);
		progressLayout.addView(createProgressLayout());

		return progressLayout;
	}
	

	public LoadingDialog(Context context) {
		super(context,android.R.style.Theme);
		
		dialogContext = context;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException during construction.
		this.setOwnerActivity((Activity)context);
		// requestFeature has to run before any content is added to the window, or Android throws,
		// so it sits here in the constructor.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Window alpha 0.8 draws the whole dialog at 80% opacity, so 20% of what lies behind shows
		// through.
		p.alpha = 0.8f;
		getWindow().setAttributes(p); 
	}
	
	public native Handler getRetryHandler();



	public native void setRetryHandler(Handler retryHandler);



	public native Handler getDismissHandler();



	public native void setDismissHandler(Handler dismissHandler);



	@Override
	public native void show();
	
	@Override
	public native void dismiss();


}
