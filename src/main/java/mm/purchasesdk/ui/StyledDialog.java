/*
 * Dialog base class that keeps the Context it was built with and holds drawables and a bitmap for
 * backgrounds and button states, which subclasses can reach as protected fields. Both constructors
 * only pass through to Dialog and store the context; IIIiIIiiII, IiiiiiiiiI and dismiss are
 * native.
 */
package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bangcle.andjni.JniLib;

public class StyledDialog extends Dialog {
    protected Drawable backgroundDrawable;
    protected Drawable disabledDrawable;
    protected Drawable pressedDrawable;
    protected Drawable focusedDrawable;
    protected Bitmap backgroundBitmap;
    protected StateListDrawable buttonDrawable;
    private Context context;

    static {
        // binds the native implementations of this class
        JniLib.a(StyledDialog.class, 116);
    }

    public StyledDialog(Context context) {
        super(context);
        this.context = context;
    }

    public StyledDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * The fetched attributes have to be passed back through setAttributes, because changing the
     * returned object alone does not apply the new size.
     */
    private void setWindowSize(int width, int height) {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = width;
        wl.height = height;
        window.setAttributes(wl);
    }

    protected native void IIIiIIiiII();

    public native void IiiiiiiiiI();

    @Override
    public native void dismiss();
}
