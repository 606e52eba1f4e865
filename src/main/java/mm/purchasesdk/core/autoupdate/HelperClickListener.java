/*
 * Click listener that stores the UpdateHelper given at construction; the click response itself is
 * the native onClick.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

class HelperClickListener implements View.OnClickListener {
	final UpdateHelper helper;

	static {
		JniLib.a(HelperClickListener.class, 51);
	}

	HelperClickListener(UpdateHelper helper){
		this.helper = helper;
	}
	@Override
	public native void onClick(View v);

}
