/*
 * Keeps fixed colours and sp text sizes for the billing views beside mutable pixel sizes. init
 * overwrites the pixel sizes from dp numbers it holds itself, so views laid out before init and
 * after it get different sizes.
 */
package cn.cmgame.billing.util;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Colours, text sizes (sp) and pixel sizes of the billing views (BaseView, PayView,
 * AP3PointsLoading). The pixel sizes are given in dp and turned into pixels by init(), which
 * GameSession.initSdk calls; before init they hold the dp values.
 */
public class UiStyle {

	public enum AlignMode {
		ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT, ALIGN_ENDS_BOTH, ALIGN_SPREAD
	}

	// colours
	public static final int inputTextColor = Color.parseColor("#333333");
	public static final int hintTextColor = Color.parseColor("#AAAAAA");
	public static final int COLOR_PAY_WAY = Color.parseColor("#333333");
	public static final int COLOR_REMIND = Color.parseColor("#999999");
	public static final int COLOR_LINK = Color.parseColor("#1E88E5");
	public static final int COLOR_PROVIDER = Color.parseColor("#999999");
	public static final int COLOR_INFO = Color.parseColor("#666666");
	public static final int COLOR_HINT = Color.parseColor("#AAAAAA");

	// text sizes, in sp
	public static final int loadingTextSize = 14;
	public static final int tipTextSize = 14;
	public static final int TEXT_SIZE_PRODUCT = 16;
	public static final int TEXT_SIZE_SMALL = 12;
	public static final int TEXT_SIZE_BUTTON = 16;
	public static final int TEXT_SIZE_CODE_BUTTON = 14;

	// sizes in pixels, set by init()
	public static int spacing = 8;
	public static int tipPadding = 16;
	public static int loadingIconSize = 24;
	public static int DOT_SIZE = 8;
	public static int TITLE_MARGIN_TOP = 16;
	public static int MARGIN_MEDIUM = 10;
	public static int MARGIN_SMALL = 4;
	public static int PRICE_PADDING_TOP = 12;
	public static int HEADER_PADDING = 12;
	public static int INPUT_PADDING = 8;
	public static int ROW_SPACING = 4;
	public static int FOOTER_MARGIN_TOP = 10;
	public static int BUTTON_PADDING = 4;
	public static int SECTION_MARGIN_TOP = 12;
	public static int LOADING_PADDING = 12;
	public static int CODE_INPUT_MARGIN_RIGHT = 8;

	/**
	 * Recomputes every size from literals rather than from the current fields, so repeated calls
	 * give the same result.
	 */
	public static void init() {
		// Uses the system resources' density, not any activity's.
		float d = Resources.getSystem().getDisplayMetrics().density;
		spacing = px(8, d);
		tipPadding = px(16, d);
		loadingIconSize = px(24, d);
		DOT_SIZE = px(8, d);
		TITLE_MARGIN_TOP = px(16, d);
		MARGIN_MEDIUM = px(10, d);
		MARGIN_SMALL = px(4, d);
		PRICE_PADDING_TOP = px(12, d);
		HEADER_PADDING = px(12, d);
		INPUT_PADDING = px(8, d);
		ROW_SPACING = px(4, d);
		FOOTER_MARGIN_TOP = px(10, d);
		BUTTON_PADDING = px(4, d);
		SECTION_MARGIN_TOP = px(12, d);
		LOADING_PADDING = px(12, d);
		CODE_INPUT_MARGIN_RIGHT = px(8, d);
	}

	private static int px(int dp, float density) {
		// Rounds to nearest for positive sizes. For example, 4 dp at density 2.625 gives 10.5 +
		// 0.5 = 11, and 10 dp at 1.33 gives 13.8, cut to 13.
		return (int) (dp * density + 0.5f);
	}
}
