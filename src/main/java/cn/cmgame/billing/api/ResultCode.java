/*
 * String result codes: "0" success, "-1" failure, "1" to "9" specific causes. The same strings
 * mean other things in ErrCode, e.g. "4" is a bad consume code here but a suspended province
 * there.
 */
package cn.cmgame.billing.api;

public class ResultCode {
	/**
	 * contentId错误
	 */
	public static final String FAILED_CONTENT_ID = "1";
	/**
	 * 渠道代码错误
	 */
	public static final String FAILED_CHANNEL_ID = "2";
	/**
	 * sdk尚未初始化完毕
	 */
	public static final String FAILED_SDK_READY = "3";
	/**
	 * 计费点代码错误
	 */
	public static final String FAILED_CONSUMECODE = "4";
	/**
	 * 获取用户数据失败
	 */
	public static final String FAILED_GET_USER = "5";
	/**
	 * 没有SIM卡
	 */
	public static final String NO_SIMCARD = "6";
	/**
	 * 没有短信权限
	 */
	public static final String NO_SEND_MESSAGE_PERMISSION = "7";
	/**
	 * Android6.0短信权限未授予
	 */
	public static final String NO_SEND_MESSAGE_PERMISSION_6_0 = "8";
	/**
	 * 非移动卡
	 */
	public static final String FAILED_NOT_CMCC = "9";
	/**
	 * 失败
	 */
	public static final String FAILED = "-1";
	/**
	 * 成功
	 */
	public static final String SUCCESS = "0";
}
