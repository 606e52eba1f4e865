package cn.cmgame.billing.util;

/**
 * Resources the billing views load at run time; GameSession.exit releases them.
 */
public class BillingResources {

	/**
	 * Drops cached images; the next loadImage reads the asset again.
	 */
	public static void release() {
		ImageResource.clear();
	}
}
