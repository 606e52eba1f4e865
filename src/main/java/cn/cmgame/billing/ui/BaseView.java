/*
 * Base linear layout for the billing screens, with factory helpers that build layouts, buttons,
 * images, text views and input fields from UiStyle values, plus loading dialogs and a warning
 * toast. Construction records whether the device is in landscape and stores screen width and
 * height through NetworkUtil so that the larger side is the width in landscape. Subclasses
 * override layoutPortrait and layoutLandscape, and layout or layoutByOrientation picks one from
 * the flag captured at construction. The dialog and loadingDialog fields hold the current dialogs,
 * which the dismiss methods close and clear.
 */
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

import cn.cmgame.billing.util.ImageResource;
import cn.cmgame.billing.util.UiStyle;
import cn.cmgame.billing.util.UiStyle.AlignMode;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.crypto.ResourceUtil;

public class BaseView extends LinearLayout {

	/**
	 * Context from the constructor; every helper builds its views with it.
	 */
	protected Context mContext;
	/**
	 * Set only by the two-argument constructor, otherwise null.
	 */
	protected Bundle extras;
	/**
	 * Read from the configuration once at construction; nothing here updates it after a rotation.
	 */
	protected boolean isLandscape;
	/**
	 * Current dialog for subclasses; dismissDialog closes it and clears the field.
	 */
	protected Dialog dialog;
	/**
	 * Set by showLoading and showLoadingDialog, each call replacing the field with its new dialog;
	 * dismissLoadingDialog closes whichever one is held.
	 */
	protected Dialog loadingDialog;

	/* 输入框类型 */
	public static final int EDIT_TYPE_NORMAL = 0;
	public static final int EDIT_TYPE_PASSWORD = 1;
	/**
	 * EDIT_TYPE_NUMBER and EDIT_TYPE_NUMBER_RAW get the same numeric input in both edit-text
	 * builders.
	 */
	public static final int EDIT_TYPE_NUMBER = 2;
	public static final int EDIT_TYPE_NUMBER_RAW = 3;
	
	public BaseView(Context context) {
		super(context);
		mContext = context;
		// Runs at construction, so screen sizes are re-oriented each time a BaseView is created.
		initOrientation();
	}
	
	public BaseView(Context context, Bundle extras) {
		// Chains to the one-argument constructor, so orientation setup happens before extras are
		// stored.
		this(context);
		
		this.extras = extras;
	}
	
	/**
	 * 初始化屏幕方向和宽高
	 */
	private void initOrientation() {
		isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Takes the smaller and larger of the stored values and writes them back by orientation:
		// 1920 and 1080 become width 1920, height 1080 in landscape and width 1080, height 1920 in
		// portrait, whatever order they were stored in.
		int width = Math.min(NetworkUtil.getScreenWidth(), NetworkUtil.getScreenHeight());
		int height = Math.max(NetworkUtil.getScreenWidth(), NetworkUtil.getScreenHeight());
		if (isLandscape) {
			NetworkUtil.setScreenHeight(width);
			NetworkUtil.setScreenWidth(height);
		} else {
			NetworkUtil.setScreenHeight(height);
			NetworkUtil.setScreenWidth(width);
		}
	}

	/**
	 * 布局外层的调用方法
	 */
	public void layoutByOrientation() {
		if (isLandscape) {
			layoutLandscape();
		} else {
			layoutPortrait();
		}
	}

	/**
	 * Same dispatch as layoutByOrientation; either name can be called.
	 */
	public void layout() {
		if (isLandscape) {
			layoutLandscape();
		} else {
			layoutPortrait();
		}
	}

	/**
	 * Empty by default; subclasses put their portrait layout here.
	 */
	public void layoutPortrait() {
		
	}

	public void layoutLandscape() {
		// Landscape falls back to the portrait layout unless a subclass overrides this.
		layoutPortrait();
	}

	/**
	 * 创建一个LinearLayout对象
	 * @param vertical 是否竖向排列
	 * @param fixLayout 是否充满父窗口：充满-True; 自适应-False
	 * @param gravity 内容对齐方式
	 * @param margin 四边边距
	 * @return LinearLayout
	 */
	protected LinearLayout createLinearLayout(boolean vertical, boolean fixLayout, int gravity, int margin) {
		LinearLayout layout = new LinearLayout(mContext);
		// fixLayout only affects width; height always wraps content, and margin becomes padding on
		// all four sides.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fixLayout ? LayoutParams.FILL_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setGravity(gravity);
		layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		layout.setPadding(margin, margin, margin, margin);
		layout.setLayoutParams(lp);
		return layout;
	}

	/**
	 * 创建相对布局
	 */
	protected RelativeLayout createRelativeLayout(int width, int height, int gravity, int margin) {
		RelativeLayout layout = new RelativeLayout(mContext);
		// Uses LinearLayout params, so the layout is meant for a LinearLayout parent; width and
		// height are taken as given.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		layout.setGravity(gravity);
		layout.setPadding(margin, margin, margin, margin);
		layout.setLayoutParams(lp);
		return layout;
	}
	
	/**
	 * 创建一个按钮
	 * @param drawable 背景图片名字
	 * @param text 文字
	 * @param color 文字颜色
	 * @param textSize 文字尺寸
	 * @param fixLayout 是否充满父窗口宽度：是--填满宽度；否--按文字适配
	 * @return Button
	 */
	protected Button createButton(String drawable, String text, int color, int textSize, boolean fixLayout) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fixLayout ? LayoutParams.FILL_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(mContext);
		// getDrawable can return null, which leaves the button with no background.
		button.setBackgroundDrawable(getDrawable(drawable));
		button.setText(text);
		// Size is in sp here, as in most text helpers; the HTML text views use dip instead.
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		button.setTextColor(color);
		button.setLayoutParams(lp);
		return button;
	}

	/**
	 * 创建一个色块
	 * @param vertical True-宽度充满、高度为size; False-高度充满、宽度为size
	 * @param color 色码
	 * @param size 色块尺寸
	 * @return LinearLayout
	 */
	protected LinearLayout createColorLayout(boolean vertical, int color, int size) {
		LinearLayout layout = new LinearLayout(mContext);
		// Thickness is size pixels along one axis and it fills the parent along the other, e.g.
		// vertical true with size 1 gives a one-pixel horizontal line.
		LayoutParams params = vertical ? new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, size) : new LinearLayout.LayoutParams(size, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(color);
		return layout;
	}

	protected ImageView createImage(String drawable) {
		// Drawable only, with no ImageResource fallback; returns null when the drawable is
		// missing.
		return createImageView(drawable, false);
	}

	/**
	 * 创建一个图片显示控件
	 * @param name 图片名字
	 * @param usePng 找不到图片资源时是否尝试加载图片文件
	 * @return 如果没有对应的图片资源则返回Null
	 */
	protected ImageView createImageView(String name, boolean usePng) {
		// The drawable wins; ImageResource is tried only when it is missing and usePng is set, and
		// a load exception is printed and leaves the result null.
		Drawable d = getDrawable(name);
		ImageView imgView = null;
		if (d != null) {
			imgView = new ImageView(mContext);
			imgView.setImageDrawable(d);
		} else if (usePng) {
			try {
				ImageResource ir = ImageResource.loadImage(name);
				if (ir != null) {
					imgView = new ImageView(mContext);
					imgView.setImageBitmap(ir.getBitmap());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imgView;
	}
	
	protected ImageView createImageView(String imageName){
		// Skips ImageResource, so this may return null.
		return loadImageView(imageName, false);
	}
	
	
	/**
	 * Tries a bundled drawable first, then ImageResource only if useImageLoader is set. Returns null
	 * when neither yields an image. ImageResource exceptions are printed and also end in null.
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
				ImageResource imageLoader = ImageResource.loadImage(resourceName);
				if(imageLoader != null){
					ImageView loadedImage = new ImageView(mContext);
					loadedImage.setImageBitmap(imageLoader.getBitmap());
					return loadedImage;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only when no image was built, so the result here is always null.
		return localImage;
	}

	/**
	 * 创建一个完整显示出来的图片
	 * @return 如果没有对应的图片资源则返回空的ImageView
	 */
	protected ImageView createSizedImageView(String name, int width, int height) {
		ImageView imgView = createImage(name);
		// A missing drawable yields an empty ImageView, so callers always get a view sized width
		// by height with FIT_XY stretching.
		if (imgView == null) {
			imgView = new ImageView(mContext);
		}
		// LayoutParams here is LinearLayout.LayoutParams, which createAlignedLayout later casts
		// to.
		imgView.setLayoutParams(new LayoutParams(width, height));
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imgView;
	}
	
	protected ImageView createScaledImageView(String imageName, int width, int height){
		// Same empty-view fallback as createSizedImageView, through loadImageView without
		// ImageResource.
		ImageView image = createImageView(imageName);
		if(image == null){
			image = new ImageView(mContext);
		}
		LayoutParams lp = new LayoutParams(width, height);
		image.setLayoutParams(lp);
		image.setScaleType(ScaleType.FIT_XY);
		return image;
	}

	/**
	 * 创建一个文本显示框
	 * @param textId 文字的id
	 * @param color 颜色值
	 * @param textSize 文字尺寸
	 * @return TextView
	 */
	protected TextView createTextViewFromRes(int textId, int color, int textSize) {
		TextView textView = new TextView(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setText(textId);
		textView.setTextColor(color);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Ellipsizes at the end, which the String-based createTextView and createLabel do not set.
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	protected TextView createTextView(int textRes, int color, int textSize) {
		TextView title = new TextView(mContext);

		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Resource-id form with the same settings as createTextViewFromRes.
		title.setText(textRes);
		title.setTextColor(color);
		title.setLayoutParams(wrapParams);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		title.setEllipsize(TruncateAt.END);
		return title;
	}

	protected TextView createLabel(String localLable, int color, int textSize) {
		TextView title = new TextView(mContext);

		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same settings as createTextView(String); showLoadingDialog builds its message with this.
		title.setText(localLable);
		title.setTextColor(color);
		title.setLayoutParams(wrapParams);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return title;
	}

	/**
	 * 创建一个文本显示框
	 * @param text 文字内容
	 * @param color 颜色值
	 * @param textSize 文字尺寸
	 * @return TextView
	 */
	protected TextView createTextView(String text, int color, int textSize) {
		TextView textView = new TextView(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setText(text);
		textView.setTextColor(color);
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return textView;
	}
	
	/**
	 * 创建一个支持HTML格式的文本显示控件
	 * @param text
	 * @param color
	 * @param textSize
	 * @param args
	 * @return TextView
	 */
	protected TextView createHtmlTextView(String text, int color, int textSize, String...args) {
		TextView textView = new TextView(mContext);
		textView.setTextColor(color);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Formatting with args happens before HTML parsing, so the parsed string is the formatted
		// one.
		text = CommonUtil.formatPlaceholders(text, args);
		textView.setText(Html.fromHtml(text));
		textView.setLayoutParams(params);
		// Size is in dip, unlike the sp of the plain text helpers, so it does not follow the
		// user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return textView;
	}
	
	/**
	 * 创建一个灰色的支持HTML格式的文本显示控件
	 * @param text
	 * @param textSize
	 * @param args
	 * @return TextView
	 */
	protected TextView createGrayHtmlTextView(String text, int textSize, String...args) {
		TextView textView = new TextView(mContext);
		// Same as createHtmlTextView with the color fixed to gray.
		textView.setTextColor(Color.GRAY);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text = CommonUtil.formatPlaceholders(text, args);
		textView.setText(Html.fromHtml(text));
		textView.setLayoutParams(params);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return textView;
	}
	
	/**
	 * 创建一个输入框
	 * @param hint 输入框的提示文字
	 * @param weight 输入框的比例
	 * @return EditText
	 */
	protected EditText createEditText(String hint, float weight) {
		// Plain text input; pass -1 as weight to set none.
		return createEditTextWithType(hint, weight, EDIT_TYPE_NORMAL);
	}
	
	protected EditText createEditTextWithType(String hint, float weight, int type) {
		final EditText editText = new EditText(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// -1 leaves the weight unset so the field just fills the width; any other value, 0
		// included, is applied.
		if (weight != -1) {
			params.weight = weight;
		}
		editText.setLayoutParams(params);
		editText.setTextColor(UiStyle.inputTextColor);
		editText.setHintTextColor(UiStyle.hintTextColor);
		editText.setSingleLine();
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		editText.setBackgroundDrawable(getDrawable("midas_default_edittext"));
		editText.setPadding(UiStyle.spacing, 0, UiStyle.spacing, 0);
		if (!TextUtils.isEmpty(hint)) {
			editText.setHint(hint);
		}
		
		// Shows the delete icon as the right compound drawable only while there is text; the touch
		// listener checks that slot before clearing.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable("unipay_he_del"), null);
				} else {
					editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Both number types get the same numeric keyboard and the password type hides its text.
		// Other type values keep the default text input.
		if (type == EDIT_TYPE_NUMBER || type == EDIT_TYPE_NUMBER_RAW) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == EDIT_TYPE_PASSWORD) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		
		editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Slot 2 is the right-hand drawable. The tap must land inside the right
					// padding area, which holds the icon, but not in the plain padding; e.g. width
					// 300, total right padding 60 and padding 12 accept x between 240 and 288,
					// both excluded.
					if (editText.getCompoundDrawables()[2] != null) {
						if (event.getX() > (editText.getWidth() - editText.getTotalPaddingRight())
								&& event.getX() < (editText.getWidth() - editText.getPaddingRight())) {
							editText.setText("");
						}
					}
				}
				// Returns false so the EditText still handles the touch itself, with focus and
				// cursor placement, even after clearing.
				return false;
			}
		});
		return editText;
	}
	

	/**
	 * Builds the same field as createEditTextWithType; MATCH_PARENT has the same value as
	 * FILL_PARENT.
	 */
	protected EditText createEditTextOfType(final String hint,
			float layoutWeight, int type) {
		final EditText editText = new EditText(mContext);

		LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (layoutWeight != -1) {
			editTextParam.weight = layoutWeight;
		}
		editText.setLayoutParams(editTextParam);
		editText.setTextColor(UiStyle.inputTextColor);
		editText.setHintTextColor(UiStyle.hintTextColor);
		editText.setSingleLine();
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		editText.setBackgroundDrawable(getDrawable("midas_default_edittext"));
		editText.setPadding(UiStyle.spacing, 0,
				UiStyle.spacing, 0);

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
		// The two number types and the password type change the input type. Any other value keeps
		// the default text input.
		if (type == EDIT_TYPE_NUMBER || type == EDIT_TYPE_NUMBER_RAW) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == EDIT_TYPE_PASSWORD) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// a tap on the right-hand clear icon empties the field
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (editText.getCompoundDrawables()[2] != null) {
						if(event.getX() > editText.getWidth() - editText.getTotalPaddingRight() && event.getX() < (editText.getWidth() - editText.getPaddingRight())) {
							editText.setText("");
						}
					}
				}
				return false;
			}
		});
		return editText;
	}
	/**
	 * 获取图片资源
	 * @param drawable 图片名字
	 */
	protected Drawable getDrawable(String drawable) {
		// ResourceUtil's result is returned unchanged, null included, and callers test that null.
		Drawable d = ResourceUtil.getDrawable(drawable);
		if (d == null) {
			return null;
		} else {
			return d;
		}
	}
	
	/**
	 * 获取资源ID
	 * @param tag 资源名字
	 * @return 资源ID
	 */
	protected int getResourceId(String tag) {
		// The id is returned unchanged; 0, never a valid Android resource id, is passed through
		// too.
		int id = ResourceUtil.getDrawableResId(tag);
		if (id == 0) {
			id = 0;
		} else {
			return id;
		}
		return id;
	}

	/**
	 * 将多个控件按指定方式排列对齐
	 * @param mode 对齐方式
	 * @param vertical 外层LinearLayout是否充满父窗口宽度
	 * @param margin 控件之间的间距
	 * @return LinearLayout
	 */
	protected LinearLayout createAlignedLayout(AlignMode mode, boolean vertical, int margin, View...views) {
		// vertical is passed on as fixLayout, so it makes the row fill the parent's width rather
		// than stack views; every mode builds a horizontal row. An unmatched mode, null included,
		// returns null.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = null;
		if (mode == AlignMode.ALIGN_LEFT || mode == AlignMode.ALIGN_CENTER) {
			layout = createLinearLayout(false, vertical, (mode == AlignMode.ALIGN_LEFT ? Gravity.LEFT : Gravity.CENTER), 0);
			int i = 0;
			for (View view : views) {
				// Views that already have layout params must have LinearLayout.LayoutParams, or
				// the cast fails. Views without params each get a params object of their own.
				if (view.getLayoutParams() != null) {
					// Only views before the last get the gap: with three views and margin 10, the
					// first two get rightMargin 10 and the last none.
					if (i != views.length - 1) {
						((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = margin;
					}
				} else {
					params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (i != views.length - 1) {
						params.rightMargin = margin;
					}
					view.setLayoutParams(params);
				}
				i++;
				layout.addView(view);
			}
		} else if (mode == AlignMode.ALIGN_RIGHT) {
			layout = createLinearLayout(false, vertical, Gravity.RIGHT, 0);
			for (View view : views) {
				// Every view, the first included, gets the gap as leftMargin; views without params
				// all receive the single params object made at the top.
				if (view.getLayoutParams() != null) {
					((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = margin;
				} else {
					params.leftMargin = margin;
					view.setLayoutParams(params);
				}
				layout.addView(view);
			}
		} else if (mode == AlignMode.ALIGN_ENDS_BOTH) {
			// Any count other than exactly two falls back to left alignment; with two views margin
			// is not used.
			if (views == null || views.length != 2) {
				layout = createAlignedLayout(AlignMode.ALIGN_LEFT, vertical, margin, views);
			} else {
				layout = createLinearLayout(false, vertical, Gravity.CENTER, 0);
				LinearLayout left = createLinearLayout(false, false, Gravity.LEFT, 0);
				LinearLayout right = createLinearLayout(false, false, Gravity.RIGHT, 0);
				((LinearLayout.LayoutParams) left.getLayoutParams()).weight = 1.0f;
				left.addView(views[0]);
				((LinearLayout.LayoutParams) right.getLayoutParams()).weight = 1.0f;
				right.addView(views[1]);
				layout.addView(left);
				layout.addView(right);
			}
		} else if (mode == AlignMode.ALIGN_SPREAD) {
			layout = createLinearLayout(false, vertical, Gravity.CENTER, 0);
			int i = 0;
			for (View view : views) {
				// Weight 1 on every view shares the row's free width equally, on top of the gaps
				// between them.
				if (view.getLayoutParams() != null) {
					((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 1.0f;
					if (i != views.length - 1) {
						((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = margin;
					}
				} else {
					params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.weight = 1.0f;
					if (i != views.length - 1) {
						params.rightMargin = margin;
					}
					view.setLayoutParams(params);
				}
				i++;
				layout.addView(view);
			}
		}
		return layout;
	}

	/**
	 * 显示带提示文字的加载对话框
	 */
	protected void showLoading(String tip, boolean canCancel) {
		// Builds a transparent full-screen layout with a centered box holding a pulsing spinner
		// and the tip, then shows it in a translucent no-title dialog; any exception is printed
		// and swallowed.
		try {
			RelativeLayout rl = new RelativeLayout(mContext);
			rl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			rl.setBackgroundColor(Color.TRANSPARENT);

			LinearLayout loadingLayout = new LinearLayout(mContext);
			loadingLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loadingLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingLayout.setLayoutParams(loadingLp);
			loadingLayout.setBackgroundDrawable(getDrawable("unipay_he_tipsbg_thin"));

			ProgressBar pb = new ProgressBar(mContext);
			LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(UiStyle.loadingIconSize, UiStyle.loadingIconSize);
			pbParams.leftMargin = UiStyle.spacing;
			pb.setLayoutParams(pbParams);
			pb.setIndeterminateDrawable(getDrawable("unipay_he_load"));
			// Alpha pulses between 1 and 0.2, 600 ms each way, repeating without end.
			AlphaAnimation anim = new AlphaAnimation(1, 0.2f);
			anim.setDuration(600);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			pb.setAnimation(anim);
			anim.start();

			loadingLayout.addView(pb);

			TextView loadingText = createTextView(tip, Color.WHITE, UiStyle.loadingTextSize);
			((LinearLayout.LayoutParams) loadingText.getLayoutParams()).leftMargin = UiStyle.spacing;
			((LinearLayout.LayoutParams) loadingText.getLayoutParams()).rightMargin= UiStyle.spacing;
			loadingLayout.addView(loadingText);

			rl.addView(loadingLayout);

			loadingDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
			// canCancel decides whether the back key cancels the dialog.
			loadingDialog.setCancelable(canCancel);
			loadingDialog.setContentView(rl);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same loading dialog as showLoading, but the message comes from createLabel instead of
	 * createTextView.
	 */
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
					UiStyle.loadingIconSize, UiStyle.loadingIconSize);
			progressBarParam.leftMargin = UiStyle.spacing;

			progressBar.setLayoutParams(progressBarParam);

			progressBar.setIndeterminateDrawable(getDrawable("unipay_he_load"));

			// 旋转的透明度变化
			AlphaAnimation alphaani = new AlphaAnimation(1.0f, 0.2f);
			alphaani.setDuration(600);
			alphaani.setRepeatCount(Animation.INFINITE);
			alphaani.setRepeatMode(Animation.REVERSE);
			progressBar.setAnimation(alphaani);
			alphaani.start();

			centerLayout.addView(progressBar);

			// 提示文字
			TextView message = createLabel(text, Color.WHITE,
					UiStyle.loadingTextSize);
			LinearLayout.LayoutParams messageParam = (LinearLayout.LayoutParams) message
					.getLayoutParams();
			messageParam.leftMargin = UiStyle.spacing;
			messageParam.rightMargin = UiStyle.spacing;

			centerLayout.addView(message);

			mainLayout.addView(centerLayout);

			// 用于对话框
			loadingDialog = new Dialog(mContext,
					android.R.style.Theme_Translucent_NoTitleBar);
			// backButtonEnabled decides whether the back key cancels the dialog.
			loadingDialog.setCancelable(backButtonEnabled);
			loadingDialog.setContentView(mainLayout);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 显示警告类的自定义Toast，屏幕居中
	 * @param msg Toast显示的文本内容
	 */
	@SuppressWarnings("deprecation")
	protected void showWarningToast(String msg) {
		LinearLayout toastView = createLinearLayout(false, false, Gravity.CENTER_VERTICAL, 0);
		toastView.setBackgroundDrawable(getDrawable("unipay_he_tipsbg_thin"));
		// Right padding is UiStyle.spacing while the other three sides use tipPadding.
		toastView.setPadding(UiStyle.tipPadding, UiStyle.tipPadding, UiStyle.spacing, UiStyle.tipPadding);
		
		ImageView iconAlert = createImage("unipay_he_warn");
		TextView messageView = createTextView(msg, UiStyle.hintTextColor, UiStyle.tipTextSize);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		toastView.addView(iconAlert);
		toastView.addView(messageView);

		Toast toast = new Toast(mContext.getApplicationContext());
		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * 将给定的Dialog设为完全透明
	 * @param dialog 透明的Dialog
	 */
	protected void makeTransparentDialog(Dialog dialog) {
		// requestWindowFeature must run before the dialog gets its content, so call this before
		// setContentView or show.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Alpha 0 makes the dialog window fully transparent; the dim and blur flags are then added
		// to the same window.
		lp.alpha = 0.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Identical to makeTransparentDialog, with the same call-order rule.
	 */
	protected void makeDialogTransparent(Dialog dialog) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha = 0.0f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	protected void dismissDialog() {
		// Null-checked, so a second call or a call with no dialog does nothing.
		if (dialog != null) {
			dialog.dismiss();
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
	 * Drops both references without calling dismiss, so it does not close the dialogs itself; use
	 * the dismiss methods when they must be closed.
	 */
	protected void finish() {
		if (dialog != null) {
			dialog = null;
		}
		
		if (loadingDialog != null) {
			loadingDialog = null;
		}
	}
	
	protected int measureTextWidth(String text) {
		// A new default Paint is used, so the width reflects its default text size and typeface,
		// not those of any TextView built here.
		Paint paint = new Paint();
		return (int) paint.measureText(text);
	}
}
