/*
 * String result codes for billing points: "0" success, "-1" general failure, and "1" to "6" for
 * limits, purchase interval, suspended province, low balance and a bad consume code. Compare them
 * with equals.
 */
package cn.cmgame.billing.api;

public class ErrCode {
    /**
     * 超过某个计费代码每天限制次数
     */
    public static final String FAILED_DAY_LIMIT = "1";
    /**
     * 超过某个计费代码每月限制次数
     */
    public static final String FAILED_MONTH_LIMIT = "2";
    /**
     * 某个计费代码限制连续购买时间
     */
    public static final String FAILED_PAY_INTERVAL = "3";
    /**
     * 当前省份计费暂停
     */
    public static final String FAILED_PROVINCE_SUSPENDED = "4";
    /**
     * 余额不足
     */
    public static final String FAILED_NOT_ENOUGH_MONEY = "5";
    /**
     * 计费点代码错误
     */
    public static final String FAILED_CONSUME_CODE = "6";
    /**
     * 失败
     */
    public static final String FAILED_OTHER = "-1";
    /**
     * 成功
     */
    public static final String SUCCESS = "0";
}
