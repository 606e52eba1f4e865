/*
 * Click listener for the cancel button of an update dialog; it keeps the UpdateHelper given at
 * construction for its native onClick.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

/**
 * 类名：UpdateDialogCancelListener
 */
class UpdateDialogCancelListener implements View.OnClickListener {
	static{JniLib.a(UpdateDialogCancelListener.class, 46);}
	final UpdateHelper owner;
	
	UpdateDialogCancelListener(UpdateHelper helper)
	{
		owner = helper;
	}
	
	@Override
    public native void onClick(View v);

}
