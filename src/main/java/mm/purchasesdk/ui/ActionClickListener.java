/*
 * Click handler that keeps a PurchaseDialog together with a title view, an icon view, a label
 * string and a button for its native onClick to use. All of these are fixed at construction, and
 * the enabled flag starts true on each new instance.
 */
package mm.purchasesdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

class ActionClickListener implements View.OnClickListener {
    final PurchaseDialog owner;
    final TextView titleView;
    final ImageView iconView;
    final String text;
    final Button button;
    /**
     * This is the only field that is not final, so it can change after construction; the
     * constructor sets it to true.
     */
    boolean enabled;

    static {
        // binds the native implementations of this class
        JniLib.a(ActionClickListener.class, 115);
    }

    ActionClickListener(PurchaseDialog caller, TextView title, ImageView icon, String label, Button actionButton) {
        owner = caller;
        titleView = title;
        iconView = icon;
        text = label;
        button = actionButton;
        enabled = true;
    }

    @Override
    public native void onClick(View view);
}
