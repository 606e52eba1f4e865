/*
 * Builds and hosts the translucent, title-less purchase dialog. The constructor captures the
 * activity, handler and starting orientation, and the private builders inflate one of two layouts,
 * fill it from the PurchaseManager singleton and wire click listeners that each receive this
 * dialog. Resource ids come from names returned by ResourceNames.resolve and
 * PurchaseViewManager.IiiiiiiiiI, looked up in the host package at run time. When view checking is
 * on, the builders compare configured item titles with current order values and log each result
 * instead of running the normal fill-in branch. A detected rotation rebuilds the layout and posts
 * it to eventSink as a message with what 14.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangcle.andjni.JniLib;

import java.util.HashMap;

import mm.purchasesdk.order.PurchaseManager;
import mm.purchasesdk.core.CommandDispatcher;
import mm.purchasesdk.core.resources.ResourceNames;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.costomview.IAPRelativeLayout;

public class PurchaseDialog extends StyledDialog {
	
	/**
	 * Receives the rebuilt-layout messages from handleOrientationChange.
	 */
	public CommandDispatcher eventSink;
	
	/**
	 * Holds the most recently constructed dialog. The layout builders pass this static, not this,
	 * to IAPRelativeLayout, so the two differ if another dialog has been created since.
	 */
	public static PurchaseDialog instance;
		
	private Context context;
	
	private AP3PointsLoading loadingView;
	
	private int orientation;
	
	private LayoutInflater inflater;
	
	private View rootView;
	
	private View dialogView;
	
	private Handler handler;
	
	/**
	 * Boxed flags set to false in the constructor; selectLayout later overwrites landscape from
	 * PayUiConfig.cachedFlagB.
	 */
	private Boolean dismissed;
	
	private Boolean landscape;
	
	/**
	 * Empty prefix concatenated before order values, so a null getter result is shown as the text
	 * null instead of throwing.
	 */
	private final String defaultText = "";
	
	private PurchaseViewManager controller;
	
	/**
	 * Title view of the promo layout; only buildPromoLayout assigns it, and each rebuild replaces
	 * it.
	 */
	private TextView titleView;

	static {
		// Runs once when the class is loaded, before the constructor or any native method of this
		// class is used.
		JniLib.a(PurchaseDialog.class, 130);
	}
	
	/**
	 * context must be an Activity: it is cast for setOwnerActivity, and any other Context throws
	 * ClassCastException here.
	 */
	public PurchaseDialog(Context context, PurchaseViewManager controller, CommandDispatcher eventSink, Handler handler) {
		super(context, android.R.style.Theme_Translucent);
		this.landscape = false;
		this.dismissed = false;
		instance = this;
		this.setOwnerActivity((Activity) context);
		// Window features must be requested before content is set on the window, so this stays in
		// the constructor, ahead of any layout building.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.eventSink = eventSink;
		this.handler = handler;
		this.controller = controller;
		this.context = context;
		// Starting orientation, which handleOrientationChange compares against to detect a
		// rotation.
		this.orientation = context.getResources().getConfiguration().orientation;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Chooses the variant from the cached PayUiConfig flag rather than from the current
	 * orientation, and records that flag in landscape.
	 */
	private View selectLayout() {
		landscape = PayUiConfig.cachedFlagB;
		if (landscape.booleanValue()) {
			return buildAlternateLayout();
		} else {
			return buildDefaultLayout();
		}
	}

	/**
	 * Wraps either the promo layout or the content layout in a transparent, centered, full-width
	 * IAPRelativeLayout. PurchaseManager.usePromoLayout is asked on every call, so each call
	 * inflates a fresh view tree and replaces dialogView.
	 */
	private View buildDefaultLayout() {
		IAPRelativeLayout relativeLayout = new IAPRelativeLayout(context,instance);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		View view;
		if (PurchaseManager.getInstance().usePromoLayout())
		{
			view = buildPromoLayout();
		}
		else
		{
			view = buildContentView();
		}
		relativeLayout.addView(view);
		return relativeLayout;
	}

	/**
	 * Same steps as buildDefaultLayout; handleOrientationChange calls it for landscape, and
	 * selectLayout calls it when the cached flag is true.
	 */
	private View buildAlternateLayout() {
		IAPRelativeLayout relativeLayout = new IAPRelativeLayout(context,instance);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayout.setLayoutParams(layoutParams);
		relativeLayout.setGravity(Gravity.CENTER);
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		View view;
		if (PurchaseManager.getInstance().usePromoLayout())
		{
			view = buildPromoLayout();
		}
		else
		{
			view = buildContentView();
		}
		relativeLayout.addView(view);
		return relativeLayout;
	}

	/**
	 * Inflates the order-details layout and looks up its views by resolved names. With view
	 * checking on, it verifies the configured titles; otherwise it fills the views from the
	 * current order. Both paths then attach the buy and listener button handlers.
	 */
	private View buildContentView() {
		String packageName = context.getPackageName();

		// getIdentifier returns 0 for an unknown name, and inflating id 0 throws
		// Resources.NotFoundException, so every resolved name must exist in the host package.
		int layoutId = context.getResources().getIdentifier(ResourceNames.resolve(""),
				PurchaseViewManager.IiiiiiiiiI(""), packageName);
		dialogView = inflater.inflate(layoutId, null);

		// The type argument is empty, so each resolved name must carry its own type prefix for
		// getIdentifier to find it. A missing id makes findViewById return null, and the later
		// setText or setOnClickListener then throws NullPointerException.
		int ap3points_title_text_view_id = context.getResources().getIdentifier(
				ResourceNames.resolve(""), "", packageName);
		TextView titleTextView = (TextView) dialogView
				.findViewById(ap3points_title_text_view_id);

		int ap3points_title_message_text_view_id = context.getResources().getIdentifier(
				PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		TextView detailRepeatPurchaseTextView = (TextView) dialogView
				.findViewById(ap3points_title_message_text_view_id);

		int ap3points_title_payMent_text_view_id = context.getResources().getIdentifier(
				ResourceNames.resolve(""), "", packageName);
		TextView titlePayMentTextView = (TextView) dialogView
				.findViewById(ap3points_title_payMent_text_view_id);

		int ap3points_title_pricepoint_text_view_id = context.getResources().getIdentifier(
				PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		TextView titlePricepointTextView = (TextView) dialogView
				.findViewById(ap3points_title_pricepoint_text_view_id);

		int ap3points_dialog_button_id = context.getResources().getIdentifier(
				ResourceNames.resolve(""), "", packageName);
		Button orderBuyButton = (Button) dialogView.findViewById(ap3points_dialog_button_id);

		int listenerButton_id = context.getResources().getIdentifier(
				PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		ImageButton ap3points_title_listenerButton = (ImageButton) dialogView.findViewById(listenerButton_id);

		// Keys into the view configuration map, of which this method reads only entries 2, 3 and
		// 4. A key absent from the map yields null and a NullPointerException on .title.
		String[] itemKeys = new String[]{ResourceNames.resolve(""), PurchaseViewManager.IiiiiiiiiI(""), ResourceNames.resolve(""),
				PurchaseViewManager.IiiiiiiiiI(""), ResourceNames.resolve("")};

		if (PurchaseManager.getInstance().isViewCheckEnabled()) {
			HashMap<String, ViewItemInfo> viewItems = PurchaseManager.getInstance().getViewConfig().getViewItems();

			String appId = PurchaseManager.getInstance().getAppId();

			// Cut the part after the marker, up to the last end marker
			int markerIndex = appId.lastIndexOf(PurchaseViewManager.IiiiiiiiiI(""));
			// Stays empty when the marker is absent. The price-point check below then always takes
			// its else branch, because an empty getPricePoint is rejected first and a non-empty
			// one cannot equal the empty string.
			String pricePoint = "";
			if (markerIndex != -1) {
				// Skips five characters from the start of the marker, then drops the character
				// just before the last end marker and everything after it. For example, with the
				// end marker at index 6 of the remainder, substring(0, 5) keeps five characters.
				// An end marker that is absent or at index 0 gives a negative end index, and
				// substring throws StringIndexOutOfBoundsException.
				pricePoint = appId.substring(markerIndex + 5);
				pricePoint = pricePoint.substring(0, pricePoint.lastIndexOf(ResourceNames.resolve("")) - 1);
			}

			// Each check logs one of two messages depending on whether the current order value
			// equals the configured title for that key. This branch sets no text, so the views
			// keep their layout text.
			if (PurchaseManager.getInstance().getAppName().equals(
					viewItems.get(itemKeys[2]).title)) {
				Logger.logError("", itemKeys[2] + PurchaseViewManager.IiiiiiiiiI(""));
			} else {
				Logger.logError("", itemKeys[2] + ResourceNames.resolve(""));
			}

			if (PurchaseManager.getInstance().getProductName().equals(
					viewItems.get(itemKeys[3]).title)) {
				Logger.logError("", itemKeys[3] + PurchaseViewManager.IiiiiiiiiI(""));
			} else {
				Logger.logError("", itemKeys[3] + ResourceNames.resolve(""));
			}

			if (PurchaseManager.getInstance().getPaymentText().equals(
					viewItems.get(itemKeys[4]).title)) {
				Logger.logError("", itemKeys[4] + PurchaseViewManager.IiiiiiiiiI(""));
			} else {
				Logger.logError("", itemKeys[4] + ResourceNames.resolve(""));
			}

			if (!TextUtils.isEmpty(PurchaseManager.getInstance().getPricePoint())
					&& PurchaseManager.getInstance().getPricePoint().equals(pricePoint)) {
				Logger.logError("", PurchaseViewManager.IiiiiiiiiI(""));
			} else {
				Logger.logError("", ResourceNames.resolve(""));
			}

		} else {
			PurchaseManager.getInstance().getQuantity();
			boolean showPromo = PurchaseManager.getInstance().shouldShowAd();

			// When an ad should be shown, the ad panel inside the same inflated tree is revealed
			// and wired before the text views are filled.
			if (showPromo) {
				showPromoPanel(packageName, dialogView);
			}

			titleTextView.setText(PurchaseViewManager.IiiiiiiiiI("")
					+ PurchaseManager.getInstance().getAppName());
			detailRepeatPurchaseTextView.setText(defaultText
					+ PurchaseManager.getInstance().getProductName());
			titlePayMentTextView.setText(defaultText
					+ PurchaseManager.getInstance().getPaymentText());

			// A null or empty price point leaves the layout's own text in place.
			if (!TextUtils.isEmpty(PurchaseManager.getInstance().getPricePoint())) {
				titlePricepointTextView.setText(defaultText
						+ PurchaseManager.getInstance().getPricePoint());
			}
		}

		// The buy button gets a CloseClickListener with id -1, the same value buildPromoLayout
		// gives its order button.
		orderBuyButton.setOnClickListener(new CloseClickListener(this, -1));
		ap3points_title_listenerButton.setOnClickListener(new ListenerClickListener(this));

		return dialogView;
	}

	/**
	 * Makes the ad container in dialogView visible and wires its click handlers. The ad views are
	 * only looked up and handed to listeners, not filled here. dialogView must contain these ids,
	 * or findViewById returns null and setVisibility throws.
	 */
	private void showPromoPanel(String packageName, View dialogView)
			{
		int layoutId = context.getResources().getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		LinearLayout ap3points_title_layoutlAdid = (LinearLayout) dialogView.findViewById(layoutId);

		ap3points_title_layoutlAdid.setVisibility(View.VISIBLE);

		int ap3points_title_ad_text_view_id = context.getResources().getIdentifier(ResourceNames.resolve(""), "", packageName);
		TextView ap3points_title_ad_text_view = (TextView) dialogView.findViewById(ap3points_title_ad_text_view_id);

		int ap3points_title_ad_message_text_view_id = context.getResources().getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		TextView ap3points_title_ad_message_text_view = (TextView) dialogView.findViewById(ap3points_title_ad_message_text_view_id);

		int ap3points_title_ad_image_view_id = context.getResources().getIdentifier(ResourceNames.resolve(""), "", packageName);
		ImageView ap3points_title_ad_image_view = (ImageView) dialogView.findViewById(ap3points_title_ad_image_view_id);

		int ap3points_title_ad_text_button_id = context.getResources().getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		Button ap3points_title_ad_button = (Button) dialogView.findViewById(ap3points_title_ad_text_button_id);

		// The whole ad container shares one ActionClickListener, which receives the message, image
		// and button views plus the package name; the ad title view gets a separate
		// CallbackClickListener.
		ap3points_title_layoutlAdid.setOnClickListener(new ActionClickListener(this, ap3points_title_ad_message_text_view, ap3points_title_ad_image_view, packageName, ap3points_title_ad_button));

		ap3points_title_ad_text_view.setOnClickListener(new CallbackClickListener(this));

	}

	/**
	 * Rebuilds the layout only when the configuration orientation differs from the stored one,
	 * then posts it to eventSink with what 14 and arg1 0 in promo mode or 1 otherwise. For
	 * example, stored portrait and current landscape sends buildAlternateLayout. The stored value
	 * is updated first, so a second call with the same orientation does nothing. An orientation
	 * other than landscape or portrait updates the stored value but sends no message.
	 */
	private void handleOrientationChange() {
		Configuration configuration = context.getResources().getConfiguration();
		int newOrientation = configuration.orientation;
		if (this.orientation != newOrientation) {
			this.orientation = newOrientation;
			boolean promoMode = PurchaseManager.getInstance().usePromoLayout();
			Message message = this.eventSink.obtainMessage();
			if (promoMode) {
				message.arg1 = 0;
			} else {
				message.arg1 = 1;
			}
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				message.obj = buildAlternateLayout();
				message.what = 14;
				message.sendToTarget();
			} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				message.obj = buildDefaultLayout();
				message.what = 14;
				message.sendToTarget();
			}
		}
	}

	/**
	 * Inflates the promotional layout and keeps its title view in titleView. It then either runs
	 * the view check or fills the title, price, app name and price-point text from
	 * PurchaseManager. Both paths attach the order, navigation and reference click handlers.
	 */
	private View buildPromoLayout() {
		String packageName = context.getPackageName();
		
		int layoutId = context.getResources().getIdentifier(PurchaseViewManager.IiiiiiiiiI(""),
				ResourceNames.resolve(""), packageName);
		dialogView = inflater.inflate(layoutId, null);
		
		int ap3points_perfect_game_text_view_id = context.getResources().getIdentifier(
				PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		titleView = (TextView) dialogView
				.findViewById(ap3points_perfect_game_text_view_id);
		
		int ap3points_perfect_game_message_text_view_id = context.getResources()
				.getIdentifier(ResourceNames.resolve(""), "",
						packageName);
		TextView detailTextView = (TextView) dialogView
				.findViewById(ap3points_perfect_game_message_text_view_id);

		int ap3points_perfect_game_pay_text_view_id = context.getResources()
				.getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "",
						packageName);
		TextView titlePayTextView = (TextView) dialogView
				.findViewById(ap3points_perfect_game_pay_text_view_id);

		int ap3points_perfect_game_price_point_text_view_id = context
				.getResources().getIdentifier(ResourceNames.resolve(""), "",
						packageName);
		TextView titlePricepointTextView = (TextView) dialogView
				.findViewById(ap3points_perfect_game_price_point_text_view_id);

		int ap3points_perfect_game_button_id = context.getResources()
				.getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "",
						packageName);
		Button orderButton = (Button) dialogView
				.findViewById(ap3points_perfect_game_button_id);

		int ap3points_perfect_game_listener_button_id = context.getResources()
				.getIdentifier(ResourceNames.resolve(""), "",
						packageName);
		ImageButton ap3points_promotional_listenerButton = (ImageButton) dialogView
				.findViewById(ap3points_perfect_game_listener_button_id);

		int ap3points_perfect_game_Image_button_id = context.getResources()
				.getIdentifier(PurchaseViewManager.IiiiiiiiiI(""), "", packageName);
		ImageButton ap3points_promotional_image_button = (ImageButton) dialogView
				.findViewById(ap3points_perfect_game_Image_button_id);

		int ap3points_perfect_game_image_view = context.getResources()
				.getIdentifier(ResourceNames.resolve(""), "",
						packageName);
		ImageView goodImageView = (ImageView) dialogView
				.findViewById(ap3points_perfect_game_image_view);

		// Only entries 0, 2 and 3 are read below.
		String[] itemKeys = new String[] { PurchaseViewManager.IiiiiiiiiI(""), ResourceNames.resolve(""), PurchaseViewManager.IiiiiiiiiI(""),
				ResourceNames.resolve(""), PurchaseViewManager.IiiiiiiiiI("") };

		if (PurchaseManager.getInstance().isViewCheckEnabled()) {

			HashMap<String, ViewItemInfo> viewItems = PurchaseManager
					.getInstance().getViewConfig().getViewItems();

			// The title is read before getViewConfig().update() runs, so the text shown is the
			// value held before that update.
			String titleText = viewItems.get(itemKeys[0]).title;

			PurchaseManager.getInstance().getViewConfig().update();

			// Only the detail view is filled in this branch; the title, pay and price-point views
			// keep their layout text.
			detailTextView.setText(titleText);

			if (titleText.equals(PurchaseManager.getInstance().getPrice())) {
				Logger.logError("", itemKeys[0] + ResourceNames.resolve(""));
			} else {
				Logger.logError("", itemKeys[0] + PurchaseViewManager.IiiiiiiiiI(""));
			}

			if (viewItems.get(itemKeys[2]).title
					.equals(PurchaseManager.getInstance().getAppName())) {
				Logger.logError("", itemKeys[2] + ResourceNames.resolve(""));
			} else {
				Logger.logError("", itemKeys[2] + PurchaseViewManager.IiiiiiiiiI(""));
			}

			if (PurchaseManager.getInstance().getProductName()
					.equals(viewItems.get(itemKeys[3]).title)) {
				// The product-name check logs through logWarn, while the other two checks use
				// logError.
				Logger.logWarn("", itemKeys[3] + ResourceNames.resolve(""));
			} else {
				Logger.logWarn("", itemKeys[3] + PurchaseViewManager.IiiiiiiiiI(""));
			}

		} else {
			titleView.setText(PurchaseManager.getInstance().getProductName());
			// Product names are kept to a single line in the title view.
			titleView.setSingleLine();
			String priceText = PurchaseManager.getInstance().getPrice();
			int quantity = PurchaseManager.getInstance().getQuantity();
			// A quantity above one appends a resolved separator and the count, so quantity 3
			// yields the price, the separator, then 3. A quantity of 1 or less leaves the price
			// text as returned.
			if (quantity > 1) {
				priceText = priceText + ResourceNames.resolve("")
						+ quantity;
			}
			boolean showPromo = PurchaseManager.getInstance().shouldShowAd();
			if (showPromo) {
				showPromoPanel(packageName, dialogView);
			}
			detailTextView.setText(priceText);
			titlePayTextView.setText(PurchaseViewManager.IiiiiiiiiI("")
					+ PurchaseManager.getInstance().getAppName());
			// Here the price-point view shows a fixed resolved string rather than getPricePoint,
			// and it also serves as a tap target below.
			titlePricepointTextView.setText(ResourceNames.resolve(""));
		}

		orderButton.setOnClickListener(new CloseClickListener(this, -1));
		ap3points_promotional_listenerButton.setOnClickListener(new NavigationClickListener(this));
		// One ReferenceClickListener instance is shared by the image button, the price-point text
		// and the product image, so taps on all three reach the same handler.
		ReferenceClickListener referenceClickListener = new ReferenceClickListener(this);
		ap3points_promotional_image_button.setOnClickListener(referenceClickListener);
		titlePricepointTextView.setOnClickListener(referenceClickListener);
		goodImageView.setOnClickListener(referenceClickListener);
		return dialogView;
	}

	/**
	 * Inflates a separate layout by resolved name and type and shows it in a new ExitDialog. It
	 * neither touches this dialog's dialogView nor dismisses this dialog.
	 */
	private void showExitDialog() {
		String packageName = context.getPackageName();
		int layoutId1 = context.getResources().getIdentifier(PurchaseViewManager.IiiiiiiiiI(""),
				ResourceNames.resolve(""), packageName);
		View exitDialogView = inflater.inflate(layoutId1, null);
		ExitDialog exitDialog = new ExitDialog(context, exitDialogView);
		exitDialog.show();
	}

	public native void IiIiIIiIii_2();

	public native View IiiiiiiiiI_2();

	/**
	 * Overrides a StyledDialog method, with its body bound through JNI like the other native
	 * methods here.
	 */
	@Override
	public native void IiiiiiiiiI();

	public native void iIiiiiIiiI_2();

}
