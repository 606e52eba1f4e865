/*
 * Click handler for the dialog's order buttons that stores the owning PurchaseDialog and a button
 * id, which both uses in PurchaseDialog set to -1; onClick has a native body.
 */
package mm.purchasesdk.ui;

import android.view.View;

import com.bangcle.andjni.JniLib;

class CloseClickListener implements View.OnClickListener {

	private int buttonId;

	final PurchaseDialog outer;

	static {
		JniLib.a(CloseClickListener.class, 132);
	}

	public CloseClickListener(PurchaseDialog outer, int buttonId){
		this.outer = outer;
		this.buttonId = buttonId;
	}

	@Override
	public native void onClick(View view);
	}
