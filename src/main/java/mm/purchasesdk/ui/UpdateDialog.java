/*
 * Builds an update prompt on a translucent window with no title: a title, a divider, a message, an
 * optional spinning image and up to two buttons, all inside an IAPLinearLayout. buildContentView
 * reads titleText, contentText, showProgress and the listener and text pairs, so these must hold
 * their values before it runs. Native overloads take a title and content, a progress flag, or a
 * button text with a listener, and show and dismiss replace the base versions. The second button
 * is built only when the first listener is also set.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.ui.costomview.IAPLinearLayout;
import mm.purchasesdk.ui.costomview.IcsLinearLayout;

/**
 * 自动更新对话框
 */
public class UpdateDialog extends StyledDialog {

    /**
     * This subclass keeps its own copy of the context because StyledDialog's context field is
     * private and cannot be read here.
     */
    private Context context;

    private String titleText;
    /**
     * When this is null, no button row is built at all, whatever secondClickListener holds.
     */
    private View.OnClickListener firstClickListener;
    private String firstButtonText;

    /**
     * Used only when firstClickListener is also set; the two buttons then share the row with equal
     * weight.
     */
    private View.OnClickListener secondClickListener;
    private String secondButtonText;

    private String contentText;
    private boolean showProgress;
    /**
     * Created only when showProgress is true at build time; otherwise it stays null.
     */
    private AnimationSet loadingAnimation;

    static {
        // binds the native implementations of this class
        JniLib.a(UpdateDialog.class, 122);
    }

    /**
     * Each call creates a new view tree, and when progress is on it also creates a new
     * loadingAnimation that replaces the old one.
     */
    private View buildContentView() {
        // The outer wrapper is an IAPLinearLayout given this dialog, and it centres the card it
        // holds.
        LinearLayout openLayout = new IAPLinearLayout(context, this);
        LinearLayout.LayoutParams openParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        openLayout.setLayoutParams(openParams);
        openLayout.setGravity(Gravity.CENTER);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setGravity(Gravity.CENTER);
        // The inner card uses the close drawable as its background and stacks the title, divider,
        // message and buttons vertically in that order.
        linearLayout.setBackgroundDrawable(DrawableResources.getCloseDrawable());
        linearLayout.setLayoutParams(params);

        TextView tv = new TextView(context);
        tv.setText(titleText);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(PayUiConfig.getConfigInt(context,
                PayUiConfig.TITLE_TEXTSIZE));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same cachedTextAD value sets the title's top and bottom margins and, later, the
        // vertical padding of each button.
        int titleMargin = PayUiConfig.getConfigInt(context, PayUiConfig.cachedTextAD);
        titleParams.topMargin = titleMargin;
        titleParams.bottomMargin = titleMargin;
        tv.setLayoutParams(titleParams);
        tv.setGravity(Gravity.CENTER);
        linearLayout.addView(tv);

        ImageView titleDivider = new ImageView(context);
        // This drawable instance is used again for the divider above the buttons, so both lines
        // have the same thickness and colour.
        Drawable linedDrawable = DrawableResources.getStyledDrawable(
                PayUiConfig.getConfigInt(context, PayUiConfig.DIALOG_LINESIZE),
                PayUiConfig.COLOR_HEX_DBDEE1);
        titleDivider.setBackgroundDrawable(linedDrawable);
        LinearLayout.LayoutParams titleDividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleDivider.setLayoutParams(titleDividerParams);
        linearLayout.addView(titleDivider);

        TextView content = new TextView(context);
        content.setText(contentText);
        content.setTextColor(Color.BLACK);
        content.setTextSize(PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_TEXTSIZE));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The side margins are set here whatever the progress flag; the top and bottom margins
        // depend on the branch below.
        contentParams.leftMargin = contentParams.rightMargin = PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_MARGIN);
        // With progress on, the spinner is added before the message, so it sits between the title
        // divider and the text.
        if (showProgress) {
            ImageView circleImage = new ImageView(context);
            LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            circleParams.topMargin = PayUiConfig.getConfigInt(context, PayUiConfig.DIALOG_MARGIN);
            circleImage.setImageBitmap(PayUiConfig.getConfigBitmap(context, PayUiConfig.cachedTextZ));
            circleImage.setLayoutParams(circleParams);
            linearLayout.addView(circleImage);
            // One full turn around the image centre every 2000 ms, repeating without end;
            // AccelerateInterpolator makes each turn start slow and speed up.
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setInterpolator(new AccelerateInterpolator());
            rotateAnim.setDuration(2000);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            // Grows the image from size 0 to full size around its centre over 1500 ms; since no
            // repeat count is set, it plays once while the rotation keeps going.
            ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(1500);
            scaleAnim.setInterpolator(new AccelerateInterpolator());
            // Passing false lets each child animation keep its own interpolator instead of sharing
            // one.
            loadingAnimation = new AnimationSet(false);
            loadingAnimation.addAnimation(rotateAnim);
            loadingAnimation.addAnimation(scaleAnim);
            circleImage.startAnimation(loadingAnimation);

            // The message margins use one configured value when the spinner is shown and another
            // when it is not, so the spacing can differ between the two layouts.
            contentParams.topMargin = contentParams.bottomMargin = PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_MARGIN_PROGRESS);
        } else {
            contentParams.topMargin = contentParams.bottomMargin = PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_MARGIN_NO_PROGRESS);
        }

        content.setLayoutParams(contentParams);
        linearLayout.addView(content);

        // The whole button area, including its divider, is skipped when there is no first
        // listener.
        if (firstClickListener != null) {
            LinearLayout bottom = new LinearLayout(context);
            bottom.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // These rules only take effect when the parent is a RelativeLayout, while bottom is
            // added to a LinearLayout.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bottom.setLayoutParams(layoutParams);

            ImageView buttonDivider = new ImageView(context);
            buttonDivider.setBackgroundDrawable(linedDrawable);
            LinearLayout.LayoutParams buttonDividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonDivider.setLayoutParams(buttonDividerParams);
            bottom.addView(buttonDivider);

            IcsLinearLayout icsLinearLayout = new IcsLinearLayout(context);
            LinearLayout.LayoutParams icsParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dividers are drawn between this layout's children, using a drawable built from the
            // same line size and colour as the title divider.
            icsLinearLayout.setShowDividers(true);
            Drawable singleDrawable = DrawableResources.getDrawableByIdAndName(
                    PayUiConfig.getConfigInt(context, PayUiConfig.DIALOG_LINESIZE),
                    PayUiConfig.COLOR_HEX_DBDEE1);
            icsLinearLayout.setDividerDrawable(singleDrawable);
            icsLinearLayout.setLayoutParams(icsParams);
            bottom.addView(icsLinearLayout);
            Button openBtn = new Button(context);
            openBtn.setOnClickListener(firstClickListener);
            openBtn.setText(firstButtonText);
            // The first button uses a fixed ARGB text colour, while the second button uses black.
            openBtn.setTextColor(0xff028bd9);
            openBtn.setTextSize(PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_TEXTSIZE));
            openBtn.setBackgroundColor(Color.TRANSPARENT);
            int pad = PayUiConfig.getConfigInt(context, PayUiConfig.cachedTextAD);
            openBtn.setPadding(0, pad, 0, pad);
            // With two buttons, each gets width 0 and weight 1, so they split the row evenly; both
            // buttons share the same params object.
            if (secondClickListener != null) {
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonParams.weight = 1;
                openBtn.setLayoutParams(buttonParams);
                icsLinearLayout.addView(openBtn);

                Button dismiss = new Button(context);
                dismiss.setOnClickListener(secondClickListener);
                dismiss.setText(secondButtonText);
                dismiss.setTextColor(Color.BLACK);
                dismiss.setTextSize(PayUiConfig.getConfigInt(context, PayUiConfig.CONTENT_TEXTSIZE));
                dismiss.setPadding(0, pad, 0, pad);
                dismiss.setBackgroundColor(Color.TRANSPARENT);
                dismiss.setLayoutParams(buttonParams);
                icsLinearLayout.addView(dismiss);
            } else {
                // With one button, only the width and height of these params count inside the
                // LinearLayout, so the button spans the full row.
                RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                openBtn.setLayoutParams(dialogParams);
                icsLinearLayout.addView(openBtn);
            }
            linearLayout.addView(bottom);
        }
        openLayout.addView(linearLayout);
        return openLayout;

    }

    /**
     * The context must be an Activity, because it is cast to one for setOwnerActivity; any other
     * Context throws ClassCastException.
     */
    public UpdateDialog(Context context) {
        super(context,
                android.R.style.Theme_Translucent);
        this.setOwnerActivity((Activity) context);
        this.context = context;
        // requestFeature has to run before any content is set on the window, so it is called here
        // in the constructor.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected native void IIIiIIiiII();

    public native void IIIiIIiiII(String buttonText, View.OnClickListener buttonClickListener);

    public native void IiiiiiiiiI(String buttonText, View.OnClickListener buttonClickListener);

    public native void IiiiiiiiiI(String title, String content);

    public native void IiiiiiiiiI(boolean progress);

    @Override
    public native void dismiss();

    @Override
    public native void show();
}
