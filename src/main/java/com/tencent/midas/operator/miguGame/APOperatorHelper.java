/*
 * Exposes static entry points around the CMGamePay billing SDK: setting its environment, shutting
 * it down, and asking whether an item can be paid for. preQuery answers immediately, on the
 * caller's thread, when the context is not an Activity (code 1000) or the device is on Wi-Fi (code
 * 1001). Otherwise it posts a PreQueryRunnable to the activity's UI thread. That runnable reads
 * contentId, channelId and itemIndex from the '&'/'=' parameter string, calls
 * CMGamePay.queryAvaliable, and relays the SDK's answer to the same callback. Each reply carries a
 * key=value string under the Bundle key preQueryResult. All four preQuery overloads end in the
 * Context/int version.
 */
package com.tencent.midas.operator.miguGame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.cmgame.billing.api.CMGamePay;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.control.IAPInitCallBack;
import com.tencent.midas.operator.APOperatorTools;

import java.lang.ref.WeakReference;
import java.util.Map;

public class APOperatorHelper {
	
	/**
	 * Passes the environment name straight to CMGamePay; any exception is printed and swallowed,
	 * so the caller gets no failure signal.
	 */
	public static void setEnv(String env){
		try {
			CMGamePay.setEnv(env);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void preQuery(Context context, int saveType, String operatorParams,
			IAPInitCallBack queryCallback) {
		// Checking this first is what makes the Activity cast in the last branch valid; the
		// callback gets code 1000 synchronously, with no SDK call.
		if ( !( context instanceof Activity ) ){
			int resultCode = 1000;
			Bundle bundle = new Bundle();
			StringBuilder sb = new StringBuilder();
			sb.append("resultCode=" + resultCode);
			sb.append("&canUse=" + String.valueOf(false));
			sb.append("&errCode=" + resultCode);
			// Consumers of preQueryResult must parse this exact key spelling, proviceCode, which
			// all three reply builders in this file use.
			sb.append("&proviceCode=" + 0);
			bundle.putString("preQueryResult", sb.toString());
			queryCallback.result(resultCode, null, null, bundle);
		} else if (APOperatorTools.isWIFI(context)) {
			int resultCode = 1001;
			Bundle bundle = new Bundle();
			StringBuilder sb = new StringBuilder();
			sb.append("resultCode=" + resultCode);
			sb.append("&canUse=" + String.valueOf(false));
			sb.append("&errCode=" + resultCode);
			sb.append("&proviceCode=" + 0);
			bundle.putString("preQueryResult", sb.toString());
			queryCallback.result(resultCode, null, null, bundle);
		} else {
			Activity activity = (Activity) context;
			// On this path preQuery returns before the callback fires; the query starts later,
			// when the UI thread runs the posted runnable.
			activity.runOnUiThread(new PreQueryRunnable(context, saveType, operatorParams, queryCallback));
		}
	}
	
	/**
	 * Unboxing a null saveType throws NullPointerException here, before any of the checks run.
	 */
	public static void preQuery(Context context, Integer saveType, String operatorParams,
			IAPInitCallBack queryCallback) {
		preQuery(context, saveType.intValue(), operatorParams, queryCallback);
	}
	
	/**
	 * The cast to Context selects the Context/int overload, so this method forwards to it instead
	 * of calling itself.
	 */
	public static void preQuery(Activity context, int saveType, String operatorParams,
			IAPInitCallBack queryCallback) {
		preQuery((Context) context, saveType, operatorParams, queryCallback);
	}
	
	public static void preQuery(Activity context, Integer saveType, String operatorParams,
			IAPInitCallBack queryCallback) {
		preQuery((Context) context, saveType.intValue(), operatorParams, queryCallback);
	}
	
	/**
	 * Any exception from the SDK shutdown is printed and swallowed.
	 */
	public static void exit(){
		try {
			CMGamePay.exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static class PreQueryRunnable implements Runnable {

		/**
		 * Held weakly so a queued runnable does not keep the activity alive; if it has been
		 * collected by the time run executes, nothing happens and the callback is never called.
		 */
		private final WeakReference<Context> contextRef;
		private int saveType;
		private String operatorParams;
		private IAPInitCallBack queryCallback;

		public PreQueryRunnable(Context context, int saveType,
				String operatorParams, IAPInitCallBack queryCallback) {
			super();
			this.contextRef = new WeakReference<Context>(context);
			this.saveType = saveType;
			this.operatorParams = operatorParams;
			this.queryCallback = queryCallback;
		}

		@Override
		public void run() {
			Context context = contextRef.get();
			APLog.i("APOperatorHelper", "preQuery() migu context="+ context);
			APLog.i("APOperatorHelper", "preQuery() migu saveType="+ saveType);
			APLog.i("APOperatorHelper", "preQuery() migu operatorParams=" + operatorParams);
			APLog.d("APOperatorHelper", "preQuery() migu queryCallback = " + (queryCallback==null?"nulll":"nonulll"));
			if (context != null) {
				// Map.get gives null for any of the three keys missing from the parsed map, and
				// that null is passed to the SDK unchanged.
				Map<String, String> kv = APOperatorTools.String2Map(operatorParams, "&", "=");
				String contentId = kv.get("contentId");
				String channelId = kv.get("channelId");
				String itemIndex = kv.get("itemIndex");
				
				try {
					APLog.i("APOperatorHelper", "preQuery() migu context="+ context);
					APLog.i("APOperatorHelper", "preQuery() migu contentId="+ contentId);
					APLog.i("APOperatorHelper", "preQuery() migu channelId="+ channelId);
					APLog.i("APOperatorHelper", "preQuery() migu itemIndex="+ itemIndex);
					CMGamePay.queryAvaliable(context, contentId, channelId,
							itemIndex, new CMGamePay.IQueryCallback() {

								@Override
								public void onQueryResult(String resultcode, boolean canUse,
														  String errcode, String provinceCode,
														  String creditRank) {
                                    APLog.i("APOperatorHelper", "preQuery() migu onQueryResult resultcode=" + resultcode);
                                    APLog.i("APOperatorHelper", "preQuery() migu onQueryResult canUse=" + canUse);
                                    APLog.i("APOperatorHelper", "preQuery() migu onQueryResult errcode=" + errcode);
                                    APLog.i("APOperatorHelper", "preQuery() migu onQueryResult provinceCode=" + provinceCode);
                                    APLog.i("APOperatorHelper", "preQuery() migu onQueryResult creditRank=" + creditRank);
									Bundle bundle = new Bundle();
									StringBuilder sb = new StringBuilder();
									sb.append("resultCode=" + resultcode);
									// This reply writes canUse as 1 or 0, whereas the two early
									// replies in preQuery write the word false.
									sb.append("&canUse=" + String.valueOf(canUse?1:0));
									sb.append("&errCode=" + errcode);
									sb.append("&proviceCode=" + provinceCode);
									sb.append("&creditRank=" + creditRank);
									bundle.putString("preQueryResult", sb.toString());
									// The SDK's string result code becomes the callback's int
									// code, so it must be numeric for Integer.valueOf; for example
									// "0" gives 0.
									queryCallback.result(Integer.valueOf(resultcode), null, null, bundle);
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
					// Code -1 with an empty Bundle means the SDK call itself threw; unlike the
					// other replies, no preQueryResult string is set.
					int resultCode = -1;
					Bundle bundle = new Bundle();
					queryCallback.result(resultCode, null, null, bundle);
				}
			}
		}
	}
}
