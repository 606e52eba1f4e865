/*
 * Request base that turns an XML response body into one onData or onError call. A missing body
 * counts as a network error. A 2xx body is first parsed in status style and, if that yields
 * nothing, in hret style. The parsed code then decides between success and failure. A non-2xx body
 * goes to onError as raw text.
 */
package cn.cmgame.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.DomManager;

import org.apache.http.Header;

public abstract class  ParsedRequest extends BaseRequest {

	public ParsedRequest(Context context, RequestClient client) {
		super(context,client);
	}

	public ParsedRequest(Context context, RequestClient client,RequestParams params) {
		super(context,client,params);
	}

	/**
	 * 返回请求成功的结果
	 * @param obj 解析后的结果
	 */
	public void onData(Object obj) {

	}

	/**
	 * 请求失败的回调方法
	 * @param errCode 异常码
	 * @param errMsg 详细信息
	 */
	public void onError(String errCode, String errMsg) {

	}

	@Override
	public void onResponse(int statusCode, byte[] byteArray, Header[] headers) {
		try{
			if (byteArray == null) {
				onError(CODE_NETWORK_ERROR, "请求失败，请稍后重试！");
				return;
			}

			// 原始的字符串
			String input = new String(byteArray);
			
			// Bodies mentioning usr-buy-smscode have every & replaced with &amp; before they are
			// parsed.
			if(input.toLowerCase().contains("usr-buy-smscode")){
				input = input.replace("&", "&amp;");
			}

			// 200-300表示成功
			if (statusCode < 300 && statusCode >= 200) {
				BillingInfo respMap = null;
				respMap = DomManager.parseStatus(input);
				if (respMap == null) {
					CommonUtil.logWithLevel(TAG,"response=" + input,true);
					respMap = DomManager.parseHret(input);
					if (respMap == null) {
						onError(CODE_NETWORK_ERROR, input);
					} else {
						String status = respMap.get("hret");

						if (!CODE_SUCCESS.equals(status)) {
							onError(status, input);
						} else {
							onData(respMap);
						}
					}

				} else {
					String status = respMap.get("status");
					String message = respMap.get("message");
					// An empty or missing status counts as success; -1 and any other code go to
					// onError with the parsed message.
					if (CODE_FAILURE.equals(status)) {
						onError(CODE_FAILURE, message);
					} else if (TextUtils.isEmpty(status) || CODE_SUCCESS.equals(status)) {
						onData(respMap);
					} else {
						onError(status, message);
					}
				}
			} else {
				onError(CODE_NETWORK_ERROR, input);
			}
		}catch(Exception e){
			// Exceptions, including any thrown from onData or onError, are only printed, so no
			// callback follows them.
			e.printStackTrace();
		}
	}
}
