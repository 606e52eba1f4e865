/*
 * Runs one purchase screen from the Purchase billing SDK inside the plugin and returns its outcome
 * to the caller through setResult. onCreate calls initData to read the intent extras, and initData
 * then calls initUI, which initialises the SDK with an OperatorPurchaseListener. When onInitFinish
 * reports 1010000, launchUI posts a LaunchUIRunnable that asks the SDK for the order view and adds
 * it to the layout container. The listener's onResult either records a user action (code 1110000)
 * or maps the final SDK code to a RET_ constant. Terminal paths flush events queued by insertData
 * through activateReport, set a RET_ code and finish.
 */
package com.tencent.midas.operator.mm;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.data.APPluginDataInterface;
import com.tencent.midas.data.APPluginReportManager;
import com.tencent.midas.midasoperatormobile.R;
import com.tencent.midas.operator.APOperatorTools;
import com.tencent.midas.plugin.APPluginActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class APOperatorActivity extends APPluginActivity {

	/**
	 * Set only when reportAction sees a confirm action (actionType 1110001); once true, onKeyDown
	 * no longer closes the screen on back.
	 */
	private boolean hasPaid = false;
	
	/**
	 * These defaults are replaced in initData from operatorParams, so a key missing there leaves
	 * the field null, not empty.
	 */
	private String appId = "";
	private String appKey = "";
	private String programId = "";
	private String channelId = "";
	private String ptId = "";
	private String payCode = "";
	private String orderId;

	/**
	 * isExpress and isMonthly are both passed to order(); isExpress also picks between the express
	 * and plain sets of report event names.
	 */
	private boolean isExpress = true;
	private String phoneNumber = "";
	private String phoneFrom = "";
	private boolean isMonthly;	

	private String itemName = "";
	private int itemCount = 0;
	private String itemPrice = "";
	private String itemShow = "";
	private String itemOther = "";
	private String appName = "";
	
	private int saveType;
	private String sessionToken;
	private String env;
	
	/**
	 * Non-null only after order() returned a view. onResult uses it to tell a view failure
	 * (RET_VIEW_FAIL) from a payment failure (RET_FAILED).
	 */
	private View payView;
	
	/**
	 * Result codes handed to setResult; the caller tells outcomes apart by these values.
	 */
	public static final int RET_SUCCESS = 0;
	public static final int RET_INIT_FAIL = -1;
	public static final int RET_VIEW_FAIL = -2;
	public static final int RET_FAILED = -3;
	public static final int RET_CANCEL = -4;
	public static final int RET_CHANGE = -5;
	public static final int RET_PARAM_ERROR = -6;
	public static final int RET_ITEMINDEX_ERROR = -7;
	public static final int RET_KEYBACK = -8;
	public static final int RET_OTHER = -100;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// The layout must contain unipay_operator_container, where LaunchUIRunnable later adds the
		// pay view.
		setContentView(R.layout.unipay_operator_activity);
		APLog.i("APOperatorActivity", "onCreate start");
		
    	Bundle bundle = getIntent().getExtras();
    	initData(bundle);
    }

    private void initData(Bundle bundle) {
    	// With no extras the activity ends at once with RET_INIT_FAIL and innerCode 021, before
    	// any SDK call. sessionToken is still null when this error event is queued.
    	if (bundle == null) {
			Intent intent = new Intent();
			intent.putExtra("innerCode", "021");
			intent.putExtra("message", "获取付费信息失败，请稍候重试!");
			int resultCode = RET_INIT_FAIL;
			
			insertData("sdk.hf.mobile.mm.error.init",
					"retCode="+resultCode+"&bundle=null");
			activateReport();
			
			setResult(resultCode, intent);
			APOperatorActivity.this.finish();
    		return;
    	}

		saveType = bundle.getInt("saveType");
		// A saveType of 4 or 5 marks a monthly order, which order() receives as isMonthly.
		if (saveType == 4 || saveType == 5) {
			isMonthly = true;
		} else {
			isMonthly = false;
		}
		sessionToken = bundle.getString("sessionToken");
		env = bundle.getString("env");
		
		String operatorParams = bundle.getString("operatorParams");
		Map<String, String> kv = APOperatorTools.String2Map(operatorParams, "&", "=");
		appId = kv.get("appid");
		appKey = kv.get("appkey");
		programId = kv.get("programid");
		channelId = kv.get("channelid");
		ptId = kv.get("ptid");
		payCode = kv.get("paycode");
		
		orderId = bundle.getString("orderId");
		// getBoolean returns false when the extra is absent, replacing the field's initial true.
		isExpress = bundle.getBoolean("isExpress");
		phoneNumber = bundle.getString("phoneNumber");
		phoneFrom = bundle.getString("phoneFrom");
		itemName = bundle.getString("itemName");
		itemCount = bundle.getInt("itemCount");
		itemPrice = bundle.getString("itemPrice");
		itemShow = bundle.getString("itemShow");
		itemOther = bundle.getString("itemOther");
		
		// The itemShow extra read above is always replaced here. For example, itemName "Gem" and
		// itemCount 10 give "Gem × 10", which is the text passed to order(); a missing name gives
		// "null × 0".
		itemShow = itemName + " × " + itemCount;
		
        try {
			// The app label shown on the pay view comes from the package manager; if the lookup
			// throws, a fixed label is used instead.
			PackageInfo packageInfo = 
					getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			appName = packageInfo.applicationInfo.loadLabel(
					getApplicationContext().getPackageManager()).toString();
		} catch (Exception e) {
			appName = "游戏";
			e.printStackTrace();
		}
        
		APLog.i("APOperatorActivity", "onCreate middle, MMEnv=" + env);
        
        APLog.i("APOperatorActivity", "onCreate middle, operatorParams=" + operatorParams);
        APLog.i("APOperatorActivity", "onCreate middle, appName=" + appName);
        APLog.i("APOperatorActivity", "onCreate middle, appId=" + appId);
        APLog.i("APOperatorActivity", "onCreate middle, appKey=" + appKey);
        APLog.i("APOperatorActivity", "onCreate middle, programId=" + programId);
        APLog.i("APOperatorActivity", "onCreate middle, channelId=" + channelId);
        APLog.i("APOperatorActivity", "onCreate middle, ptId=" + ptId);
        
        APLog.i("APOperatorActivity", "onCreate middle, isExpress=" + isExpress);
        APLog.i("APOperatorActivity", "onCreate middle, phoneNumber=" + phoneNumber);
        APLog.i("APOperatorActivity", "onCreate middle, phoneFrom=" + phoneFrom);
        APLog.i("APOperatorActivity", "onCreate middle, itemName=" + itemName);
        APLog.i("APOperatorActivity", "onCreate middle, itemCount=" + itemCount);
        APLog.i("APOperatorActivity", "onCreate middle, itemPrice=" + itemPrice);
        APLog.i("APOperatorActivity", "onCreate middle, itemShow=" + itemShow);
        APLog.i("APOperatorActivity", "onCreate middle, itemOther=" + itemOther);
        
        // Must run after every field above is filled, because the SDK init and the later order()
        // call read them.
        initUI();
    }
    
	private void initUI() {
		// The init result arrives through listener.onInitFinish; this block only handles an
		// exception thrown by the init call itself.
		try {
			APLog.d("APOperatorActivity", "initUI() begin");

			// 创建OnPurchaseListener
			OperatorPurchaseListener listener = new OperatorPurchaseListener(this);
			// 初始化
			Purchase.getInstance().init(this, listener,
					appId, appKey, programId, channelId, ptId);
			
			APLog.d("APOperatorActivity", "initUI() end");
		} catch (Exception e) {
			// For a reflection wrapper, the underlying target exception is printed instead of the
			// wrapper.
			if ( e instanceof InvocationTargetException ){
				((InvocationTargetException)e).getTargetException().printStackTrace();
			} else {
				e.printStackTrace();
			}
			// Init failure by exception ends with RET_INIT_FAIL and innerCode 022, and the
			// exception text is put in the report event.
			clear();
			Intent intent = new Intent();
			intent.putExtra("innerCode", "022");
			intent.putExtra("message", "获取付费信息失败，请稍候重试!");
			int resultCode = RET_INIT_FAIL;
			
			insertData("sdk.hf.mobile.mm.error.init",
					"retCode="+resultCode+"&exception="+e.toString());
			activateReport();
			
			setResult(resultCode, intent);
			APOperatorActivity.this.finish();
		}
	}

	private static class OperatorPurchaseListener implements OnPurchaseListener {

		/**
		 * Held weakly so a listener kept by the SDK does not keep the activity alive; callbacks
		 * that arrive after it is collected are ignored.
		 */
		private final WeakReference<APOperatorActivity> activityRef;

		public OperatorPurchaseListener(APOperatorActivity activity) {
			super();
			this.activityRef = new WeakReference<APOperatorActivity>(activity);
		}

		@Override
		public void onInitFinish(String code) {
			APOperatorActivity activity = activityRef.get();
			APLog.d("APOperatorActivity", "onInitFinish() returnCode="
					+ code + ", activity=" + activity);
			if (activity != null) {
				// Only 1010000 moves on to launchUI; any other code finishes with RET_INIT_FAIL
				// and passes the SDK code through as innerCode.
				if ("1010000".equals(code)) {
					APLog.d("APOperatorActivity", "onInitFinish() prepare launchUI");
					activity.launchUI();
				} else {
					activity.clear();
					Intent intent = new Intent();
					intent.putExtra("innerCode", code);
					intent.putExtra("message", "获取付费信息失败，请稍候重试!");
					int resultCode = RET_INIT_FAIL;
					
					activity.insertData("sdk.hf.mobile.mm.error.init",
							"retCode="+resultCode+"&returnCode="+code);
					activity.activateReport();
					
					activity.setResult(resultCode, intent);
					activity.finish();
				}
			}
		}

		@Override
		public void onResult(String code, String itemIndex, long actionTime, int actionType, Object arg) {
			APOperatorActivity activity = activityRef.get();
			if (activity != null) {
				APLog.i("APOperatorActivity", "getPayView onResult resultCode = " + code);
				APLog.i("APOperatorActivity", "getPayView onResult itemIndex = " + itemIndex);
				APLog.i("APOperatorActivity", "getPayView onResult actionTime = " + actionTime);
				APLog.i("APOperatorActivity", "getPayView onResult actionType = " + actionType);
				APLog.e("APOperatorActivity", "getPayView onResult arg = " + arg);

				// Code 1110000 only records the actionType through reportAction and leaves the
				// screen open; any other code ends the purchase with a mapped result.
				if ("1110000".equals(code)) {
					activity.reportAction(actionType, arg);
				} else {
					Intent intent = new Intent();
					intent.putExtra("resultCode", code);
					intent.putExtra("itemIndex", itemIndex);
					intent.putExtra("actionTime", actionTime);
					intent.putExtra("actionType", actionType);
					
					if (arg != null){
						intent.putExtra("arg", arg.toString());
					}
					
					intent.putExtra("innerCode", code);
					
					// Mapping example: 1030008 gives RET_CANCEL (-4) and 1030015 gives RET_CHANGE
					// (-5). Any unlisted code gives RET_VIEW_FAIL if payView is still null,
					// otherwise RET_FAILED.
					int resultCode = RET_SUCCESS;
					if ("1030000".equals(code)) {
						resultCode = RET_SUCCESS;
					} else if ("1030008".equals(code)) {
						resultCode = RET_CANCEL;
					} else if ("1030015".equals(code)) {
						resultCode = RET_CHANGE;
					} else if ("5".equals(code)) {
						resultCode = RET_ITEMINDEX_ERROR;
						intent.putExtra("message", "计费点索引错误，请使用其他方式支付!");
					} else if ("1020014".equals(code)) {
						resultCode = RET_FAILED;
						intent.putExtra("message", "支付失败，你已订购过!");
					} else {
						// A null payView here means order() never produced a view, so the failure
						// is reported as a view failure rather than a payment failure.
						if (activity.payView == null) {
							resultCode = RET_VIEW_FAIL;
							intent.putExtra("message", "获取付费信息失败，请稍候重试!");
						} else {
							resultCode = RET_FAILED;
							intent.putExtra("message", "支付失败，请稍后重试!");
						}
					}
					
					// Runs after payView has been read for the mapping above; clear only drops
					// that reference.
					activity.clear();
					activity.activateReport();

					activity.setResult(resultCode, intent);
					activity.finish();
				}
			}
		}

		@Override
		public void onQueryFinish(String resultCode, HashMap<String, Object> extras) {
		}

		@Override
		public void onUnsubscribeFinish(String resultCode) {
		}

		@Override
		public void onPreQueryFinish(String resultCode, boolean canUse, String errCode, String provinceCode) {
		}
	}

	/**
	 * The order view is added to the layout, which has to happen on the UI thread, so the work is
	 * posted through runOnUiThread.
	 */
	private void launchUI() {
		APLog.d("APOperatorActivity", "launchUI() runOnUiThread()");
		runOnUiThread(new LaunchUIRunnable(this));
	}
	
	/**
	 * Events are only queued here; they are reported when activateReport runs on exit. Action
	 * types not listed in either switch are ignored.
	 */
	private void reportAction(int actionType, Object arg) {
		if ( !isExpress ){
			switch (actionType) {
			case 1110002: {
				insertData("sdk.hf.mobile.mm.cancel");
			}
				break;
			case 1110001: {
				// Recording a confirm here is what makes onKeyDown ignore the back key from now
				// on.
				hasPaid = true;
				insertData("sdk.hf.mobile.mm.sure");
			}
				break;
			case 1110003: {
				insertData("sdk.hf.mobile.mm.change");
			}
				break;
			case 1110004: {
				insertData("sdk.hf.mobile.mm.protocol.agree");
			}
				break;
			case 1110005: {
				insertData("sdk.hf.mobile.mm.protocol.disagree");
			}
				break;
			case 1110006: {
				insertData("sdk.hf.mobile.mm.protocol.detail");
			}
				break;
			default:
				break;
			}
		} else {
			switch (actionType) {
			case 1110002: {
				insertData("sdk.hf.mobile.mm.express.cancel");
			}
				break;
			case 1110001: {
				hasPaid = true;
				insertData("sdk.hf.mobile.mm.express.sure");
			}
				break;
			case 1110003: {
				insertData("sdk.hf.mobile.mm.express.change");
			}
				break;
			case 1110004: {
				insertData("sdk.hf.mobile.mm.express.protocol.agree");
			}
				break;
			case 1110005: {
				insertData("sdk.hf.mobile.mm.express.protocol.disagree");
			}
				break;
			case 1110006: {
				insertData("sdk.hf.mobile.mm.express.protocol.detail");
			}
				break;
			default:
				break;
			}
		}
	}
	
	private static class LaunchUIRunnable implements Runnable {

		/**
		 * Held weakly for the same reason as in the listener; a runnable that runs after the
		 * activity is collected does nothing.
		 */
		private final WeakReference<APOperatorActivity> activityRef;

		public LaunchUIRunnable(APOperatorActivity activity) {
			super();
			this.activityRef = new WeakReference<APOperatorActivity>(activity);
		}

		@Override
		public void run() {
			APOperatorActivity activity = activityRef.get();
			APLog.d("APOperatorActivity", "LaunchUIRunnable() run() activity = " + activity);
			if (activity != null) {
				try {
					APLog.d("APOperatorActivity", "LaunchUIRunnable() prepare get PayView");
					// order() gets its own OperatorPurchaseListener, whose onResult drives the
					// final result. Quantity is fixed at 1; the count the user sees is inside
					// itemShow.
					activity.payView = Purchase.getInstance().order(activity,
							activity.payCode, 1, "", false, new OperatorPurchaseListener(activity), 
							"", activity.itemShow, activity.itemPrice, activity.appName, "",
							activity.isExpress, activity.isMonthly, activity.orderId);
					
					APLog.d("APOperatorActivity", "LaunchUIRunnable() get PayView done = " + String.valueOf(activity.payView));
					// The show event is queued only when a view exists, in the express or plain
					// variant to match isExpress.
					if (activity.payView != null) {
						if (activity.isExpress){
							activity.insertData("sdk.hf.mobile.mm.express.show");
						} else {
							activity.insertData("sdk.hf.mobile.mm.show");
						}
						
						RelativeLayout contentView = activity.findViewById(R.id.unipay_operator_container);
						contentView.addView(activity.payView);
					} else if ( !activity.isFinishing() ){
						activity.clear();
						Intent intent = new Intent();
						intent.putExtra("innerCode", "023");
						intent.putExtra("message", "获取付费信息失败，请稍候重试!");
						int resultCode = RET_VIEW_FAIL;
						
						activity.insertData("sdk.hf.mobile.mm.error.launch",
								"retCode="+resultCode+"&payView=null");
						activity.activateReport();
	
						activity.setResult(resultCode, intent);
						activity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					// Same exit as the null-view case, but with innerCode 024 rather than 023, so
					// the two failures can be told apart.
					if ( !activity.isFinishing() ){
						activity.clear();
						Intent intent = new Intent();
						intent.putExtra("innerCode", "024");
						intent.putExtra("message", "获取付费信息失败，请稍候重试!");
						int resultCode = RET_VIEW_FAIL;
						
						activity.insertData("sdk.hf.mobile.mm.error.launch",
								"retCode="+resultCode+"&e="+e.toString());
						activity.activateReport();
	
						activity.setResult(resultCode, intent);
						activity.finish();
					}
				}
			}
		}
	}

	private void insertData(String sType) {
		insertData(sType, "");
	}
	
	private void insertData(String sType, String sExtend) {
		// Every event is tagged with the sessionToken read in initData; events queued before it is
		// read carry null.
		APPluginReportManager.getInstance().insertData(
				APPluginDataInterface.singleton().getLaunchInterface(), sType, sessionToken, sExtend);
	}
	
	private void clear(){
		// Only the field is reset; a view already added to the container stays there.
		payView = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back before a confirm cleans up the Purchase SDK and returns RET_KEYBACK with an empty
		// Intent. After a confirm, the key is swallowed so the pay flow can finish.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			APLog.e("APOperatorActivity", "onKeyDown() KEYCODE_BACK");
			if (!hasPaid){
				Purchase.getInstance().clean();
				
				Intent intent = new Intent();
				activateReport();

				setResult(RET_KEYBACK,intent);
				APOperatorActivity.this.finish();
			}
      } 
		
		// Returning true consumes every key, not only back, so no key reaches the default
		// handling.
		return true;
	}
	
	private void activateReport(){
		// Reports the events queued by insertData; each terminal path calls this before finishing.
		APPluginReportManager.getInstance().dataReport(
				APPluginDataInterface.singleton().getLaunchInterface());
	}
}
