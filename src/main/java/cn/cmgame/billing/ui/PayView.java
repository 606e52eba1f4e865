/*
 * Builds and runs a payment dialog for one billing point, with two flows: device pay (payMode 0),
 * which sends a billing SMS or pays through the network, and phone-number pay (payMode 1), where
 * the user enters a number, requests an SMS code and submits both. The constructor reads the
 * billing info and picks the starting payMode, then initCallbacks sets up the result dispatcher
 * and lays out the view. Each layout pass rebuilds the header, content, footer and hidden loading
 * views from payMode, showPhoneInput and isStandardLayout, and replaces the widget fields. Payment
 * outcomes and most user actions are reported through internalCallback.onResult, where result
 * codes 1 to 4 close the view and code 0 forwards progress events tagged by the what argument. The
 * sending flag holds back a second payment request while one is in flight, and
 * showLoading/hideLoading swap the footer for a loading indicator on the UI thread.
 */
package cn.cmgame.billing.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cmgame.billing.api.CMGamePay;
import cn.cmgame.billing.core.GameLogin;
import cn.cmgame.billing.core.GameSession;
import cn.cmgame.billing.core.SmsPayApi;
import cn.cmgame.billing.util.Const;
import cn.cmgame.billing.util.UiStyle;
import cn.cmgame.sdk.callback.FailureCallback;
import cn.cmgame.sdk.callback.ResultCallback;
import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.NetworkType;
import cn.cmgame.sdk.util.DensityUtil;
import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.crypto.PrefsUtil;
import cn.cmgame.sdk.crypto.ResourceUtil;
import cn.cmgame.sdk.sms.SmsCallback;
import cn.cmgame.sdk.sms.SmsSender;

import java.io.UnsupportedEncodingException;

public class PayView extends BaseView {

	private static final String TAG = "PayView";
	/**
	 * Byte cap for the phone field as counted by byteLimitFilter: 11 digits plus the two spaces
	 * addPhoneFormatter inserts, each one byte in GB18030.
	 */
	private static final int MAX_PHONE_BYTES = 13;
	/**
	 * Length of the get-code cooldown; with the one-second interval below, the button counts down
	 * whole seconds from about 30.
	 */
	private static final int COUNTDOWN_MILLIS = 30 * 1000;
	private static final int COUNTDOWN_INTERVAL_MILLIS = 1 * 1000;

	/**
	 * Set by the standard layout's switch-number link and cleared by its back arrow. It belongs to
	 * this view, so a later PayView starts on its own pay screen.
	 */
	private boolean showPhoneInput = false;

	/**
	 * Static, so it holds the consume code of the most recently constructed PayView; the SMS text,
	 * code request, network payment and event reports all read it.
	 */
	public static String mConsumeCode;
	private String cpOrderId;
	private String billingIndex;
	private String carrierHint;
	private String productName;
	private int limitType;
	private String defaultPhone;
	/**
	 * True while an SMS or network payment is in flight; sendPayMessage and submitPhonePay do
	 * nothing while it is set, and every result path of sendSms and verifyAndPay clears it.
	 */
	private boolean sending = false;
	/**
	 * 0 is device pay (billing SMS, or network payment without number and code), 1 is phone-number
	 * pay with an SMS verification code. Set in the constructor, changed by the switch links and
	 * back arrow, and read by every builder and by startPay.
	 */
	private int payMode;
	// 排版方式：标准样式
	private boolean isStandardLayout;

	// 外部传入的支付回调
	private CMGamePay.IPayCallback callback;
	// 支付回调
	private CMGamePay.IPayCallback internalCallback;
	/**
	 * Must be non-null or the constructor throws; keys read from it are consumeCode, consumeName
	 * and price, the last parsed as an integer.
	 */
	private BillingInfo billingInfo;

	/**
	 * Number last accepted by the get-code button, with spaces removed; getPhoneToFill prefers it,
	 * so a rebuilt layout keeps the number the code was sent to.
	 */
	private String phoneNumber;
	/**
	 * Replaced on every layout pass; showLoading and hideLoading post through contentView and
	 * toggle the footerView and loadingFooterView of the current build.
	 */
	private View headerView, contentView, footerView, loadingFooterView;
	private EditText phoneInput, codeInput;
	/**
	 * Assigned only in the pay-screen branch of the standard price view, so it stays null until
	 * that branch has been built; the loading helpers check it before toggling clickability.
	 */
	LinearLayout payWayLayout;

	private LinearLayout priceContainer;
	private LinearLayout errorTipLayout;
	private TextView switchPhoneLink;
	private Button payButton;
	private Button getCodeButton;
	/**
	 * Created on the first code request and restarted on later ones; its callbacks read the
	 * getCodeButton field at each tick, so they act on the button of the current build.
	 */
	private CountDownTimer countDownTimer;
	private AP3PointsLoading loadingIndicator;

	/**
	 * Stores the arguments, fails with a RuntimeException when billingInfo is null, then picks the
	 * starting payMode and builds the UI through initCallbacks. Device pay (0) is chosen only for
	 * the simple layout when the SIM is ready, SMS is not blocked and the app may send SMS; for
	 * example a simple layout without SMS permission starts at 1, and a standard layout always
	 * starts at 1. E0002_0 is reported last, once payMode is known, because trackEvent sends
	 * payMode.
	 */
	public PayView(Context context, boolean isStandardLayout, boolean isSimpleLayout, String index, String carrierHint, String productName, int limitType, String cpOrderId,
			String defaultPhone, BillingInfo billingInfo, CMGamePay.IPayCallback callback) {
		super(context);
		this.mContext = context;
		this.billingIndex = index;
		this.cpOrderId = cpOrderId;
		this.carrierHint = carrierHint;
		this.productName = productName;
		this.limitType = limitType;
		this.defaultPhone = defaultPhone;
		this.isStandardLayout = isStandardLayout;
		this.callback = callback;

		this.billingInfo = billingInfo;

		if (this.billingInfo == null) {
			throw new RuntimeException("Cannot find billing information for billing index: " + billingIndex);
		}

		// Written into the static field before any layout or network call reads it.
		mConsumeCode = this.billingInfo.get("consumeCode");

		// 短代不可用时，采用手机支付。
		boolean isSmsDisabled = !CommonUtil.isSimReady(mContext) || CommonUtil.isSmsBlocked(mContext);

		// Checked on the application context; together with isSmsDisabled it decides whether
		// device pay can be offered.
		boolean hasSmsPermission = CommonUtil.hasSendSmsPermission(mContext.getApplicationContext());
		CommonUtil.logDebug(TAG, "is has sms permission |  " + hasSmsPermission);

		if (isSimpleLayout && !isSmsDisabled && hasSmsPermission) {
			payMode = 0;
		} else {
			payMode = 1;
		}
		// Must run after payMode is set, because it ends by laying out the view and the builders
		// branch on payMode.
		initCallbacks();
		trackEvent("E0002_0");
	}

	/**
	 * Creates the result dispatcher and the back-action handler, then performs the first layout.
	 * The dispatcher has to exist before layout: autofilling a full phone number during the build
	 * runs the formatter's watcher, which reports through internalCallback.
	 */
	private void initCallbacks() {
		internalCallback = new CMGamePay.IPayCallback() {
			@Override
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}

			@Override
			public void onResult(int resultCode, String billingIndex, long time, int what, Object obj) {
				if (1 == resultCode) {
					PayView.this.finish();
					if (callback != null) {
						callback.onResult(resultCode, billingIndex, time, what, "Sending pay request success.");
					}
				} else if (2 == resultCode) {
					PayView.this.finish();
					if (callback != null) {
						callback.onResult(resultCode, billingIndex, time, what, "Sending pay request failed.");
					}
					// User cancel pay action.
				} else if (3 == resultCode || 2 == what || 3 == what) {
					PayView.this.finish();
					if (null != callback) {
						callback.onResult(resultCode, billingIndex, time, what, "User canceled pay action.");
					}
					// User chanaged other pay methods.
				} else if (4 == resultCode || 4 == what) {
					PayView.this.finish();
					if (null != callback) {
						callback.onResult(resultCode, billingIndex, time, what, "User chanaged pay way.");
					}
				} else if (0 == resultCode) {
					if (null != callback) {
						callback.onResult(resultCode, billingIndex, time, what, "");
					}
				}

			}
		};

		// Back actions registered with the session hide any loading indicator first, then report a
		// cancel with what 3, which closes the view.
		GameSession.setActionCallback(new CMGamePay.IActionCallback() {

			@Override
			public void onBack() {

				hideLoading();
				CommonUtil.logDebug(TAG, "on back action start...");
				// 添加返回按钮计费点
				internalCallback.onResult(3, billingIndex, elapsedTime(), 3, null);
				// 添加返回按钮统计 （返回前）
				trackEvent("E0002_3");
			}
		});

		// Performs the first layout; the switch links and back arrow call the same method to
		// rebuild after they change payMode or showPhoneInput.
		layoutByOrientation();
	}

	@Override
	public void layoutPortrait() {
		removeAllViews();

		// 主布局 交易界面
		RelativeLayout.LayoutParams layoutParams;
		RelativeLayout mainContentLayout = new RelativeLayout(mContext);
		mainContentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		ScrollView scrollView = new ScrollView(mContext);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_margin"));
		layoutParams.rightMargin = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_margin"));
		// -1 is RelativeLayout.TRUE, which turns the centering rule on.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		scrollView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams payLayoutParams;
		LinearLayout payLayout = createLinearLayout(true, true, 0, 0);
		payLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		payLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		payLayout.setLayoutParams(payLayoutParams);

		// Standard and simple layouts differ only in the builders used; both append the same
		// loading footer.
		if (isStandardLayout) {
			headerView = buildHeaderView();
			contentView = buildPriceView();
			footerView = buildFooterView();
			loadingFooterView = buildLoadingView();
		} else {
			headerView = buildSimpleHeaderView();
			contentView = buildSimplePriceView();
			footerView = buildSimpleFooterView();
			loadingFooterView = buildLoadingView();
		}

		payLayout.addView(headerView);
		payLayout.addView(contentView);
		payLayout.addView(footerView);
		payLayout.addView(loadingFooterView);

		scrollView.addView(payLayout);
		mainContentLayout.addView(scrollView);

		addView(mainContentLayout);
	}

	@Override
	public void layoutLandscape() {
		removeAllViews();

		// 主布局 交易界面
		RelativeLayout.LayoutParams layoutParams;
		RelativeLayout mainContentLayout = new RelativeLayout(mContext);
		mainContentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		ScrollView scrollView = new ScrollView(mContext);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_margin"));
		layoutParams.rightMargin = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_margin"));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		scrollView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams payLayoutParams;
		LinearLayout payLayout = createLinearLayout(true, true, 0, 0);
		payLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		payLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		payLayout.setLayoutParams(payLayoutParams);

		if (isStandardLayout) {
			headerView = buildHeaderView();
			contentView = buildPriceView();
			footerView = buildFooterView();
			loadingFooterView = buildLoadingView();
		} else {
			headerView = buildSimpleHeaderView();
			contentView = buildSimplePriceView();
			footerView = buildSimpleFooterView();
			loadingFooterView = buildLoadingView();
		}

		payLayout.addView(headerView);
		payLayout.addView(contentView);
		payLayout.addView(footerView);
		payLayout.addView(loadingFooterView);
		scrollView.addView(payLayout);
		mainContentLayout.addView(scrollView);
		addView(mainContentLayout);
	}

	/**
	 * Header for the standard layout. On the pay screen it shows a close icon that reports a
	 * cancel (resultCode 3, what 2) and the game name from the session; on the phone-input screen
	 * it shows a back arrow and a fixed title. Both variants end with a divider line.
	 */
	private View buildHeaderView() {
		LinearLayout headerLayout = createLinearLayout(true, true, 0, 0);

		headerLayout.setBackgroundDrawable(getDrawable("xml_midas_dialog_header"));

		RelativeLayout titleLayout = createRelativeLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 48), 0, 0);
		titleLayout.setPadding(getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")), 0, getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")), 0);

		RelativeLayout.LayoutParams layoutParams;
		if (!showPhoneInput) {
			// [x]关闭
			ImageView closeBtn = createImage("midas_icon_close");
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			closeBtn.setLayoutParams(layoutParams);
			closeBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					internalCallback.onResult(3, billingIndex, elapsedTime(), 2, null);
					trackEvent("E0002_3");
				}
			});

			// 标题
			TextView titleText = createTextView(GameSession.getInstance().getGameInfo().get("gamename"), getResources().getColor(ResourceUtil.getColorResId("midas_dialog_title_color")),
					DensityUtil.px2sp(mContext, getResources().getDimension(ResourceUtil.getDimenId("fs_dialog_title"))));
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			titleText.setLayoutParams(layoutParams);
			titleText.setGravity(Gravity.CENTER);

			// add components
			titleLayout.addView(closeBtn);
			titleLayout.addView(titleText);
			headerLayout.addView(titleLayout);
			headerLayout.addView(createColorLayout(true, getResources().getColor(ResourceUtil.getColorResId("midas_list_line")), 1));
		} else {
			// <返回
			ImageView backBtn = createImage("midas_icon_return");
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			backBtn.setLayoutParams(layoutParams);
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Undoes the switch link in buildFooterView; both flags change together, since
					// that footer offers the link only when payMode is 0 and showPhoneInput is
					// false.
					showPhoneInput = false;
					payMode = 0;
					layoutByOrientation();
				}
			});

			// 标题
			TextView titleText = createTextView("请输入支付手机号", getResources().getColor(ResourceUtil.getColorResId("midas_dialog_title_color")),
					DensityUtil.px2sp(mContext, getResources().getDimension(ResourceUtil.getDimenId("fs_dialog_title"))));
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			titleText.setLayoutParams(layoutParams);
			titleText.setGravity(Gravity.CENTER);

			// add components
			titleLayout.addView(backBtn);
			titleLayout.addView(titleText);
			headerLayout.addView(titleLayout);
			headerLayout.addView(createColorLayout(true, getResources().getColor(ResourceUtil.getColorResId("midas_list_line")), 1));
		}
		return headerLayout;
	}

	/**
	 * 标准布局价格信息
	 */
	private View buildPriceView() {

		// The pay screen shows the product name (productName, or consumeName when that is empty),
		// the price and a clickable pay-way row; payMode 0 adds a one-tap notice, and payMode 1
		// relabels the row and appends the phone and code inputs. The phone-input screen shows
		// only the amount line and the inputs.
		LinearLayout priceInfoLayout = createLinearLayout(true, true, Gravity.CENTER, 0);
		priceInfoLayout.setPadding(getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")), 0, getResources().getDimensionPixelSize(ResourceUtil
				.getDimenId("dialog_padding")), 0);

		priceInfoLayout.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResId("midas_dialog_bg")));

		LinearLayout.LayoutParams layoutParams;
		if (!showPhoneInput) {
			priceContainer = createLinearLayout(true, true, Gravity.FILL_VERTICAL, 0);

			// 商品名
			TextView priceTitle = createTextView(TextUtils.isEmpty(productName) ? billingInfo.get("consumeName") : productName, getResources().getColor(
					ResourceUtil.getColorResId("midas_primary_color")), UiStyle.TEXT_SIZE_PRODUCT);
			// The cast relies on createTextView giving the view LinearLayout params, which are
			// adjusted in place here and in the other builders.
			layoutParams = (LinearLayout.LayoutParams) priceTitle.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.topMargin = UiStyle.TITLE_MARGIN_TOP;
			priceTitle.setLayoutParams(layoutParams);
			priceTitle.setGravity(Gravity.CENTER);

			// 价格数值显示 x.xx
			String[] priceParts = CommonUtil.splitPrice(Integer.valueOf(billingInfo.get("price")));
			// The two parts from splitPrice are joined after the currency sign; price must parse
			// as an integer, or Integer.valueOf on the line above throws.
			TextView priceContent = createTextView("\uffe5" + priceParts[0] + priceParts[1], getResources().getColor(ResourceUtil.getColorResId("midas_primary_color")), DensityUtil.px2sp(
					mContext, getResources().getDimension(ResourceUtil.getDimenId("fs_primary_price"))));
			layoutParams = (LinearLayout.LayoutParams) priceContent.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 6);
			priceContent.setLayoutParams(layoutParams);
			priceContent.setGravity(Gravity.CENTER);

			priceContainer.addView(priceTitle);
			priceContainer.addView(priceContent);

			// 分割线
			LinearLayout dividerLayout = createLinearLayout(true, true, 0, 0);
			dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			dividerLayout.addView(createColorLayout(true, getResources().getColor(ResourceUtil.getColorResId("midas_list_line")), 1));

			// A tap on the row reports a pay-way change (resultCode 4, what 4), which closes the
			// view; showLoading makes the row unclickable while a payment runs.
			payWayLayout = createLinearLayout(false, true, Gravity.CENTER_VERTICAL, 0);
			ViewGroup.LayoutParams params = payWayLayout.getLayoutParams();
			params.height = DensityUtil.dip2px(mContext, 42);
			payWayLayout.setLayoutParams(params);
			payWayLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// 更换支付方式
					internalCallback.onResult(4, billingIndex, elapsedTime(), 4, null);
				}
			});

			// 手机电话支付图标
			ImageView payWayIconView = createSizedImageView("midas_qudao_icon_cellphone_money_big", DensityUtil.dip2px(mContext, 25), DensityUtil.dip2px(mContext, 27));
			// 支付方式文本
			TextView payWayText;
			// The regex masks the middle four digits of the display number, e.g. 12345678901
			// becomes 123****8901; text that does not match is shown unchanged, and with no known
			// number a generic local-pay label is used instead.
			String targetPhone = getDisplayPhone();
			if (!TextUtils.isEmpty(targetPhone)) {
				payWayText = createTextView("手机话费(" + targetPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + ")", UiStyle.COLOR_PAY_WAY, DensityUtil.px2sp(mContext, getResources()
						.getDimensionPixelSize(ResourceUtil.getDimenId("qodao_txt_fs"))));
			} else {
				payWayText = createTextView("话费支付(本机)", UiStyle.COLOR_PAY_WAY, DensityUtil.px2sp(mContext, getResources().getDimensionPixelSize(ResourceUtil.getDimenId("qodao_txt_fs"))));
			}
			layoutParams = (LinearLayout.LayoutParams) payWayText.getLayoutParams();
			layoutParams.weight = 1;
			layoutParams.leftMargin = UiStyle.MARGIN_MEDIUM;
			payWayText.setLayoutParams(layoutParams);

			ImageView payForwordIconView = createSizedImageView("midas_qudao_icon_right_arrow", DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 16));

			payWayLayout.addView(payWayIconView);
			payWayLayout.addView(payWayText);
			payWayLayout.addView(payForwordIconView);
			dividerLayout.addView(payWayLayout);

			// 分割线
			dividerLayout.addView(createColorLayout(true, getResources().getColor(ResourceUtil.getColorResId("midas_list_line")), 1));

			priceInfoLayout.addView(priceContainer);
			priceInfoLayout.addView(dividerLayout);

			// payMode 0 adds the no-verification notice; payMode 1 replaces the masked label with
			// a plain one and puts the inputs below the row.
			if (payMode == 0) {
				TextView remindText = createTextView("本次交易免验证，点击立即扣费", UiStyle.COLOR_REMIND, UiStyle.TEXT_SIZE_SMALL);
				remindText.setGravity(Gravity.CENTER);
				layoutParams = (LinearLayout.LayoutParams) remindText.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.topMargin = DensityUtil.dip2px(mContext, 12);
				remindText.setLayoutParams(layoutParams);
				priceInfoLayout.addView(remindText);
			} else if (payMode == 1) {
				payWayText.setText("手机话费");
				priceInfoLayout.addView(buildPhoneInputView());
			}

		} else {
			// Phone-input screen of the standard layout: the pay-way row is not built here, so
			// payWayLayout keeps whatever an earlier pass assigned.
			priceContainer = createLinearLayout(true, true, Gravity.FILL_VERTICAL, 0);
			priceContainer.setPadding(0, UiStyle.PRICE_PADDING_TOP, 0, 0);

			String[] priceParts = CommonUtil.splitPrice(Integer.valueOf(billingInfo.get("price")));
			TextView priceContent = createTextView("待支付金额：" + priceParts[0] + priceParts[1] + "元", getResources().getColor(
					ResourceUtil.getColorResId("midas_third_primary_color")), UiStyle.TEXT_SIZE_SMALL);
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			priceContent.setPadding(0, UiStyle.PRICE_PADDING_TOP, 0, 0);
			layoutParams.topMargin = UiStyle.MARGIN_SMALL;
			priceContent.setLayoutParams(layoutParams);

			priceContainer.addView(priceContent);
			priceInfoLayout.addView(priceContainer);

			priceInfoLayout.addView(buildPhoneInputView());
		}

		return priceInfoLayout;
	}

	/**
	 * 标准布局底部 [支付按钮]
	 * 
	 * @return 底部布局
	 */
	private View buildFooterView() {
		// The pay button comes first, then the switch-number link on the device-pay screen only,
		// then the service-provider line.
		LinearLayout footLayout = createLinearLayout(true, true, Gravity.CENTER, getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")));
		footLayout.setBackgroundDrawable(getDrawable("xml_midas_dialog_footer"));
		footLayout.addView(buildPayButton());

		// The switch-number link is offered only from device pay. It sets showPhoneInput, so the
		// next build shows the phone header and input.
		if (payMode == 0 && !showPhoneInput) {
			// 切换手机号 link
			switchPhoneLink = createTextView("切换手机号", UiStyle.COLOR_LINK, UiStyle.TEXT_SIZE_SMALL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(mContext, 13);
			switchPhoneLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			switchPhoneLink.setLayoutParams(params);
			switchPhoneLink.setGravity(Gravity.RIGHT);
			switchPhoneLink.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPhoneInput = true;
					payMode = 1;
					layoutByOrientation();
				}
			});
			footLayout.addView(switchPhoneLink);
		}
		// hint : text
		LinearLayout.LayoutParams layoutParams;
		// Provider line: a small icon and the service text side by side, centered under the
		// button.
		LinearLayout serviceFromLayout = createLinearLayout(false, true, Gravity.CENTER, 0);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DensityUtil.dip2px(mContext, 10);
		serviceFromLayout.setLayoutParams(layoutParams);

		ImageView serviceProviderIcon = createSizedImageView("midas_cellphone_tips_logo_migu", DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 13));
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = DensityUtil.dip2px(mContext, 4);
		serviceProviderIcon.setLayoutParams(layoutParams);

		TextView serviceProviderLink = createTextView("本服务由中国移动\u201c咪咕游戏\u201d提供", UiStyle.COLOR_PROVIDER, UiStyle.TEXT_SIZE_SMALL);
		serviceProviderLink.setPadding(0, 0, 0, 0);
		serviceProviderLink.setGravity(Gravity.CENTER);

		serviceFromLayout.addView(serviceProviderIcon);
		serviceFromLayout.addView(serviceProviderLink);

		footLayout.addView(serviceFromLayout);

		return footLayout;
	}

	/**
	 * 简版排版方式 头部信息
	 */
	private View buildSimpleHeaderView() {
		// Unlike the standard header, the back arrow is always shown and reports a cancel
		// (resultCode 3, what 2) instead of switching screens; the title is fixed rather than
		// taken from the session.
		LinearLayout headerLayout = createLinearLayout(true, true, 0, 0);

		headerLayout.setBackgroundDrawable(getDrawable("xml_midas_dialog_header"));

		RelativeLayout titleLayout = createRelativeLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 48), 0, 0);
		titleLayout.setPadding(UiStyle.HEADER_PADDING, 0, UiStyle.HEADER_PADDING, 0);

		RelativeLayout.LayoutParams layoutParams;

		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		ImageView backBtn = createImage("midas_icon_return");
		backBtn.setLayoutParams(layoutParams);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				internalCallback.onResult(3, billingIndex, elapsedTime(), 2, null);
				trackEvent("E0002_3");
			}
		});

		// 标题文本
		TextView titleText = createTextView("手机话费支付", getResources().getColor(ResourceUtil.getColorResId("midas_dialog_title_color")),
				DensityUtil.px2sp(mContext, getResources().getDimension(ResourceUtil.getDimenId("fs_dialog_title"))));
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		titleText.setLayoutParams(layoutParams);
		titleText.setGravity(Gravity.CENTER);

		// add components
		titleLayout.addView(backBtn);
		titleLayout.addView(titleText);
		headerLayout.addView(titleLayout);
		headerLayout.addView(createColorLayout(true, getResources().getColor(ResourceUtil.getColorResId("midas_list_line")), 1));

		return headerLayout;
	}

	/**
	 * Content for the simple layout: the amount line, a boxed block with game name, producer and
	 * support contact from the session's game info, and, in payMode 1 only, the phone and code
	 * inputs.
	 */
	private View buildSimplePriceView() {
		LinearLayout priceLayout = createLinearLayout(true, true, Gravity.CENTER, 0);
		priceLayout.setPadding(getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")), DensityUtil.dip2px(mContext, 3), getResources()
				.getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")), 0);
		priceLayout.setBackgroundColor(getResources().getColor(ResourceUtil.getColorResId("midas_dialog_bg")));

		LinearLayout.LayoutParams layoutParams;
		String[] priceParts = CommonUtil.splitPrice(Integer.valueOf(billingInfo.get("price")));
		TextView priceContent = createTextView("待支付金额：" + priceParts[0] + priceParts[1] + "元", getResources().getColor(
				ResourceUtil.getColorResId("midas_third_primary_color")), UiStyle.TEXT_SIZE_SMALL);
		priceContent.setPadding(0, UiStyle.PRICE_PADDING_TOP, 0, DensityUtil.dip2px(mContext, 12));
		layoutParams = (LinearLayout.LayoutParams) priceContent.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.topMargin = UiStyle.MARGIN_SMALL;
		priceContent.setLayoutParams(layoutParams);

		LinearLayout sendMessageExampleLayout = createLinearLayout(true, true, 0, UiStyle.INPUT_PADDING);
		sendMessageExampleLayout.setBackgroundDrawable(getDrawable("xml_midas_send_message_example"));

		TextView gameNameTitle = createTextView("游戏名称：", UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);
		TextView featureNameTitle = createTextView("游戏出品：", UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);
		TextView customerServiceNameTitle = createTextView("游戏客服：", UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);
		TextView gameNameValue = createTextView(GameSession.getInstance().getGameInfo().get("gamename"), UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);
		TextView featureNameValue = createTextView(GameSession.getInstance().getGameInfo().get("cpName"), UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);
		TextView customerServiceValue = createTextView(GameSession.getInstance().getGameInfo().get("customerServiceTel"), UiStyle.COLOR_INFO, UiStyle.TEXT_SIZE_SMALL);

		// 游戏名称
		LinearLayout gameNameLayout = createAlignedLayout(UiStyle.AlignMode.ALIGN_LEFT, true, UiStyle.ROW_SPACING, gameNameTitle, gameNameValue);
		layoutParams = (LinearLayout.LayoutParams) gameNameLayout.getLayoutParams();
		layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 1);
		gameNameLayout.setLayoutParams(layoutParams);

		// 游戏出品
		LinearLayout featureNameLayout = createAlignedLayout(UiStyle.AlignMode.ALIGN_LEFT, true, UiStyle.ROW_SPACING, featureNameTitle, featureNameValue);
		((LinearLayout.LayoutParams) featureNameLayout.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 1);
		featureNameLayout.setLayoutParams(layoutParams);

		// 游戏客服
		LinearLayout customerServiceLayout = createAlignedLayout(UiStyle.AlignMode.ALIGN_LEFT, true, UiStyle.ROW_SPACING, customerServiceNameTitle, customerServiceValue);
		layoutParams = (LinearLayout.LayoutParams) customerServiceLayout.getLayoutParams();
		layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 1);
		customerServiceLayout.setLayoutParams(layoutParams);

		sendMessageExampleLayout.addView(gameNameLayout);
		sendMessageExampleLayout.addView(featureNameLayout);
		sendMessageExampleLayout.addView(customerServiceLayout);

		priceLayout.addView(priceContent);
		priceLayout.addView(sendMessageExampleLayout);

		if (payMode == 1) {
			priceLayout.addView(buildPhoneInputView());
		}

		return priceLayout;
	}

	/**
	 * 简版布局底部 [支付按钮]
	 */

	private View buildSimpleFooterView() {
		// Footer for the simple layout. In payMode 0 the link switches to phone pay; in payMode 1
		// a device-pay link is offered only when the SIM is ready and SMS permission is granted.
		// Both links only change payMode and rebuild, and unlike the standard footer they leave
		// showPhoneInput alone.
		LinearLayout footLayout = createLinearLayout(true, true, Gravity.CENTER, getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")));
		footLayout.setBackgroundDrawable(getDrawable("xml_midas_dialog_footer"));
		footLayout.addView(buildPayButton());

		if (payMode == 0) {
			// 切换手机号
			switchPhoneLink = createTextView("切换手机号", UiStyle.COLOR_LINK, UiStyle.TEXT_SIZE_SMALL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(mContext, 13);
			switchPhoneLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			switchPhoneLink.setLayoutParams(params);
			switchPhoneLink.setGravity(Gravity.RIGHT);
			switchPhoneLink.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The switch is reported with resultCode 0 and what 6, so the view stays open
					// while it is rebuilt for phone pay; the way back reports what 7.
					payMode = 1;
					// 切换按钮统计
					internalCallback.onResult(0, billingIndex, elapsedTime(), 6, "");
					layoutByOrientation();
				}
			});
			footLayout.addView(switchPhoneLink);
		} else if (payMode == 1 && CommonUtil.isSimReady(mContext) && CommonUtil.hasSendSmsPermission(mContext.getApplicationContext())) {
			// 本机支付
			switchPhoneLink = createTextView("本机支付", UiStyle.COLOR_LINK, UiStyle.TEXT_SIZE_SMALL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = DensityUtil.dip2px(mContext, 13);
			switchPhoneLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			switchPhoneLink.setLayoutParams(params);
			switchPhoneLink.setGravity(Gravity.RIGHT);
			switchPhoneLink.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					payMode = 0;
					// 切换按钮统计
					internalCallback.onResult(0, billingIndex, elapsedTime(), 7, "");
					layoutByOrientation();
				}
			});
			footLayout.addView(switchPhoneLink);
		}

		LinearLayout.LayoutParams layoutParams;
		// hint : text
		LinearLayout serviceFromLayout = createLinearLayout(false, true, Gravity.CENTER, 0);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = UiStyle.FOOTER_MARGIN_TOP;
		serviceFromLayout.setLayoutParams(layoutParams);

		ImageView serviceProviderIcon = createSizedImageView("midas_cellphone_tips_logo_migu", DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 13));
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = UiStyle.MARGIN_SMALL;
		serviceProviderIcon.setLayoutParams(layoutParams);

		TextView serviceProviderLink = createTextView("本服务由中国移动\u201c咪咕游戏\u201d提供", UiStyle.COLOR_PROVIDER, UiStyle.TEXT_SIZE_SMALL);
		serviceProviderLink.setPadding(0, 0, 0, 0);
		serviceProviderLink.setGravity(Gravity.CENTER);

		serviceFromLayout.addView(serviceProviderIcon);
		serviceFromLayout.addView(serviceProviderLink);

		footLayout.addView(serviceFromLayout);

		return footLayout;
	}

	/**
	 * 充值按钮
	 */
	private LinearLayout buildPayButton() {

		RelativeLayout.LayoutParams params;
		// The click reports the confirmation as a progress event (what 1), tracks E0002 and hands
		// off to startPay. The button starts disabled whenever the phone flow is shown; it is
		// enabled later only by a valid full-length phone entry or by a successful code request.
		LinearLayout payButtonLayout = createLinearLayout(true, true, isStandardLayout ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0);
		payButton = createButton("midas_primary_btn", "确认支付", getResources().getColor(ResourceUtil.getColorResId("midas_primary_btn_txt")), UiStyle.TEXT_SIZE_BUTTON, true);
		payButton.setHeight(getResources().getDimensionPixelSize(ResourceUtil.getDimenId("midas_button_height")));

		payButton.setPadding(UiStyle.BUTTON_PADDING, UiStyle.BUTTON_PADDING, UiStyle.BUTTON_PADDING, UiStyle.BUTTON_PADDING);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = UiStyle.SECTION_MARGIN_TOP;
		payButton.setLayoutParams(params);
		payButton.setGravity(Gravity.CENTER);
		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// 用户确认点击支付按钮
				internalCallback.onResult(0, billingIndex, elapsedTime(), 1, null);
				trackEvent("E0002");
				startPay();
			}
		});

		if (payMode == 1 || (isStandardLayout && (showPhoneInput))) {
			payButton.setEnabled(false);
		}
		payButtonLayout.addView(payButton);

		return payButtonLayout;
	}

	/**
	 * Hidden at build time; showLoading swaps it in for the footer. loadingIndicator is reassigned
	 * here, so the loading helpers drive the indicator of the current build.
	 */
	private View buildLoadingView() {
		LinearLayout.LayoutParams layoutParams;
		LinearLayout loadContainer = createLinearLayout(true, true, Gravity.CENTER, getResources().getDimensionPixelSize(ResourceUtil.getDimenId("dialog_padding")));
		loadContainer.setBackgroundDrawable(getDrawable("xml_midas_dialog_footer"));

		loadContainer.setPadding(0, UiStyle.LOADING_PADDING, 0, UiStyle.LOADING_PADDING);

		loadingIndicator = new AP3PointsLoading(mContext);
		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingIndicator.setLayoutParams(layoutParams);
		loadingIndicator.setPadding(0, UiStyle.LOADING_PADDING, 0, UiStyle.LOADING_PADDING);
		loadContainer.addView(loadingIndicator);

		loadContainer.setVisibility(View.GONE);
		return loadContainer;
	}

	/**
	 * 手机电话支付输入框 及 发送验证码输入框
	 */
	private LinearLayout buildPhoneInputView() {

		// Builds the phone field, a hidden unsupported-number tip, and a row holding the code
		// field and get-code button. The phone field is autofilled last, after the formatter and
		// the tip exist, because setText runs the formatter's watcher, which toggles the tip and
		// may report what 8 for a full-length number.
		LinearLayout.LayoutParams layoutParams;

		LinearLayout phoneLayout = createLinearLayout(true, true, 0, 0);
		phoneLayout.setPadding(0, UiStyle.SECTION_MARGIN_TOP, 0, 0);

		// Shown by the formatter when a full 13-character entry fails matchesMobilePattern, and
		// hidden for any other entry.
		errorTipLayout = createLinearLayout(false, true, 0, 0);
		errorTipLayout.setGravity(Gravity.CENTER_VERTICAL);
		errorTipLayout.setVisibility(View.GONE);
		ImageView warningImage = createSizedImageView("midas_icon_warn", DensityUtil.dip2px(mContext, 11), DensityUtil.dip2px(mContext, 11));
		layoutParams = (LinearLayout.LayoutParams) warningImage.getLayoutParams();
		layoutParams.rightMargin = UiStyle.MARGIN_SMALL;
		layoutParams.topMargin = UiStyle.MARGIN_SMALL;
		layoutParams.gravity = Gravity.CENTER;
		warningImage.setLayoutParams(layoutParams);

		TextView errorTipText = createTextView("", getResources().getColor(ResourceUtil.getColorResId("midas_warn_color")), UiStyle.TEXT_SIZE_SMALL);
		errorTipText.setPadding(getResources().getDimensionPixelOffset(ResourceUtil.getDimenId("midas_tips_margin_between")), 0, getResources().getDimensionPixelOffset(ResourceUtil
				.getDimenId("midas_tips_margin_between")), 0);
		errorTipText.setText("非移动号码暂不支持");
		layoutParams = (LinearLayout.LayoutParams) errorTipText.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.topMargin = UiStyle.MARGIN_SMALL;
		layoutParams.gravity = Gravity.CENTER;
		errorTipText.setLayoutParams(layoutParams);
		errorTipLayout.addView(warningImage);
		errorTipLayout.addView(errorTipText);

		// Digit keyboard; byteLimitFilter caps the field at 13 bytes, and addPhoneFormatter adds
		// the spaces that bring 11 digits to 13 characters.
		phoneInput = createEditTextWithType("输入支付手机号", 1f, InputType.TYPE_CLASS_NUMBER);
		phoneInput.setPadding(UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING);
		phoneInput.setHintTextColor(UiStyle.COLOR_HINT);
		phoneInput.setSingleLine(true);
		phoneInput.setFilters(new InputFilter[] { byteLimitFilter });
		phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		layoutParams = (LinearLayout.LayoutParams) phoneInput.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("midas_button_height"));
		layoutParams.gravity = Gravity.TOP;
		phoneInput.setLayoutParams(layoutParams);
		addPhoneFormatter(phoneInput);

		codeInput = createEditTextWithType("短信验证码", 1f, InputType.TYPE_CLASS_NUMBER);

		layoutParams = (LinearLayout.LayoutParams) codeInput.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(mContext, 155);
		layoutParams.height = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("midas_button_height"));
		layoutParams.rightMargin = UiStyle.CODE_INPUT_MARGIN_RIGHT;
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.TOP;
		codeInput.setLayoutParams(layoutParams);
		codeInput.setPadding(UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING, UiStyle.INPUT_PADDING);
		codeInput.setHintTextColor(UiStyle.COLOR_HINT);

		InputFilter[] FilterArray;
		FilterArray = new InputFilter[1];
		// Codes longer than six characters cannot be typed; submitPhonePay still checks the
		// length.
		FilterArray[0] = new InputFilter.LengthFilter(6);
		codeInput.setFilters(FilterArray);
		// Reports what 9 each time the code field holds six characters; onTextChanged keeps the
		// current text for afterTextChanged to measure.
		codeInput.addTextChangedListener(new TextWatcher() {
			private CharSequence tempStr;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tempStr = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int before) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (tempStr.length() == 6) {
					internalCallback.onResult(0, billingIndex, elapsedTime(), 9, "");
				}
			}
		});

		// Created disabled and enabled again at the end of this method, after its listener is
		// attached; startCountDown disables it for the cooldown.
		getCodeButton = createButton("midas_primary_btn", "获取验证码", getResources().getColor(ResourceUtil.getColorResId("midas_primary_btn_txt")), UiStyle.TEXT_SIZE_CODE_BUTTON, false);
		getCodeButton.setMaxWidth(DensityUtil.dip2px(mContext, 100));
		getCodeButton.setEnabled(false);
		layoutParams = (LinearLayout.LayoutParams) getCodeButton.getLayoutParams();
		getCodeButton.setPadding(0, 0, 0, 0);
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.width = DensityUtil.dip2px(mContext, 88);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;
		getCodeButton.setLayoutParams(layoutParams);
		// Validates before asking for a code: empty input warns, spaces are stripped, the number
		// must pass matchesMobilePattern, and the network must be up. The countdown starts before
		// the request, so the button locks at once; a failed request stops the countdown and frees
		// the button, while success only enables the pay button.
		getCodeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String phone = phoneInput.getText().toString();

				if (TextUtils.isEmpty(phone)) {
					showWarningToast("请输入支付手机号");
					return;
				} else {
					phone = phone.replace(" ", "");
					// Spaces from the formatter are removed before validating. Only numbers
					// accepted by matchesMobilePattern get a code request; others get the
					// unsupported-number warning.
					if (CommonUtil.matchesMobilePattern(phone)) {

						// Stored before the network check, so the number survives a rebuild even
						// when the request is not sent.
						phoneNumber = phone;
						if (!CommonUtil.isNetworkConnected(mContext)) {
							showWarningToast("网络连接失败，请设置网络后重试！");
						} else {
							// 开始倒计时
							startCountDown();
							SmsPayApi.sendConsumeSms(phone, cpOrderId, mConsumeCode, new ResultCallback() {
								@Override
								public void onSuccess(final Object obj) {
									// View.post runs the enable on the UI thread.
									payButton.post(new Runnable() {
										@Override
										public void run() {
											payButton.setEnabled(true);
										}
									});
								}

								@Override
								public void onFailure(String code, String msg) {
									// Code 2000 gets the send-limit warning and any other code the
									// generic retry warning; either way the countdown stops so the
									// user can ask again.
									if (code.equals("2000")) {
										showWarningToast("短信发送次数超限，请稍后再试！");
									} else {
										showWarningToast("验证码获取失败，请重试！");
									}
									stopCountDown();
								}
							});

							// 获取手机验证码计费点
							internalCallback.onResult(0, billingIndex, elapsedTime(), 5, "");
							// These reports run right after the request is issued, not when it
							// completes.
							trackEvent("E0002_5");
						}

					} else {
						showWarningToast("非移动号码暂不支持");
						return;
					}
				}
			}
		});
		getCodeButton.setEnabled(true);

		// fill phone number
		String phoneToShow = getPhoneToFill();
		// formatPhone returns an empty string unless the number has exactly 11 characters, so any
		// other stored value leaves the field empty.
		if (!TextUtils.isEmpty(phoneToShow)) {
			String fomatedPhone = formatPhone(phoneToShow);
			phoneInput.setText(fomatedPhone);
			phoneInput.setSelection(fomatedPhone.length());
			errorTipLayout.setVisibility(View.GONE);
		}

		// The code field and get-code button share one row, both with weight 1.
		LinearLayout getCodeLayout = createLinearLayout(false, true, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0);
		getCodeLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		getCodeLayout.getLayoutParams().height = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("midas_button_height"));
		((LinearLayout.LayoutParams) getCodeLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(ResourceUtil.getDimenId("midas_margin_between"));
		((LinearLayout.LayoutParams) getCodeLayout.getLayoutParams()).bottomMargin = UiStyle.MARGIN_MEDIUM;
		getCodeLayout.addView(codeInput);
		getCodeLayout.addView(getCodeButton);

		phoneLayout.addView(phoneInput);
		phoneLayout.addView(errorTipLayout);
		phoneLayout.addView(getCodeLayout);

		return phoneLayout;
	}

	/**
	 * Inserts spaces after the third and seventh digits while typing, so 12345678901 shows as 123
	 * 4567 8901, and keeps the cursor after the character it followed. A full 13-character entry
	 * is validated: a failing number shows the tip, sets the error background and disables the pay
	 * button, a passing one hides the keyboard, clears the error and enables it, and both report
	 * what 8. Any other length hides the tip and disables pay.
	 */
	public void addPhoneFormatter(final EditText v) {

		v.addTextChangedListener(new TextWatcher() {
			int beforeLength = 0, afterLength = 0; // 变化前的长度，变化后的长度
			boolean isChanged = false;
			int location = 0; // 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			// Spaces counted before each change, compared with the spaces after reformatting to
			// decide how far the cursor moves.
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text longer than 13 characters is not copied into buffer.
				afterLength = s.length();
				if (afterLength <= 13) {
					buffer.append(s.toString());
					// isChanged becomes true only from false. When afterTextChanged calls setText,
					// the nested change sees true and resets it, so the nested pass does not
					// reformat and the watcher does not recurse forever; lengths of 3 or less are
					// not formatted.
					if ((afterLength != beforeLength) && afterLength > 3 && !isChanged) {
						isChanged = true;
					} else {
						isChanged = false;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeLength = s.length();
				// buffer is emptied before each change so it holds only the new text.
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (isChanged) {
					// Cursor position is read before the text is replaced.
					location = v.getSelectionEnd(); // 光标结束位置
					int index = 0;
					// Existing spaces are stripped so reformatting starts from bare digits.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ')
							buffer.deleteCharAt(index);
						else
							index++;
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {

						// Inserting at 3 and then at 8, which lies past the first space, gives the
						// 3-4-4 grouping; five digits 12345 become 123 45.
						if (index == 3 || index == 8) {

							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of added spaces: typing a fourth digit
					// after 123 gives 1234, no spaces before and one after, so the cursor goes
					// from 4 to 5 in 123 4.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Cursor positions outside the text fall back to its end, and no position past
					// 13 is kept.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = str.length();
					}

					if (str.length() > 13) {
						location = 13;
					}

					// setText re-enters this watcher; isChanged is still true at that moment,
					// which keeps the nested pass from reformatting.
					v.setText(str);// 设置新的字符串达到效果
					Editable etEditable = v.getText();
					Selection.setSelection(etEditable, location);// 光标到原来的位置
					isChanged = false;
				}
				// Only an 11-digit number with its two spaces reaches validation; the trimmed
				// length is used, so surrounding whitespace is ignored.
				if (s.toString().trim().length() == 13) {

					String phone = s.toString().trim().replace(" ", "");
					if (!CommonUtil.matchesMobilePattern(phone)) {
						errorTipLayout.setVisibility(View.VISIBLE);
						v.setBackgroundDrawable(ResourceUtil.getDrawable("midas_default_edittext_error"));
						// payButton does not exist yet while the autofill runs, before the footer is built.
						if (payButton != null)
							payButton.setEnabled(false);
					} else {
						// hide inputMethod
						InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the keyboard for phoneInput, whichever field the watcher was
						// attached to.
						inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
						errorTipLayout.setVisibility(View.GONE);
						v.setBackgroundDrawable(ResourceUtil.getDrawable("midas_default_edittext"));
						// The null check covers the case where payButton does not exist yet.
						if (payButton != null)
							payButton.setEnabled(true);
					}

					// 手机号码输入完成
					internalCallback.onResult(0, billingIndex, elapsedTime(), 8, "");
				} else {
					errorTipLayout.setVisibility(View.GONE);
					v.setBackgroundDrawable(ResourceUtil.getDrawable("midas_default_edittext"));
					if (payButton != null)
						payButton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Counts the attempt, then routes. payMode 1 submits number and code. In payMode 0, no network
	 * or a WiFi connection sends the billing SMS; on another network a known session phone number
	 * leads to network payment without number or code, and when none is known the session is asked
	 * for one, paying by network on success and by SMS on failure.
	 */
	private void startPay() {
		incrementChargeCount();
		if (payMode == 1) {
			submitPhonePay();
		} else {
			if (!CommonUtil.isNetworkConnected(mContext)) {
				sendPayMessage();
			} else {
				if (NetworkType.WIFI.equals(NetworkUtil.getNetworkType())) {
					sendPayMessage();
				} else if (!TextUtils.isEmpty(GameSession.getInstance().getTel())) {// 有手机号
					submitPhonePay();
				} else {
					// The server finds the number of this device: if it does, pay by that number,
					// otherwise by SMS.
					GameSession.requestTel(new FailureCallback() {
						@Override
						public void onResult(String tel) {
							submitPhonePay();
						}

						@Override
						public void onFailure(String msg) {
							sendPayMessage();
						}
					});
				}
			}
		}
	}

	/**
	 * 发送计费短信
	 */
	private void sendPayMessage() {
		// Builds the SMS body from the consume code, price and order id and sends it; repeat taps
		// are dropped until sendSms reports back and clears sending.
		if (!sending) {
			sending = true;
			showLoading();
			// 发送计费短信
			String content = SmsPayApi.buildSmsText(mContext, mConsumeCode, billingInfo.get("price"), cpOrderId);
			sendSms(content);
		}

	}

	/**
	 * Sends content to the fixed target in Const and turns the outcome into results: sent reports
	 * resultCode 1, failure or timeout resultCode 2, and either closes the view. Every path,
	 * including an exception thrown while sending, hides the loading footer and clears sending.
	 */
	private void sendSms(String content) {
		String target = Const.SMS_TARGET;
		CommonUtil.logDebug("GameSDK", "S=" + content + "," + "T=" + target);

		try {
			SmsCallback smsCallback = new SmsCallback() {

				@Override
				public void onSent(String target, String body) {
					CommonUtil.logDebug(TAG, "onSendSuccess");
					sending = false;
					hideLoading();

					if (internalCallback != null) {
						internalCallback.onResult(1, billingIndex, elapsedTime(), 0, "Sending pay request success.");
					}
				}

				@Override
				public void onFailed(String target, String reason) {
					CommonUtil.logDebug(TAG, "onSendFailure");
					hideLoading();
					sending = false;
					if (internalCallback != null) {
						internalCallback.onResult(2, billingIndex, elapsedTime(), 0, "Sending pay request failed.");
					}
				}

				@Override
				public void onTimeout() {
					CommonUtil.logDebug(TAG, "onTimeout");
					// A timeout is handled as a failure.
					onFailed(target, content);
				}
			};

			// The callback and the value 20000 go to SmsSender; the loading footer stays up until
			// one of the callbacks runs.
			SmsSender.send(mContext.getApplicationContext(), target, content, smsCallback, 20000);

		} catch (Exception e) {
			e.printStackTrace();
			if (internalCallback != null) {
				internalCallback.onResult(2, billingIndex, elapsedTime(), 0, "Sending pay request failed.");
			}
			hideLoading();
			sending = false;
		}
	}

	// 提交订单
	private void submitPhonePay() {
		// Ignored while a payment is in flight. payMode 0 pays by network with no number or code.
		// payMode 1 needs a network first, and a missing one reports resultCode 2 and closes the
		// view; then a non-empty phone that passes matchesMobilePattern once spaces are removed,
		// and a non-empty code of at most six characters. A failed input check only warns and
		// leaves the view open.
		if (!sending) {

			if (payMode == 0) {
				verifyAndPay(null, null);
			} else {
				if (!CommonUtil.isNetworkConnected(mContext)) {
					showWarningToast("网络连接失败，请设置网络后重试！");
					internalCallback.onResult(2, billingIndex, elapsedTime(), 0, "Sending pay request failed.");
				} else {
					String phone = phoneInput.getText().toString();
					if (TextUtils.isEmpty(phone)) {
						showWarningToast("请输入移动手机号码");
						return;
					} else {
						phone = phone.replace(" ", "");
						if (CommonUtil.matchesMobilePattern(phone)) {
							String code = codeInput.getText().toString();
							if (TextUtils.isEmpty(code)) {
								showWarningToast("请输入您收到的短信验证码！");
								return;
							}
							if (code.length() > 6) {
								showWarningToast("请输入正确的短信验证码！");
								return;
							}
							verifyAndPay(phone, code);
						} else {
							showWarningToast("请输入移动手机号码");
							return;
						}
					}
				}
			}

		}

	}

	/**
	 * Sets sending and shows loading before the request, and both outcomes undo them. Success
	 * reports resultCode 1 and stores the phone for later autofill when one was given. A failure
	 * whose response code contains 201242 shows the code-verification warning and clears the code
	 * field, keeping the view open for another try; any other failure reports resultCode 2, which
	 * closes it.
	 */
	private void verifyAndPay(final String phoneNumber, String key) {
		sending = true;
		showLoading();
		SmsPayApi.networkPayment(mConsumeCode, cpOrderId, phoneNumber, key, billingInfo.get("price"), new ResultCallback() {
			@Override
			public void onSuccess(final Object obj) {
				hideLoading();
				sending = false;
				if (internalCallback != null) {
					internalCallback.onResult(1, billingIndex, elapsedTime(), 0, "Sending pay request success.");
				}
				if (!TextUtils.isEmpty(phoneNumber)) {
					saveLastPhone(phoneNumber);
				}
			}

			@Override
			public void onFailure(String responseCode, String msg) {
				hideLoading();
				sending = false;
				if (responseCode.contains("201242")) {
					showWarningToast("短信验证码验证失败");
					codeInput.setText("");
					hideLoading();
				} else if (internalCallback != null) {
					internalCallback.onResult(2, billingIndex, elapsedTime(), 0, "Sending pay request failed.");
				}
			}
		});
	}

	/**
	 * Locks both the get-code and pay buttons, then starts the cooldown. onTick shows the
	 * remaining whole seconds (millisUntilFinished / 1000, so 12500 ms shows 12) above a fixed
	 * five-character line; onFinish restores the label and frees the button.
	 */
	private void startCountDown() {
		getCodeButton.setEnabled(false);
		this.payButton.setEnabled(false);
		if (countDownTimer != null) {
			countDownTimer.start();
		} else {
			countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
				@Override
				public void onTick(long millisUntilFinished) {
					getCodeButton.setEnabled(false);
					SpannableString spanString = new SpannableString(millisUntilFinished / COUNTDOWN_INTERVAL_MILLIS + "秒后\r\n可重新获取");
					// The last five characters are the second line, so length - 5 splits the 14sp
					// number part from the 12sp line; changing that text means changing this
					// offset.
					spanString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 14.0f)), 0, spanString.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 12.0f)), spanString.length() - 5, spanString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					getCodeButton.setText(spanString);
				}

				@Override
				public void onFinish() {
					getCodeButton.setEnabled(true);
					getCodeButton.setText("获取验证码");
					getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * Frees the get-code button and restores its label at once, then cancels the timer so no later
	 * tick relabels it.
	 */
	private void stopCountDown() {
		getCodeButton.setEnabled(true);
		getCodeButton.setText("获取验证码");
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * True when no carrier hint was given or limitType is 0.
	 */
	private boolean isNoLimit() {
		return TextUtils.isEmpty(carrierHint) || limitType == 0;
	}

	/**
	 * Returns 3-4-4 grouped text for exactly 11 characters, e.g. 12345678901 gives 123 4567 8901,
	 * and an empty string for null or any other length.
	 */
	private String formatPhone(String phone) {
		StringBuffer result = new StringBuffer("");
		if (null != phone && phone.length() == 11) {
			result.append(phone.substring(0, 3));
			result.append(" ");
			result.append(phone.substring(3, 7));
			result.append(" ");
			result.append(phone.substring(7, 11));
		}
		return result.toString();
	}

	/**
	 * Returns milliseconds since the session's stored start time and moves that start time to now,
	 * so each call measures the gap since the previous one; each onResult report in this class
	 * calls it once. Returns 0 when there is no session instance.
	 */
	private long elapsedTime() {
		long time = 0;
		if (GameSession.getInstance() == null) {
			return time;
		}
		long startTime = GameSession.getInstance().getStartTime();
		long endTime = System.currentTimeMillis();
		GameSession.getInstance().setStartTime(endTime);
		time = endTime - startTime;
		return time;
	}

	/**
	 * Sends the event code with the static consume code and the current payMode, so the same event
	 * is tagged differently after a switch.
	 */
	private void trackEvent(String eventCode) {

		GameSession.reportCharge(mContext, eventCode, mConsumeCode, payMode);
	}

	/**
	 * Keeps a charge-attempt counter as a string in internal prefs: a missing or empty value
	 * starts it at 1, otherwise the stored number goes up by one. It runs on each startPay, before
	 * the route is known.
	 */
	private void incrementChargeCount() {
		String str = PrefsUtil.getInternalData(mContext, "_charge_times");
		if (TextUtils.isEmpty(str)) {
			PrefsUtil.setInternalData(mContext, "_charge_times", "1");
		} else {
			int time = Integer.valueOf(str);
			PrefsUtil.setInternalData(mContext, "_charge_times", "" + (time + 1));
		}
	}

	@Override
	protected void finish() {
		super.finish();
	}

	// 自动填充上一次保存的手机号码
	private String getPhoneToFill() {
		// Autofill order: the number a code was last requested for, the logged-in number, the
		// number saved after the last successful payment, the defaultPhone argument, else empty.
		String phoneNumberToShow = "";
		if (!TextUtils.isEmpty(this.phoneNumber)) {
			phoneNumberToShow = this.phoneNumber;
		} else {
			phoneNumberToShow = GameLogin.getInstance().loadPhoneNumber();
			if (TextUtils.isEmpty(phoneNumberToShow)) {
				if (!TextUtils.isEmpty(getLastSavedPhone())) {
					phoneNumberToShow = getLastSavedPhone();
				} else if (!TextUtils.isEmpty(this.defaultPhone)) {
					phoneNumberToShow = this.defaultPhone;
				} else {
					// 什么都不显示
					phoneNumberToShow = "";
				}
			}

		}
		return phoneNumberToShow;
	}

	// 本机支付文案中显示的手机号：已保存的登录手机号或上一次保存的支付手机号。
	private String getDisplayPhone() {
		// Unlike getPhoneToFill, it skips the requested-code number and defaultPhone.
		String phoneNumberToShow = "";
		phoneNumberToShow = GameLogin.getInstance().loadPhoneNumber();
		if (TextUtils.isEmpty(phoneNumberToShow)) {
			if (!TextUtils.isEmpty(getLastSavedPhone())) {
				phoneNumberToShow = getLastSavedPhone();
			} else {
				// 什么都不显示
				phoneNumberToShow = "";
			}
		}
		return phoneNumberToShow;
	}

	/**
	 * 保存上次成功输入的手机号
	 */
	public void saveLastPhone(final String phoneNumber) {

		// Empty numbers are not stored; the key joins a fixed prefix with
		// Const.PAY_NUM_KEY_SUFFIX, and getLastSavedPhone must build the same key.
		if (!TextUtils.isEmpty(phoneNumber)) {
			String flag = "last_user_pay_num_" + Const.PAY_NUM_KEY_SUFFIX;
			PrefsUtil.setExternalData(mContext, flag, phoneNumber);
		}
	}

	/**
	 * 获取上次成功输入的手机号
	 */
	public String getLastSavedPhone() {
		// Reads the value saveLastPhone wrote under the same key.
		String flag = "last_user_pay_num_" + Const.PAY_NUM_KEY_SUFFIX;
		String phoneNumber = PrefsUtil.getExternalData(mContext, flag);
		return phoneNumber;
	}

	/**
	 * 充值请求发送中
	 */
	private void showLoading() {

		// Posted through contentView so the changes run on the UI thread even when called from a
		// payment callback; it hides the footer with its buttons and links, makes the pay-way row
		// unclickable and shows the indicator.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				footerView.setVisibility(View.GONE);
				if (payWayLayout != null) {
					payWayLayout.setClickable(false);
				}
				loadingFooterView.setVisibility(View.VISIBLE);
				loadingIndicator.show();
			}
		});
	}

	private void hideLoading() {
		// Undoes showLoading in a posted runnable; both post to the same view, so a show followed
		// by a hide runs in that order.
		contentView.post(new Runnable() {
			@Override
			public void run() {
				footerView.setVisibility(View.VISIBLE);
				if (payWayLayout != null) {
					payWayLayout.setClickable(true);
				}
				loadingFooterView.setVisibility(View.GONE);
				loadingIndicator.hide();
			}
		});
	}

	/**
	 * Rejects an edit when the trimmed current text plus the trimmed new text exceed 13 GB18030
	 * bytes; digits and spaces count one byte each, so a full 13-character number blocks further
	 * insertion. The current text counts whole, including any span being replaced.
	 */
	InputFilter byteLimitFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			try {
				if (dest.toString().trim().getBytes("GB18030").length
						+ source.toString().trim().getBytes("GB18030").length > MAX_PHONE_BYTES) {
					source = "";
				} else if (source.length() < 1 && dend - dstart >= 1) {
					source = dest.subSequence(dstart, dend - 1);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If GB18030 is not available, the edit is dropped.
				source = "";
			}
			return source;
		}

	};
}
