/*
 * Runs the mobile operator pre-query through the MM purchase SDK and returns the outcome to an
 * IAPInitCallBack. The result is a Bundle whose preQueryResult string holds resultCode, canUse,
 * errCode and proviceCode pairs. On Wi-Fi it answers at once with 1001; otherwise it stores the
 * callback in queryCallBack and posts InitRunnable to the UI thread. InitRunnable calls
 * Purchase.init, and when onInitFinish sees "1010000" the helper starts Purchase.preQuery through
 * toPreQuery. onPreQueryFinish then delivers the result through queryCallBack and clears it.
 */
package com.tencent.midas.operator.mm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.control.IAPInitCallBack;
import com.tencent.midas.operator.APOperatorTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 移动预查询、初始化、退订接口实现
 */
public class APOperatorHelper {
	
	/**
	 * Shared between preQuery and the listener callbacks; a later non-Wi-Fi preQuery replaces a
	 * callback that is still pending.
	 */
	public static IAPInitCallBack queryCallBack;
	
	/**
	 * No-op; the environment is ignored by this implementation.
	 */
	public static void setEnv(String env) {
	}
	
	public static void preQuery(Context ctx, int saveType, String operatorParams, final IAPInitCallBack callBack) {
		APLog.i("APOperatorHelper", "preQuery() mm context=" + ctx);
		APLog.i("APOperatorHelper", "preQuery() mm saveType=" + saveType);
		APLog.i("APOperatorHelper", "preQuery() mm operatorParams=" + operatorParams);
		APLog.i("APOperatorHelper", "preQuery() mm queryCallback=" + (callBack == null ? "nulll" : "nonulll"));
		
		// On Wi-Fi the SDK is never initialised and the result is reported synchronously on the
		// caller's thread.
		if (APOperatorTools.isWIFI(ctx)) {
			Bundle kv = new Bundle();
			kv.putString("preQueryResult", "resultCode=1001"
					+ "&canUse=false"
					+ "&errCode=1001"
					+ "&proviceCode=0"
			);
			callBack.result(1001, null, null, kv);
		} else {	
			// Stored before posting so the listener can reach the callback once init and pre-query
			// finish. The cast requires ctx to be an Activity on this path.
			queryCallBack = callBack;
			((Activity)ctx).runOnUiThread(new InitRunnable(ctx, operatorParams));
		}
	}
	
	/**
	 * The boxed overloads unbox with intValue, so a null saveType throws NullPointerException.
	 */
	public static void preQuery(Context ctx, Integer saveType, String operatorParams, final IAPInitCallBack callBack) {
		preQuery(ctx, saveType.intValue(), operatorParams, callBack);
	}
	
	public static void preQuery(Activity ctx, int saveType, String operatorParams, final IAPInitCallBack callBack) {
		// The Context cast selects the main overload; without it the call would resolve back to
		// this (Activity, int) method and recurse.
		preQuery(((Context)ctx), saveType, operatorParams, callBack);
	}

	public static void preQuery(Activity ctx, Integer saveType, String operatorParams, final IAPInitCallBack callBack) {
		// Resolves to the (Activity, int) overload, which then forwards to the Context version.
		preQuery(ctx, saveType.intValue(), operatorParams, callBack);
	}
	
	public static void toPreQuery(Context ctx, String payCode,  final IAPInitCallBack queryCallBack) {
		try {		
			APLog.d("APOperatorHelper", "preQuery() mm toPreQuery() context=" + ctx);
			APLog.d("APOperatorHelper", "preQuery() mm toPreQuery() payCode=" + payCode);
			APLog.d("APOperatorHelper", "preQuery() mm toPreQuery() queryCallback=" + (queryCallBack == null ? "nulll" : "nonulll"));
			
			// Reached from onInitFinish, so the SDK has already been initialised. The same
			// listener type receives onPreQueryFinish.
			OperatorPurchaseListener listener = new OperatorPurchaseListener(ctx, payCode);
			Purchase.getInstance().preQuery(ctx, payCode, listener);
		} catch (Exception e) {				
			if ( e instanceof InvocationTargetException) {
				((InvocationTargetException)e).getTargetException().printStackTrace();
			}else {
				e.printStackTrace();
			}
			// An exception from starting the query is reported as -1 with an empty Bundle, so no
			// preQueryResult string is present.
			int resultCode = -1;
			Bundle kv = new Bundle();
			queryCallBack.result(resultCode, null, null, kv); 
		}		
	}
	
	/**
	 * 在UI线程上初始化SDK
	 * operatorParams 形如 appid=..&appkey=..&programid=..&channelid=..&ptid=..&paycode=..
	 */
	private static class InitRunnable implements Runnable {
		/**
		 * Held weakly so a pending UI-thread task does not keep the Activity alive; run does
		 * nothing if it was collected.
		 */
		private final WeakReference<Context> contextRef;
		private final String operatorParams;
		public InitRunnable(Context ctx, String operatorParams) {
			contextRef = new WeakReference<Context>(ctx);
			this.operatorParams = operatorParams;
		}
		@Override
		public void run() {
			final Context ctx = contextRef.get();
			APLog.d("APOperatorHelper", "preQuery() mm run() callBack=" + (queryCallBack == null ? "nulll" : "nonulll"));
			if (ctx != null) {
				// For example, "appid=A&appkey=K&paycode=P" yields keys appid, appkey and paycode;
				// the lookups below read those keys.
				Map<String, String> pairMap = APOperatorTools.String2Map(operatorParams, "&", "=");
				APLog.d("APOperatorHelper", "InitRunnable() pairMap = " + pairMap.keySet().toString());
				String appid = pairMap.get("appid");
				String appKey = pairMap.get("appkey");
				String programid = pairMap.get("programid");
				String channelid = pairMap.get("channelid");
				String ptid = pairMap.get("ptid");
				String payCode = pairMap.get("paycode");
				APLog.i("APOperatorHelper", "preQuery() mm appid="+appid);
				// Only whether the key is present is logged, never its value.
				APLog.i("APOperatorHelper", "preQuery() mm appkey="+(appKey == null ? "null" : "***"));
				APLog.i("APOperatorHelper", "preQuery() mm programid="+programid);
				APLog.i("APOperatorHelper", "preQuery() mm channelid="+channelid);
				APLog.i("APOperatorHelper", "preQuery() mm ptid="+ptid);
				APLog.i("APOperatorHelper", "preQuery() mm payCode="+payCode);
				// The listener keeps payCode so onInitFinish can pass it on to toPreQuery.
				OperatorPurchaseListener listener = new OperatorPurchaseListener(ctx, payCode);
				try {
					// An init failure is only printed, so the callback receives no result in that
					// case.
					Purchase.getInstance().init(ctx, listener, appid, appKey, programid, channelid, ptid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static class OperatorPurchaseListener implements OnPurchaseListener {
		private  String payCode;
		private final WeakReference<Context> contextRef;
		public OperatorPurchaseListener(Context ctx, String payCode) {
			contextRef = new WeakReference<Context>(ctx);
			this.payCode = payCode;
		}
		@Override
		public void onInitFinish(String code) {
			APLog.d("APOperatorHelper", "preQuery() mm onInitFinish() returnCode="+code);
			// Only this code leads on to the pre-query; any other init code is just logged and the
			// callback is not invoked.
			if ("1010000".equals(code)) {
				APLog.d("APOperatorHelper", "preQuery() mm onInitFinish() success");
				final Context ctx =contextRef.get();
				APLog.d("APOperatorHelper", "preQuery() mm onInitFinish() success callBack=" + (queryCallBack == null ? "nulll" : "nonulll"));
				// The query is skipped if the Context was collected or the callback was already
				// consumed.
				if (ctx != null && queryCallBack != null) {
					APLog.d("APOperatorHelper", "preQuery() mm onInitFinish() success toPreQuery");
					APOperatorHelper.toPreQuery(ctx, payCode, queryCallBack);
				} 
			} else {
				APLog.d("APOperatorHelper", "preQuery() mm onInitFinish() failed");
			}
		}

		/**
		 * Purchase, query, and unsubscribe results are not used by this helper.
		 */
		@Override
		public void onResult(String resultCode, String itemIndex,
				long actionTime, int actionType, Object arg) {
		}

		@Override
		public void onQueryFinish(String resultCode, HashMap<String, Object> extras) {
		}

		
		@Override
		public void onPreQueryFinish(String resultCode, boolean canUse,
				String errCode, String provinceCode) {
			APLog.i("APOperatorHelper", "preQuery() mm onPreQueryFinish callBack " + (queryCallBack == null ? "nulll" : "nonulll"));
			if (queryCallBack != null) {
				APLog.i("APOperatorHelper", "preQuery() mm  onQueryResult resultcode="+resultCode);
				APLog.i("APOperatorHelper", "preQuery() mm  onQueryResult canUse="+canUse);
				APLog.i("APOperatorHelper", "preQuery() mm  onQueryResult errcode="+errCode);
				APLog.i("APOperatorHelper", "preQuery() mm  onQueryResult provinceCode="+provinceCode);
				Bundle kv = new Bundle();
				// canUse is written as 1 or 0, e.g. true gives "canUse=1", unlike the Wi-Fi path's
				// literal "false".
				kv.putString("preQueryResult", "resultCode=" + resultCode
						+ "&canUse=" + String.valueOf(canUse ? 1 : 0)
						+ "&errCode=" + errCode
						+ "&proviceCode=" + provinceCode
				);
				// resultCode must be a decimal string, since Integer.valueOf parses it into the
				// int passed to result.
				queryCallBack.result(Integer.valueOf(resultCode), null, null, kv);
				// Cleared after delivery so a repeated onPreQueryFinish does not report twice.
				queryCallBack = null;
			} 
		}
		@Override
		public void onUnsubscribeFinish(String resultCode) {
		}
	}
	
	/**
	 * No-op; there is nothing to release here.
	 */
	public static void exit() {
	}
	
}
