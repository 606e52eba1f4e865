/*
 * Base request type whose constructors take the app context and request client from BillingConfig,
 * so a subclass supplies at most RequestParams.
 */
package cn.cmgame.billing.base;

import cn.cmgame.billing.core.BillingConfig;
import cn.cmgame.sdk.http.ParsedRequest;
import cn.cmgame.sdk.http.RequestParams;

public class CallbackBillingBase extends ParsedRequest {

	public CallbackBillingBase() {
		super(BillingConfig.getAppContext(), BillingConfig.getRequestClient());
	}

	public CallbackBillingBase(RequestParams params) {
		super(BillingConfig.getAppContext(), BillingConfig.getRequestClient(), params);
	}

}
