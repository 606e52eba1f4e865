/*
 * Request base that fetches raw bytes by GET and picks its timeout from the network type. A 2xx
 * response with a body goes to onContent. Anything else goes to onServerError, which by default
 * only logs, with a 404 reported as an address-not-found message.
 */
package cn.cmgame.sdk.http;

import android.content.Context;

import cn.cmgame.sdk.sms.SmsUtil;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.NetworkType;
import cn.cmgame.sdk.crypto.NetworkUtil;

import org.apache.http.Header;

public abstract class  BinaryRequest extends BaseRequest {

	@Override
    public String getMethod() {
        return "GET";
    }

	public BinaryRequest(Context context, RequestClient client) {
		super(context,client);
	}

	@Override
	public long getTimeout() {
		// 设置超时时间
		long timeout = 60 * 1000;
		// Off Wi-Fi, the 60 s default changes by SmsUtil's type code: 3 gives 30 s, 1 gives 300 s,
		// 0 and 2 keep 60 s, and any other code gives 120 s.
		if (NetworkUtil.getNetworkType() != NetworkType.WIFI) {
			switch (SmsUtil.getNetworkType(this.mContext)) {
			case 0:
			case 2:
				break;
			case 3:
				timeout = 30 * 1000;
				break;
			case 1:
				timeout = 300 * 1000;
				break;
			default:
				timeout = 120 * 1000;
				break;
			}
		}
		return timeout;
	}

	public void onServerError(int statusCode, String bodyText) {
		CommonUtil.logDebug("ServerException="+statusCode, bodyText);
	}

	protected abstract void onContent(byte[] content, Header[] headers);
	
	@Override
	public void onResponse(int statusCode, byte[] body, Header[] headers) {
		if (200 <= statusCode && statusCode < 300 && body != null) {
			onContent(body, headers);
		} else {
			String errMsg = body != null ? new String(body): "请求失败，请稍后重试！";
			onServerError(statusCode, (404 == statusCode ? "请求地址没找到！" : errMsg));
		}
	}

}
