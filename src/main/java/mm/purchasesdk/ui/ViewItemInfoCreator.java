/*
 * Parcelable.Creator that rebuilds ViewItemInfo objects from a Parcel and allocates ViewItemInfo
 * arrays. Both methods are native, and the class keeps no state.
 */
package mm.purchasesdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.bangcle.andjni.JniLib;

final class ViewItemInfoCreator implements Parcelable.Creator<ViewItemInfo> {
    static {
        // registers the native methods of this class
        JniLib.a(ViewItemInfoCreator.class, 136);
    }

    @Override
    native public ViewItemInfo createFromParcel(Parcel param0);
    @Override
    native public ViewItemInfo[] newArray(int param0);
}
