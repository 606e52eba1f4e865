/*
 * Click listener that holds one UpdateHelper; the work done on a click lives in the native
 * onClick.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

class UpdateClickListener implements View.OnClickListener {
	final UpdateHelper helper;

	static {
		JniLib.a(UpdateClickListener.class, 60);
	}

	UpdateClickListener(UpdateHelper helper){
		this.helper = helper;
	}
	@Override
	public native void onClick(View v);

}
