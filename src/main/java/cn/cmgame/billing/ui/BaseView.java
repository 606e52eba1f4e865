package cn.cmgame.billing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.billing.util.ImageLoader;
import cn.cmgame.billing.util.UiResources;
import cn.cmgame.sdk.util.ResourceLoader;
import cn.cmgame.sdk.util.ScreenInfo;
import cn.cmgame.sdk.util.StringFormatter;

/**
 * Base for the SDK's views, with helpers that build views in code from resources looked up by
 * name. Deprecation warnings are suppressed for setBackgroundDrawable.
 */
@SuppressWarnings("deprecation")
public class BaseView extends LinearLayout {

	protected Bundle arguments;

	protected Context mContext;
	protected boolean landscape;
	protected Dialog dialog;
	protected Dialog loadingDialog;

	public static final int EDIT_TYPE_NORMAL = 0;
	public static final int EDIT_TYPE_PASSWORD = 1;
	public static final int EDIT_TYPE_NUMBER = 2;
	public static final int EDIT_TYPE_NUMBER_RAW = 3;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		initScreenSize();
	}

	public BaseView(Context context, Bundle args) {
		this(context);
		arguments = args;
	}

	/**
	 * Rewrites the static ScreenInfo size so width is the longer side in landscape and the shorter
	 * in portrait. For example, 720 x 1280 becomes width 1280 and height 720 in landscape. Every
	 * view constructed does this.
	 */
	private void initScreenSize() {
		landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int small = Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
		int big = Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
		if (landscape) {
			ScreenInfo.setScreenHeight(small);
			ScreenInfo.setScreenWidth(big);
		} else {
			ScreenInfo.setScreenHeight(big);
			ScreenInfo.setScreenWidth(small);
		}
	}

	public void layout() {
		if (landscape) {
			layoutLandscape();
		} else {
			layoutPortrait();
		}
	}

	public void layoutPortrait() {
	}

	/**
	 * Falls back to the portrait layout unless a subclass overrides it.
	 */
	public void layoutLandscape() {
		layoutPortrait();
	}

	protected LinearLayout createLinearLayout(boolean vertical,
			boolean matchParent, int gravity, int padding) {
		LinearLayout layout = new LinearLayout(mContext);

		// Height is always WRAP_CONTENT. matchParent affects only the width.
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				matchParent ? LinearLayout.LayoutParams.MATCH_PARENT
						: LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setGravity(gravity);
		layout.setOrientation(vertical ? LinearLayout.VERTICAL
				: LinearLayout.HORIZONTAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setLayoutParams(mainLayoutParams);
		return layout;
	}

	protected RelativeLayout createRelativeLayout(int width, int height,
			int gravity, int padding) {
		RelativeLayout layout = new RelativeLayout(mContext);

		// Uses LinearLayout params, so the result is meant to be added to a LinearLayout.
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				width, height);
		layout.setGravity(gravity);
		layout.setPadding(padding, padding, padding, padding);
		layout.setLayoutParams(mainLayoutParams);
		return layout;
	}

	protected Button createButton(String image, String text, int textColor,
			int textSize, boolean matchParent) {
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(
				matchParent ? LinearLayout.LayoutParams.MATCH_PARENT
						: LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		final Button btn = new Button(mContext);
		btn.setBackgroundDrawable(getDrawable(image));
		btn.setText(text);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		btn.setTextColor(textColor);
		btn.setLayoutParams(btnLayoutParam);
		return btn;
	}

	protected LinearLayout createColorLayout(boolean vertical, int color,
			int weight) {
		LinearLayout icon = new LinearLayout(mContext);
		// weight is a size in pixels, not a layout weight: the strip's height when vertical, its
		// width otherwise. For example, vertical with 1 gives a full-width line 1 pixel high.
		LayoutParams lp;
		if (vertical) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, weight);
		}
		else {
			lp = new LayoutParams(weight, LayoutParams.MATCH_PARENT);
		}
		icon.setLayoutParams(lp);
		icon.setBackgroundColor(color);
		return icon;
	}
	
	protected ImageView createImageView(String imageName){
		return loadImageView(imageName, false);
	}
	
	
	/**
	 * Tries a bundled drawable first, then ImageLoader only if useImageLoader is set. Returns null
	 * when neither yields an image. ImageLoader exceptions are printed and also end in null.
	 */
	protected ImageView loadImageView(String resourceName, boolean useImageLoader){
		Drawable image = getDrawable(resourceName);
		ImageView localImage = null;
		if(image != null){
			localImage = new ImageView(mContext);
			localImage.setImageDrawable(image);
			return localImage;
		}
		
		if(useImageLoader){
			try {
				ImageLoader imageLoader = ImageLoader.load(resourceName);
				if(imageLoader != null){
					ImageView loadedImage = new ImageView(mContext);
					loadedImage.setImageBitmap(imageLoader.getBitmap());
					return loadedImage;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return localImage;
	}
	
	protected ImageView createScaledImageView(String imageName, int width, int height){
		ImageView image = createImageView(imageName);
		// Never returns null. A missing image gives an empty ImageView that still takes the
		// requested size. FIT_XY stretches the image to that size.
		if(image == null){
			image = new ImageView(mContext);
		}
		LayoutParams lp = new LayoutParams(width, height);
		image.setLayoutParams(lp);
		image.setScaleType(ScaleType.FIT_XY);
		return image;
	}

	protected TextView createTextView(int textRes, int color, int textSize) {
		TextView title = new TextView(mContext);

		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setText(textRes);
		title.setTextColor(color);
		title.setLayoutParams(wrapParams);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Unlike createLabel, long text is cut with an ellipsis at the end.
		title.setEllipsize(TruncateAt.END);
		return title;
	}

	protected TextView createLabel(String localLable, int color, int textSize) {
		TextView title = new TextView(mContext);

		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setText(localLable);
		title.setTextColor(color);
		title.setLayoutParams(wrapParams);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return title;
	}

	protected TextView createHtmlTextView(String string, int color,
			int textSize, String... args) {
		TextView label = new TextView(mContext);
		label.setTextColor(color);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		label.setText(Html.fromHtml(StringFormatter.format(string, args)));
		label.setLayoutParams(llp);
		// Size is in DIP, not SP as in the other text helpers, so it does not follow the user's
		// font scale.
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return label;
	}

	protected TextView createGrayHtmlTextView(String string, int textSize,
			String... args) {
		TextView label = new TextView(mContext);
		label.setTextColor(Color.GRAY);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		label.setText(Html.fromHtml(StringFormatter.format(string, args)));
		label.setLayoutParams(llp);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return label;
	}

	protected EditText createEditText(final String hint, float layoutWeight) {
		return createEditTextOfType(hint, layoutWeight, EDIT_TYPE_NORMAL);
	}

	protected EditText createEditTextOfType(final String hint,
			float layoutWeight, int type) {
		final EditText editText = new EditText(mContext);

		LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// -1 means no layout weight is set.
		if (layoutWeight != -1) {
			editTextParam.weight = layoutWeight;
		}
		editText.setLayoutParams(editTextParam);
		editText.setTextColor(UiResources.TEXT_COLOR);
		editText.setHintTextColor(UiResources.HINT_COLOR);
		editText.setSingleLine();
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		editText.setBackgroundDrawable(getDrawable("midas_default_edittext"));
		editText.setPadding(UiResources.SMALL_PADDING, 0,
				UiResources.SMALL_PADDING, 0);

		if (!TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// show the clear icon only while there is text
				if (!TextUtils.isEmpty(s)) {
					editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable("unipay_he_del"), null);
				} else {
					editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Only the two number types change the input type. Any other value keeps the default text
		// input.
		if (type == EDIT_TYPE_NUMBER || type == EDIT_TYPE_NUMBER_RAW) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// a tap on the right-hand clear icon empties the field
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Index 2 is the right-hand drawable, which is set only while the field has
					// text.
					if (editText.getCompoundDrawables()[2] != null) {
						// The icon lies between the total right padding and the plain right
						// padding. For example, width 400, paddingRight 10 and totalPaddingRight
						// 50 clear the field on x between 350 and 390.
						if(event.getX() > editText.getWidth() - editText.getTotalPaddingRight() && event.getX() < (editText.getWidth() - editText.getPaddingRight())) {
							editText.setText("");
						}
					}
				}
				// Returning false lets the EditText handle the touch as usual, such as placing the
				// cursor.
				return false;
			}
		});
		return editText;
	}

	/**
	 * May return null for an unknown name. loadImageView relies on that to try ImageLoader.
	 */
	protected Drawable getDrawable(String name) {
		Drawable drawable = ResourceLoader.getDrawable(name);
		return drawable == null ? null : drawable;
	}

	protected int getResourceId(String name) {
		int resourceId = ResourceLoader.getResourceId(name);
		return resourceId == 0 ? 0 : resourceId;
	}

	/**
	 * Builds a horizontal row. Views that already have layout params must have
	 * LinearLayout.LayoutParams, since they are cast. Returns null for an alignment not handled
	 * below.
	 */
	protected LinearLayout createAlignedLayout(UiResources.Alignment alignment,
			boolean fillParent, int padding, View... views) {
		LinearLayout mainLayout = null;

		LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (alignment == UiResources.Alignment.ALIGN_LEFT
				|| alignment == UiResources.Alignment.ALIGN_CENTER) {
			mainLayout = createLinearLayout(false, fillParent,
					alignment == UiResources.Alignment.ALIGN_LEFT ? Gravity.LEFT
							: Gravity.CENTER, 0);
			// padding becomes the gap after every view except the last.
			int i = 0;
			for (View view : views) {
				if (view.getLayoutParams() != null) {
					if (i != views.length - 1)
						((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = padding;
				} else {
					if (i != views.length - 1)
						wrapContent.rightMargin = padding;
					view.setLayoutParams(wrapContent);
				}

				i++;
				mainLayout.addView(view);
			}

		} else if (alignment == UiResources.Alignment.ALIGN_RIGHT) {
			mainLayout = createLinearLayout(false, fillParent, Gravity.RIGHT, 0);

			for (View view : views) {
				// Here every view, including the first, gets padding as its left margin.
				if (view.getLayoutParams() != null) {
					((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = padding;
				} else {
					wrapContent.leftMargin = padding;
					view.setLayoutParams(wrapContent);
				}

				mainLayout.addView(view);
			}
		} else if (alignment == UiResources.Alignment.ALIGN_ENDS_BOTH) {
			// Needs exactly two views. Any other count is laid out as ALIGN_LEFT.
			if (views == null || views.length != 2) {
				mainLayout = createAlignedLayout(
						UiResources.Alignment.ALIGN_LEFT, fillParent, padding,
						views);
			} else {
				// mainLayout should be horizontal and center
				mainLayout = createLinearLayout(false, fillParent, Gravity.CENTER, 0);

				LinearLayout leftLayout = createLinearLayout(false, false,Gravity.LEFT, 0);
				LinearLayout rightLayout = createLinearLayout(false, false,Gravity.RIGHT, 0);

				// weight 1:1
				((LinearLayout.LayoutParams) leftLayout.getLayoutParams()).weight = 1;
				leftLayout.addView(views[0]);
				((LinearLayout.LayoutParams) rightLayout.getLayoutParams()).weight = 1;
				rightLayout.addView(views[1]);

				mainLayout.addView(leftLayout);
				mainLayout.addView(rightLayout);

			}
		} else if (alignment == UiResources.Alignment.ALIGN_SPREAD) {
			// Each view gets weight 1, so spare width is shared equally. padding is the gap
			// between neighbours.
			mainLayout = createLinearLayout(false, fillParent, Gravity.CENTER, 0);

			int i = 0;
			for (View view : views) {
				if (view.getLayoutParams() != null) {
					((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1;
					if (i != views.length - 1)
						((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = padding;
				} else {
					wrapContent.weight = 1;
					if (i != views.length - 1)
						wrapContent.rightMargin = padding;
					view.setLayoutParams(wrapContent);
				}

				i++;
				mainLayout.addView(view);
			}
		}
		return mainLayout;
	}

	protected void showLoadingDialog(String text, boolean backButtonEnabled) {
		try {
			// Main layout
			RelativeLayout mainLayout = new RelativeLayout(mContext);
			LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mainLayout.setLayoutParams(mainLayoutParam);
			mainLayout.setBackgroundColor(Color.TRANSPARENT);

			// 居中layout
			LinearLayout centerLayout = new LinearLayout(mContext);
			centerLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams centerLayoutParam = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			centerLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			centerLayout.setLayoutParams(centerLayoutParam);
			centerLayout.setBackgroundDrawable(getDrawable("unipay_he_tipsbg_thin"));

			// 旋转的圈圈
			ProgressBar progressBar = new ProgressBar(mContext);
			LinearLayout.LayoutParams progressBarParam = new LinearLayout.LayoutParams(
					UiResources.PROGRESS_SIZE, UiResources.PROGRESS_SIZE);
			progressBarParam.leftMargin = UiResources.SMALL_PADDING;

			progressBar.setLayoutParams(progressBarParam);

			progressBar.setIndeterminateDrawable(getDrawable("unipay_he_load"));

			// 旋转的透明度变化
			AlphaAnimation alphaani = new AlphaAnimation(1.0f, 0.2f);
			// Fades from 1.0 to 0.2 and back, one full cycle every 1200 ms, repeating forever.
			alphaani.setDuration(600);
			alphaani.setRepeatCount(Animation.INFINITE);
			alphaani.setRepeatMode(Animation.REVERSE);
			progressBar.setAnimation(alphaani);
			alphaani.start();

			centerLayout.addView(progressBar);

			// 提示文字
			TextView message = createLabel(text, Color.WHITE,
					UiResources.LOADING_TEXT_SIZE);
			// The cast holds because createLabel sets LinearLayout params.
			LinearLayout.LayoutParams messageParam = (LinearLayout.LayoutParams) message
					.getLayoutParams();
			messageParam.leftMargin = UiResources.SMALL_PADDING;
			messageParam.rightMargin = UiResources.SMALL_PADDING;

			centerLayout.addView(message);

			mainLayout.addView(centerLayout);

			// 用于对话框
			loadingDialog = new Dialog(mContext,
					android.R.style.Theme_Translucent_NoTitleBar);
			// backButtonEnabled decides whether the back key cancels the dialog.
			loadingDialog.setCancelable(backButtonEnabled);
			loadingDialog.setContentView(mainLayout);
			// Each call assigns a new dialog to loadingDialog. dismissLoadingDialog only dismisses
			// the one assigned last.
			loadingDialog.show();
		} catch (Exception e) {
			// Failures are only printed, so callers get no signal. loadingDialog may already hold
			// a dialog that failed to show.
			e.printStackTrace();
		}

	}

	protected void showWarningToast(String tip) {
		LinearLayout mainLayout = createLinearLayout(false, false,Gravity.CENTER_VERTICAL, 0);
		mainLayout.setBackgroundDrawable(getDrawable("unipay_he_tipsbg_thin"));
		// Right padding is small, the other sides large.
		mainLayout.setPadding(UiResources.LARGE_PADDING,
				UiResources.LARGE_PADDING, UiResources.SMALL_PADDING,
				UiResources.LARGE_PADDING);

		ImageView icon = createImageView("unipay_he_warn");
		TextView text = createLabel(tip, UiResources.HINT_COLOR,
				UiResources.TOAST_TEXT_SIZE);
		text.setGravity(Gravity.CENTER_VERTICAL);

		mainLayout.addView(icon);
		mainLayout.addView(text);
		// The Toast uses the application context, while its views are built on mContext.
		Toast toast = new Toast(mContext.getApplicationContext());
		toast.setView(mainLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	protected void makeDialogTransparent(Dialog dialog) {
		// requestWindowFeature must run before the dialog's content is set, so call this before
		// setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// alpha applies to the whole window, content included. 0 makes it fully transparent.
		lp.alpha = 0.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	protected void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes repeated calls no-ops.
			dialog = null;
		}
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Only drops the references. A dialog still on screen is not dismissed, so use the dismiss
	 * methods for that.
	 */
	protected void finish() {
		if (dialog != null) {
			dialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog = null;
		}
	}
	
	protected int measureTextWidth(String text){
		// A fresh Paint ignores any view's text size and typeface. The width is truncated to int.
		Paint paint = new Paint();
		return (int)paint.measureText(text);
	}

}
