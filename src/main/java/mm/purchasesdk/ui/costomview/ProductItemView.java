/*
 * TextView whose focus report comes from a native isFocused override, so native code decides the
 * focus state that the framework and callers see for this view. The three constructors only
 * forward to the matching TextView constructors.
 */
package mm.purchasesdk.ui.costomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

public class ProductItemView extends TextView {
    static {
        // registers the native methods of this class
        JniLib.a(ProductItemView.class, 120);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProductItemView(Context context) {
        super(context);
    }

    @Override
    public native boolean isFocused();
}
