/*
 * Click handler that PurchaseDialog attaches to the promo layout's listener button; it only stores
 * the owning dialog, and onClick has a native body.
 */
package mm.purchasesdk.ui;

import android.view.View;

import com.bangcle.andjni.JniLib;

class NavigationClickListener implements View.OnClickListener {

	static {
		JniLib.a(NavigationClickListener.class, 134);
	}

	@Override
	public native void onClick(View view);

	final PurchaseDialog outer;
	
	NavigationClickListener(PurchaseDialog outer){
		this.outer = outer;
	}

}
