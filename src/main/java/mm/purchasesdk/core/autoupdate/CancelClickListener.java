/*
 * Click listener that keeps the UpdateHelper it was built with; its onClick is a native method
 * rather than Java code.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

class CancelClickListener implements View.OnClickListener {
	final UpdateHelper helper;

	static {
		JniLib.a(CancelClickListener.class, 59);
	}

	CancelClickListener(UpdateHelper helper){
		this.helper = helper;
	}
	@Override
	public native void onClick(View v);

}
