/*
 * Title-less Dialog with a half-transparent window whose content is a vertical, centered
 * LinearLayout wrapped around the view a LoadingView builds. show, dismiss and the three
 * IiiiiiiiiI methods are native. The int constants name states, and currentState starts at
 * STATE_FAILED.
 */
package mm.purchasesdk.ui.costomview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.ui.LoadingView;

public class PurchaseDialog extends Dialog {
    public static final int STATE_FAILED = 1003;
    public static final int STATE_LOADING = 1000;
    public static final int STATE_SUCCESS = 1001;
    public static final int STATE_TIMEOUT = 10002;
    private int currentState = STATE_FAILED;
    private LinearLayout container;
    private Context context;
    private LoadingView contentBuilder;

    static {
        // registers the native methods of this class
        JniLib.a(PurchaseDialog.class, 121);
    }

    public PurchaseDialog(Context context) {
        super(context, android.R.style.Theme);
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The dialog
        // records that Activity as its owner.
        setOwnerActivity((Activity) context);
        // requestFeature must run before any content is added to the window, or it throws
        // AndroidRuntimeException. Calling it in the constructor keeps that order.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A window alpha of 0.5 makes the whole dialog window, content included, half transparent.
        attributes.alpha = 0.5F;
        getWindow().setAttributes(attributes);
    }
    /**
     * Each call replaces container with a fresh layout. contentBuilder must be non-null by the
     * time this runs, or createView throws NullPointerException.
     */
    private View createContentView() {
        container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.addView(contentBuilder.createView());
        return container;
    }
    @Override
    public native void show();
    @Override
    public native void dismiss();
    public native void IiiiiiiiiI(int param0);
    public native boolean IiiiiiiiiI_3();
    public native int IiiiiiiiiI_2();
}
