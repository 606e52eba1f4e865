/*
 * LinearLayout that paints divider drawables at the leading edges of its children. Measuring, the
 * main onDraw, the divider setters and the boolean per-index check IiiiiiiiiI(int) are all native.
 * The two Java loops walk every child and skip null or GONE views and those the check rejects. For
 * each remaining child they pass the outer edge of its margin box to a drawing step. Horizontal
 * bands go through drawHorizontalDivider, and vertical positions go to the native
 * IiiiiiiiiI(Canvas, int).
 */
package mm.purchasesdk.ui.costomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.bangcle.andjni.JniLib;

public class IcsLinearLayout extends LinearLayout {
    private static final int DIVIDER_BEGINNING = 1;
    private static final int DIVIDER_END = 2;
    private static final int DIVIDER_NONE = 0;
    public static final int DIVIDER_MIDDLE = 2;
    private int dividerPadding;
    private int dividerHeight;
    private boolean dividersEnabled;
    private Drawable dividerDrawable;
    private int dividerMode;

    static {
        // registers the native methods of this class
        JniLib.a(IcsLinearLayout.class, 119);
    }

    public IcsLinearLayout(Context context) { super(context); }
    protected native void IiiiiiiiiI();
    public native void IiiiiiiiiI(Canvas canvas, int left);
    /**
     * Sets the drawable's bounds to a band dividerHeight tall starting at top, inset on each side
     * by the view's padding plus dividerPadding. For example, width 300, side paddings 10,
     * dividerPadding 5, dividerHeight 2 and top 40 give bounds (15,40)-(285,42). dividerDrawable
     * must be non-null here, or setBounds throws NullPointerException.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        dividerDrawable.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight() - dividerPadding,
                dividerHeight + top);
        dividerDrawable.draw(canvas);
    }
    public native boolean IiiiiiiiiI(int childIndex);
    private void drawVerticalDividers(Canvas canvas) {
        int childCount = getChildCount();
        int i = 0;
        while (i < childCount) {
            View childAt = getChildAt(i);
            // The null and GONE checks short-circuit, so the native index check is never called
            // for children that are absent or take no space.
            if (childAt != null && childAt.getVisibility() != View.GONE && IiiiiiiiiI(i)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                // The x position is the child's left edge minus its left margin. A child at left
                // 50 with margin 8 gets x 42. The cast throws ClassCastException if a child
                // carries some other LayoutParams type.
                IiiiiiiiiI(canvas, childAt.getLeft() - layoutParams.leftMargin);
            }
            i++;
        }
    }
    private void drawHorizontalDividers(Canvas canvas) {
        int childCount = getChildCount();
        int i = 0;
        while (i < childCount) {
            View childAt = getChildAt(i);
            if (childAt != null && childAt.getVisibility() != View.GONE && IiiiiiiiiI(i)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                // Same rule along y: a child at top 120 with top margin 4 gets a band drawn from y
                // 116.
                drawHorizontalDivider(canvas, childAt.getTop() - layoutParams.topMargin);
            }
            i++;
        }
    }
    @Override
    native protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    native public void setShowDividers(boolean show);
    @Override
    native public void setDividerPadding(int padding);
    @Override
    native public void setDividerDrawable(Drawable divider);
    @Override
    native protected void onDraw(Canvas canvas);
}
