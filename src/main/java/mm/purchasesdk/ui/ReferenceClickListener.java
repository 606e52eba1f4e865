/*
 * Click handler that holds only the PurchaseDialog it was created with, which the native onClick
 * can then act on.
 */
package mm.purchasesdk.ui;

import android.view.View;

import com.bangcle.andjni.JniLib;

class ReferenceClickListener implements View.OnClickListener {
    final PurchaseDialog owner;

    static {
        // binds the native implementations of this class
        JniLib.a(ReferenceClickListener.class, 123);
    }

    ReferenceClickListener(PurchaseDialog caller) {
        owner = caller;
    }

    @Override
    public native void onClick(View view);
}
