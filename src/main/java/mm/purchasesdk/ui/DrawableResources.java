/*
 * Static factory that hands out Drawable objects for the purchase UI, plus one method that returns
 * an int. Every method is native, so its body runs in native code rather than Java. The class has
 * no fields, so calls share no Java-side state and need no instance. The overloads differ only by
 * their arguments: nothing, one to three ints, an int with a String, a Context, a Context with a
 * String, or a Bitmap.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bangcle.andjni.JniLib;

public class DrawableResources {
    static {
        // registers the native methods of this class
        JniLib.a(DrawableResources.class, 135);
    }

    public static native Drawable IIIIiiIiIi();
    public static native Drawable IIIiIIiiII();
    public static native Drawable IIIiIIiiII(int param0, String param1);
    public static native Drawable IIIiIIiiII(Context param0);
    public static native Drawable IiIIIiIiII();
    public static native Drawable IiIiIIiIii();
    /**
     * Only member that returns an int instead of a Drawable; it takes a Context and a float.
     */
    public static native int IiiiiiiiiI(Context param0, float param1);
    public static native Drawable IiiiiiiiiI();
    public static native Drawable IiiiiiiiiI(int param0);
    public static native Drawable IiiiiiiiiI(int param0, int param1);
    public static native Drawable IiiiiiiiiI(int param0, int param1, int param2);
    public static native Drawable IiiiiiiiiI(int param0, String param1);
    public static native Drawable IiiiiiiiiI(Context param0);
    public static native Drawable IiiiiiiiiI(Context param0, String param1);
    public static native Drawable IiiiiiiiiI(Bitmap param0);
    public static native Drawable iIiiiiIIiI();
    public static native Drawable iIiiiiIiiI();
    public static native Drawable iIiiiiIiiI(Context param0);
}
