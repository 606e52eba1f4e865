/*
 * Click listener holding a single UpdateHelper reference; what a click does is left to the native
 * onClick declared below.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

class ConfirmClickListener implements View.OnClickListener {
	final UpdateHelper helper;

	static {
		JniLib.a(ConfirmClickListener.class, 54);
	}

	ConfirmClickListener(UpdateHelper helper){
		this.helper = helper;
	}
	@Override
	public native void onClick(View v);

}
