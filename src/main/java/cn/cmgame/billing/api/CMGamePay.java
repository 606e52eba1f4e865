package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.cmgame.billing.core.CMGameBridge;

/**
 * Static entry point of the billing API. Every method forwards its arguments unchanged to
 * CMGameBridge, so checks and threading rules are those of CMGameBridge.
 */
public class CMGamePay {
	/**
	 * 初始化CMGamePay
	 * 
	 * @param activity
	 *            所需的Activity对象
	 * @param cp_code
	 *            CP商户ID
	 * @param channelCode
	 *            支付渠道
	 * @param initCallback
	 *            初始化回调
	 */
	public static void initialize(Activity activity,
			String cp_code, String channelCode, IInitCallback initCallback) {
		// Initialization reports its outcome only through initCallback, as true or false, and not
		// as a return value.
		CMGameBridge.initialize(activity, cp_code, channelCode, initCallback);
	}

	/**
	 * 支付
	 * 
	 * @param context
	 *            所需的Context对象
	 * @param landscape
	 *            横竖屏标志
	 * @param showUi
	 *            是否采用SDK自定义UI
	 * @param gameId
	 *            游戏ID
	 * @param consumeCode
	 *            消费代码
	 * @param programCode
	 *            支付渠道
	 * @param orderPayMode
	 *            支付模式
	 * @param tradeId
	 *            交易单号
	 * @param cpInfo
	 *            透传数据
	 * @param payCallback
	 *            支付回调
	 * @return 支付界面
	 */
	public static View pay(Context context, boolean landscape, boolean showUi,
			String gameId, String consumeCode, String programCode,
			int orderPayMode, String tradeId, String cpInfo,
			IPayCallback payCallback) {
		// The returned View comes straight from CMGameBridge. The payment outcome, fee and mode
		// arrive through payCallback, not through this return value.
		return CMGameBridge.pay(context, landscape, showUi, gameId, consumeCode,
				programCode, orderPayMode, tradeId, cpInfo, payCallback);
	}

	/**
	 * 查询计费点信息接口
	 * 
	 * @param context		上下文
	 * @param tradeId		交易ID
	 * @param gameId		游戏ID
	 * @param programCode	渠道代码
	 * @param queryCallback	回调函数
	 */
	public static void queryAvaliable(Context context, String tradeId, String gameId, String programCode,
			IQueryCallback queryCallback){
		// The answer comes only through queryCallback. Its errorCode is a String, like the codes
		// in ErrCode and ResultCode.
		CMGameBridge.queryAvaliable(context, tradeId, gameId, programCode, queryCallback);
	}

	/**
	 * 设置环境关键字
	 * 
	 * @param env
	 *            环境关键字
	 */
	public static void setEnv(String env) {
		CMGameBridge.setEnv(env);
	}
	
	/**
	 * 退出SDK
	 */
	public static void exit(){
		CMGameBridge.exit();
	}
	
	/**
	 * 获取内置动作回调
	 * 
	 * @return IActionCallback内置动作
	 */
	public static IActionCallback getActionListener() {
		return CMGameBridge.getActionListener();
	}
	/**
	 * 支付回调
	 */
	public interface IPayCallback {
		/**
		 * 
		 * @param errorcode
		 *            错误代码
		 * @param data
		 *            错误信息
		 * @param fee
		 *            费用
		 * @param orderPayMode
		 *            支付方式
		 * @param purchase
		 *            购买的物品
		 */
		public void onResult(int errorcode, String data, long fee, int orderPayMode,
				Object purchase);
	}

	/**
	 * 初始化回调
	 */
	public interface IInitCallback {
		/**
		 * 初始化回调函数
		 * 
		 * @param result
		 *            初始化结果:true表示成功，false表示失败
		 */
		public void onCompleted(boolean result);
	}

	/**
	 * 查询计费结果回调
	 */
	public interface IQueryCallback {
		/**
		 * 
		 * @param errorCode	错误代码
		 * @param result	查询结果
		 */
		public void onQueryResult(String errorCode, boolean result, String data1, String data2, String data3);
	}
	
	/**
	 * 是否可以计费
	 */
	public interface ICanPayCallback {
		/**
		 * 
		 * @param canPay	计费结果代码
		 * @param data	错误信息
		 */
		public void onResult(int canPay, String data);
	}
	
	/**
	 * 内置动作
	 */
	public interface IActionCallback {
		/**
		 * 当backpress事件被触发时，该函数会被调用
		 */
		public void onBack();
	}
}
