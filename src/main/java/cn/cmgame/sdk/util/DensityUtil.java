package cn.cmgame.sdk.util;

import android.content.Context;

/**
 * Converts between dip, sp and pixels with the display metrics of the context.
 */
public class DensityUtil {

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before truncating rounds positive values to nearest: 3 dip at density 2.625
		// is 7.875 + 0.5, so 8.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		// scaledDensity includes the user's font scale, so sp and px differ from dip when text is
		// enlarged.
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
