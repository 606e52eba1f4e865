package mm.purchasesdk.ui.costomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

/**
 * TextView whose focus state comes from native code. It does not come from real input focus.
 */
public class ProductItemView extends TextView {
    static {
        // registers the native methods of this class
        JniLib.a(ProductItemView.class, 120);
    }

    /**
     * All three constructors only forward to TextView, so inflation from XML and creation in code
     * both work.
     */
    public ProductItemView(Context param0, AttributeSet param1) {
        super(param0, param1);
    }

    public ProductItemView(Context param0, AttributeSet param1, int param2) {
        super(param0, param1, param2);
    }

    public ProductItemView(Context param0) {
        super(param0);
    }

    @Override
    public native boolean isFocused();
}
