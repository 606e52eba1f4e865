/*
 * Click listener for the OK button of an update dialog; it keeps the UpdateHelper given at
 * construction for its native onClick.
 */
package mm.purchasesdk.core.autoupdate;

import android.view.View;

import com.bangcle.andjni.JniLib;

/**
 * 类名：UpdateDialogOkListener
 */
class UpdateDialogOkListener implements View.OnClickListener {
	static{JniLib.a(UpdateDialogOkListener.class, 45);}
	final UpdateHelper owner;
	
	UpdateDialogOkListener(UpdateHelper updateHelper)
	{
		owner = updateHelper;
	}
	
	@Override
    public native void onClick(View v);

}
