package cn.cmgame.billing.base;

import cn.cmgame.billing.core.BillingConfig;
import cn.cmgame.sdk.http.BitmapRequest;

public class DefaultBillingBase extends BitmapRequest {

	/**
	 * Context and request client are read from BillingConfig each time a request is constructed.
	 */
	public DefaultBillingBase() {
		super(BillingConfig.getAppContext(), BillingConfig.getRequestClient());
	}

}
