/*
 * RelativeLayout that keeps the StyledDialog passed to its constructor in a private final field
 * and runs its layout pass in a native onLayout override. No Java code in the class reads that
 * field.
 */
package mm.purchasesdk.ui.costomview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.ui.StyledDialog;

public class IAPRelativeLayout extends RelativeLayout {
    private final StyledDialog callback;

    static {
        // registers the native methods of this class
        JniLib.a(IAPRelativeLayout.class, 118);
    }

    public IAPRelativeLayout(Context context, StyledDialog callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    native protected void onLayout(boolean changed, int left, int top, int right, int bottom);
}
