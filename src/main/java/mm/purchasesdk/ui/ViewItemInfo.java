/*
 * Holds the text shown for one purchase item (name, count, description, prices, app name, provider
 * and title) plus two display colours. The fields are public and are assigned directly. Writing to
 * a Parcel goes through the native writeToParcel, and reading back goes through CREATOR.
 */
package mm.purchasesdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.bangcle.andjni.JniLib;

/**
 * 此类用于显示在界面的信息项目
 */
public class ViewItemInfo implements Parcelable {

    public static final int COLOR_GRAY = 0xFF818181;
    public static final int COLOR_BLUE = 0xFF0000FF;
    public static final int COLOR_BLACK = 0xFF000000;
    public static final int COLOR_ORANGE = 0xFFFF6600;
    /**
     * Same value as COLOR_GRAY; nameColor starts with this one.
     */
    public static final int COLOR_GRAY_ALT = 0xFF818181;

    public String itemName;
    public String itemCount;
    public String description;
    public String priceText;
    public String itemPrice;
    public String totalPrice;
    public String appName;
    public String provider;
    public String title;
    /**
     * Each new instance starts with these colours until a caller reassigns them.
     */
    public int nameColor = COLOR_GRAY_ALT;
    public int priceColor = COLOR_BLACK;

    public static final String KEY_ITEM_NAME = "itemname";
    public static final String KEY_ITEM_COUNT = "itemcount";
    public static final String KEY_TOTAL_PRICE = "totalprice";
    public static final String KEY_ITEM_PRICE = "itemprice";
    public static final String KEY_APP_NAME = "appname";
    public static final String KEY_PROVIDER = "provider";

    public static final Parcelable.Creator<ViewItemInfo> CREATOR;

    static {
        // binds the native implementations of this class
        JniLib.a(ViewItemInfo.class, 113);
        // Parcel reading finds the creator through this public static field, so it has to be
        // non-null once the class has loaded.
        CREATOR = new ViewItemInfoCreator();
    }

    /**
     * Leaves every string field null and both colours at their defaults.
     */
    public ViewItemInfo() {
    }

    @Override
    public native int describeContents();

    @Override
    public native void writeToParcel(Parcel dest, int flags);

}
