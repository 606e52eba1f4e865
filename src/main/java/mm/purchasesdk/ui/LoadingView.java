/*
 * Builds a small loading banner: a RelativeLayout with an icon on the left and a white text label
 * to its right, over a thin tips background. The constructor builds the whole view at once from
 * the given text and keeps it in loadingView. The icon drawable comes from the native
 * IiiiiiiiiI_2, and sizes and margins come from PayUiConfig.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

public class LoadingView {
    private Context context;
    private View loadingView;

    static {
        // binds the native implementations of this class
        JniLib.a(LoadingView.class, 126);
    }

    /**
     * The context must be assigned before buildLoadingLayout runs, because every view and config
     * lookup inside it uses that context.
     */
    public LoadingView(Context context, String loadingText) {
        this.context = context;
        loadingView = buildLoadingLayout(loadingText);
    }

    protected native Drawable IiiiiiiiiI_2(String file);

    private View buildLoadingLayout(String textString) {
        RelativeLayout rela = new RelativeLayout(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rela.setLayoutParams(layoutParams);

        ImageView icon = new ImageView(context);

        // The icon needs an id so that the text's RIGHT_OF rule can refer to it; without a set id
        // that rule has no view to anchor to.
        icon.setId(100000);
        icon.setImageDrawable(IiiiiiiiiI_2(PayUiConfig.IMAGE_ICON_LOAD));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // One configured value is used for all four icon margins and for the text's right margin,
        // so the spacing at the label's end matches the spacing around the icon.
        int margin = PayUiConfig.getConfigInt(context, PayUiConfig.cachedPathBH);
        iconParams.bottomMargin = margin;
        iconParams.topMargin = margin;
        iconParams.rightMargin = margin;
        iconParams.leftMargin = margin;
        icon.setLayoutParams(iconParams);

        rela.addView(icon);

        TextView text = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        textParams.rightMargin = margin;

        text.setLayoutParams(textParams);
        text.setTextColor(Color.WHITE);

        int textSize = PayUiConfig.getConfigInt(context, PayUiConfig.cachedTextAG);
        text.setTextSize(textSize);

        // Null or empty text falls back to PayUiConfig.MSG_PROCESSING, so the banner never shows a
        // blank label.
        if (TextUtils.isEmpty(textString)) {
            textString = PayUiConfig.MSG_PROCESSING;
        }

        text.setText(textString);

        rela.addView(text);

        Drawable bgDrawable = DrawableResources.IiiiiiiiiI(context, PayUiConfig.IMAGE_BG_TIPS_THIN);
        rela.setBackgroundDrawable(bgDrawable);
        return rela;
    }

    public native View IiiiiiiiiI();

}
