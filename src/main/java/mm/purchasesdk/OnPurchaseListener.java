package mm.purchasesdk;

import java.util.HashMap;

/**
 * Callbacks from the purchase SDK; every result code arrives as a String.
 */
public interface OnPurchaseListener {

    /**
     * Key names used in the extras map of onQueryFinish.
     */
    public static final String PAYCODE     = "Paycode";   //支付代码  
    public static final String TRADEID     = "TradeID";  //订单标识   
    public static final String ORDERID     = "OrderId";  //流水号   
    public static final String ORDERTYPE   = "OrderType";  //产品支付方式  
    public static final String LEFTDAY     = "LeftDay";    //订购关系到期时间   
    public static final String PROVINCEID  = "provinceID";    //用户省份   
    

	/**
	 * 返回支付的结果
	 * 
	 * @param resultCode 返回状态码
	 */
	public void onResult(String resultCode, String itemIndex, long actionTime, int actionType, Object arg);
	
	
	/**
	 *提供预鉴权的查询结果
	 *@param resultCode 状态码
	 */
	public void onPreQueryFinish(String resultCode, boolean isCanUsePay, String paytag, String proveCode);
	
	/**
	 * 提供商品信息的查询结果
	 * @param resultCode 状态码
	 * @param extras Map结构的扩展列表
	 */
	public void onQueryFinish(String resultCode, HashMap<String, Object> extras);
	
/**
 * 返回初始化的结果
 * @param resultCode 状态码
 */
	public void onInitFinish(String resultCode);
	
	
	/**
	 * 退订业务返回结果
	 * @param resultCode 状态码
	 */
	public void onUnsubscribeFinish(String resultCode);
	
	
}
