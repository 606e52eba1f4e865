/*
 * Click listener carrying the UpdateHelper passed to its constructor; onClick is implemented
 * natively.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

class RetryClickListener implements View.OnClickListener {
	final UpdateHelper helper;

	static {
		JniLib.a(RetryClickListener.class, 55);
	}

	RetryClickListener(UpdateHelper helper){
		this.helper = helper;
	}
	@Override
	public native void onClick(View v);

}
