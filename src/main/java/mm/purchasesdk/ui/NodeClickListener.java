/*
 * Click handler bound to a NodeContainer rather than a PurchaseDialog; the constructor only stores
 * that container for the native onClick.
 */
package mm.purchasesdk.ui;

import android.view.View;

import com.bangcle.andjni.JniLib;

class NodeClickListener implements View.OnClickListener {
    final NodeContainer owner;

    static {
        // binds the native implementations of this class
        JniLib.a(NodeClickListener.class, 125);
    }

    NodeClickListener(NodeContainer node) {
        owner = node;
    }

    @Override
    public native void onClick(View view);
}
