/*
 * Runs one carrier payment through the CMGamePay library and returns the outcome to the calling
 * activity. onCreate passes the intent extras to initData, which copies them into fields and
 * parses contentId, channelId and itemIndex out of operatorParams. initUI then initializes
 * CMGamePay, and on success LaunchUIRunnable builds the pay view on the UI thread and adds it to
 * the layout. Pay callbacks with resultCode 0 are user actions, which reportAction turns into
 * report events according to the isExpress and payForYZM fields; any other resultCode ends the
 * activity. Each path that ends the activity first sends the reports with activateReport, then
 * calls setResult and finish.
 */
package com.tencent.midas.operator.miguGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.CMGamePay;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.data.APPluginDataInterface;
import com.tencent.midas.data.APPluginReportManager;
import com.tencent.midas.midasoperatormobile.R;
import com.tencent.midas.operator.APOperatorTools;
import com.tencent.midas.plugin.APPluginActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

public class APOperatorActivity extends APPluginActivity
{
  /**
   * These values go to setResult as the activity result code. RET_SUCCESS shares 0 with
   * Activity.RESULT_CANCELED, and RET_INIT_FAIL shares -1 with Activity.RESULT_OK, so callers must
   * compare against these constants.
   */
  public static final int RET_CANCEL = -4;
  public static final int RET_CHANGE = -5;
  public static final int RET_FAILED = -3;
  public static final int RET_INIT_FAIL = -1;
  public static final int RET_ITEMINDEX_ERROR = -7;
  public static final int RET_KEYBACK = -8;
  public static final int RET_OTHER = -100;
  public static final int RET_PARAM_ERROR = -6;
  public static final int RET_SUCCESS = 0;
  public static final int RET_VIEW_FAIL = -2;
  /**
   * Set when a pay action (actionType 1) is reported. From then on the back key no longer closes
   * the activity.
   */
  public boolean hasPaid = false;
  public String contentId = "";
  public String channelId = "";
  public String itemIndex = "";
  public String orderId = "";
  public String phoneNumber = "";
  public String phoneFrom = "";
  public String itemName = "";
  public int itemCount = 0;
  public String itemPrice = "";
  public String itemShow = "";
  public String itemOther = "";
  /**
   * Attached to every report event that insertData records.
   */
  public String sessionToken;
  public String env;
  /**
   * Null until CMGamePay.pay returns a view, and null again after clear(). A resultCode 2 callback
   * uses this to choose between RET_VIEW_FAIL and RET_FAILED.
   */
  public View payView;
  public int saveType;
  public boolean isExpress = false;
  /**
   * Turned on by actionType 6 and off by actionType 7. Together with isExpress, it picks which of
   * the four event tables reportAction uses.
   */
  public boolean payForYZM = false;
  /**
   * Becomes false only when the phoneFrom extra is "2"; the value is passed to CMGamePay.pay.
   */
  public boolean paySelf = true;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initData runs, because LaunchUIRunnable later looks up the
    // container view in it.
    setContentView(R.layout.unipay_operator_activity);
    APLog.i("APOperatorActivity", "onCreate start");
    Bundle bundle = getIntent().getExtras();
    initData(bundle);
  }

  private void initData(Bundle bundle)
  {
    // Without extras there is nothing to pay, so the activity ends at once with RET_INIT_FAIL and
    // innerCode "011".
    if (bundle == null)
    {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("innerCode", "011");
      resultIntent.putExtra("message", "获取付费信息失败，请稍候重试!");
      activateReport();
      setResult(RET_INIT_FAIL, resultIntent);
      finish();
    }
    else
    {
      this.saveType = bundle.getInt("saveType");
      this.sessionToken = bundle.getString("sessionToken");
      this.env = bundle.getString("env");
      String operatorParams = bundle.getString("operatorParams");
      // For operatorParams "contentId=A&channelId=B&itemIndex=C", the three fields become A, B and
      // C. A missing key sets that field to null, replacing its "" default.
      Map<String, String> pairMap = APOperatorTools.String2Map(operatorParams, "&", "=");
      this.contentId = pairMap.get("contentId");
      this.channelId = pairMap.get("channelId");
      this.itemIndex = pairMap.get("itemIndex");
      // For an absent key, Bundle.getString gives null and getInt or getBoolean give 0 or false,
      // so these fields can also end up null.
      this.orderId = bundle.getString("orderId");
      this.isExpress = bundle.getBoolean("isExpress");
      this.phoneNumber = bundle.getString("phoneNumber");
      this.phoneFrom = bundle.getString("phoneFrom");
      this.itemName = bundle.getString("itemName");
      this.itemCount = bundle.getInt("itemCount");
      this.itemPrice = bundle.getString("itemPrice");
      this.itemShow = bundle.getString("itemShow");
      this.itemOther = bundle.getString("itemOther");
      if ((this.phoneFrom != null) && (this.phoneFrom.equals("2")))
      {
        this.paySelf = false;
      }
      APLog.i("APOperatorActivity", "onCreate middle, env=" + this.env);
      APLog.i("APOperatorActivity", "onCreate middle, operatorParams=" + operatorParams);
      APLog.i("APOperatorActivity", "onCreate middle, contentId=" + this.contentId);
      APLog.i("APOperatorActivity", "onCreate middle, channelId=" + this.channelId);
      APLog.i("APOperatorActivity", "onCreate middle, itemIndex=" + this.itemIndex);
      APLog.i("APOperatorActivity", "onCreate middle, orderId=" + this.orderId);
      APLog.i("APOperatorActivity", "onCreate middle, isExpress=" + this.isExpress);
      APLog.i("APOperatorActivity", "onCreate middle, isPaySelf=" + this.paySelf);
      APLog.i("APOperatorActivity", "onCreate middle, phoneNumber=" + this.phoneNumber);
      APLog.i("APOperatorActivity", "onCreate middle, phoneFrom=" + this.phoneFrom);
      APLog.i("APOperatorActivity", "onCreate middle, itemIndex=" + this.itemIndex);
      APLog.i("APOperatorActivity", "onCreate middle, itemName=" + this.itemName);
      APLog.i("APOperatorActivity", "onCreate middle, itemCount=" + this.itemCount);
      APLog.i("APOperatorActivity", "onCreate middle, itemPrice=" + this.itemPrice);
      APLog.i("APOperatorActivity", "onCreate middle, itemShow=" + this.itemShow);
      APLog.i("APOperatorActivity", "onCreate middle, itemOther=" + this.itemOther);
      initUI();
    }
  }

  private void initUI()
  {
    // contentId and channelId reach the library only here. The callback either continues to
    // launchUI or ends the activity with RET_INIT_FAIL and innerCode "012".
    CMGamePay.initialize(this, this.contentId, this.channelId, new CMGamePay.IInitCallback()
    {
      @Override
      public void onCompleted(boolean isCompleted)
      {
        APLog.e("APOperatorActivity", "init result=" + isCompleted);
        if (isCompleted)
        {
          APOperatorActivity.this.launchUI();
        }
        else
        {
          APOperatorActivity.this.clear();
          Intent resultIntent = new Intent();
          resultIntent.putExtra("innerCode", "012");
          resultIntent.putExtra("message", "获取付费信息失败，请稍候重试!");
          APOperatorActivity.this.activateReport();
          APOperatorActivity.this.setResult(RET_INIT_FAIL, resultIntent);
          APOperatorActivity.this.finish();
        }
      }
    });
  }

  private void launchUI()
  {
    // runOnUiThread puts the view setup on the UI thread whichever thread the init callback
    // arrives on, and runs it at once if already there.
    runOnUiThread(new LaunchUIRunnable(this));
  }

  /**
   * Maps a user action from the pay callback to report events, using one table for each
   * combination of isExpress and payForYZM; an action type not listed in the current table records
   * nothing. Example: in the express flow, actionType 6 records the express yzm and yzm express
   * show events and sets payForYZM, so a later actionType 1 records
   * "sdk.hf.mobile.he.yzm.pay.express".
   */
  private void reportAction(int actionType, Object arg)
  {
    if (this.isExpress)
    {
      if (!this.payForYZM)
      {
        if (actionType == 4)
          insertData("sdk.hf.mobile.he.express.change");
        else if (actionType == 6)
        {
          insertData("sdk.hf.mobile.he.express.yzm");
          insertData("sdk.hf.mobile.he.yzm.express.show");
          // Later actions use the yzm express table until actionType 7 switches back.
          this.payForYZM = true;
        }
        else if (actionType == 1)
        {
          // hasPaid is set before the event is recorded, so any back key after this point is
          // ignored.
          this.hasPaid = true;
          insertData("sdk.hf.mobile.he.pay.express");
        }
        else if (actionType == 2)
        {
          insertData("sdk.hf.mobile.he.pay.express.close");
        }
        else if (actionType == 3)
        {
          insertData("sdk.hf.mobile.he.express.back");
        }
      }
      else if (actionType == 4)
        insertData("sdk.hf.mobile.he.yzm.express.change");
      else if (actionType == 7)
      {
        // Leaving the yzm step records the express view as shown again.
        insertData("sdk.hf.mobile.he.express.show");
        this.payForYZM = false;
      }
      else if (actionType == 8)
      {
        insertData("sdk.hf.mobile.he.yzm.express.input.tel");
      }
      else if (actionType == 5)
      {
        insertData("sdk.hf.mobile.he.yzm.express.fetch.sms.code");
      }
      else if (actionType == 9)
      {
        insertData("sdk.hf.mobile.he.yzm.express.input.sms.code");
      }
      else if (actionType == 1)
      {
        this.hasPaid = true;
        insertData("sdk.hf.mobile.he.yzm.pay.express");
      }
      else if (actionType == 2)
      {
        insertData("sdk.hf.mobile.he.yzm.pay.express.close");
      }
      else if (actionType == 3)
      {
        insertData("sdk.hf.mobile.he.yzm.express.back");
      }
    }
    else if (!this.payForYZM)
    {
      // In the plain flow, actionType 4 records nothing, and actionTypes 2 and 3 both record the
      // same back event.
      if (actionType == 6)
      {
        insertData("sdk.hf.mobile.he.yzm");
        insertData("sdk.hf.mobile.he.yzm.show");
        this.payForYZM = true;
      }
      else if (actionType == 1)
      {
        this.hasPaid = true;
        insertData("sdk.hf.mobile.he.pay");
      }
      else if (actionType == 2)
      {
        insertData("sdk.hf.mobile.he.back");
      }
      else if (actionType == 3)
      {
        insertData("sdk.hf.mobile.he.back");
      }
    }
    else if (actionType == 7)
    {
      insertData("sdk.hf.mobile.he.show");
      this.payForYZM = false;
    }
    else if (actionType == 5)
    {
      insertData("sdk.hf.mobile.he.yzm.fetch.sms.code");
    }
    else if (actionType == 8)
    {
      insertData("sdk.hf.mobile.he.yzm.input.tel");
    }
    else if (actionType == 9)
    {
      insertData("sdk.hf.mobile.he.yzm.input.sms.code");
    }
    else if (actionType == 1)
    {
      this.hasPaid = true;
      insertData("sdk.hf.mobile.he.yzm.pay");
    }
    else if (actionType == 2)
    {
      insertData("sdk.hf.mobile.he.yzm.back");
    }
    else if (actionType == 3)
    {
      insertData("sdk.hf.mobile.he.yzm.back");
    }
  }

  /**
   * Every event carries the launch interface, the sessionToken and the fixed tag "migugame".
   * activateReport later passes the same launch interface to dataReport.
   */
  private void insertData(String sType)
  {
    APPluginReportManager.getInstance().insertData(APPluginDataInterface.singleton().getLaunchInterface(), sType, this.sessionToken, "migugame");
  }

  private void clear()
  {
    // After this, a resultCode 2 callback maps to RET_VIEW_FAIL.
    this.payView = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The key is always consumed, so the default back handling never runs.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      APLog.e("APOperatorActivity", "onKeyDown() KEYCODE_BACK");
      // Once a pay action has been reported, the back key does nothing. Before that, CMGamePay's
      // action listener is told; any exception from getting or calling it is printed and ignored,
      // and the activity ends with RET_KEYBACK and no extras.
      if (!this.hasPaid)
      {
        try
        {
          CMGamePay.getActionListener().onBack();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        Intent resultIntent = new Intent();
        activateReport();
        setResult(RET_KEYBACK, resultIntent);
        finish();
      }
    }
    return true;
  }

  private void activateReport()
  {
    APPluginReportManager.getInstance().dataReport(APPluginDataInterface.singleton().getLaunchInterface());
  }

  // Builds the payment view on the UI thread; holds the activity weakly so a finished activity is skipped.
  private static class LaunchUIRunnable implements Runnable
  {
    private final WeakReference<APOperatorActivity> activityRef;

    public LaunchUIRunnable(APOperatorActivity activity)
    {
      this.activityRef = new WeakReference<APOperatorActivity>(activity);
    }

    @Override
    public void run()
    {
      // If the activity has already been collected there is nothing to show, so the runnable
      // returns.
      final APOperatorActivity activity = this.activityRef.get();
      if (activity == null)
        return;
      CMGamePay.IPayCallback payCallback = new CMGamePay.IPayCallback()
      {
        @Override
        public void onResult(int resultCode, String itemIndex, long actionTime, int actionType, Object arg)
        {
          // resultCode 0 is an in-view action and keeps the activity open; every other code ends
          // it.
          if (resultCode == 0)
          {
            activity.reportAction(actionType, arg);
          }
          else
          {
            APLog.i("APOperatorActivity", "getPayView onResult resultCode = " + resultCode);
            APLog.i("APOperatorActivity", "getPayView onResult itemIndex = " + itemIndex);
            APLog.i("APOperatorActivity", "getPayView onResult actionTime = " + actionTime);
            APLog.i("APOperatorActivity", "getPayView onResult actionType = " + actionType);
            APLog.e("APOperatorActivity", "getPayView onResult arg = " + arg);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("resultCode", resultCode);
            resultIntent.putExtra("itemIndex", itemIndex);
            resultIntent.putExtra("actionTime", actionTime);
            resultIntent.putExtra("actionType", actionType);
            if (arg != null) {
              resultIntent.putExtra("arg", arg.toString());
            }
            resultIntent.putExtra("innerCode", resultCode + "");
            // Example: resultCode 3 ends with setResult(RET_CANCEL) and innerCode "3" and adds no
            // message. Codes 1, 3 and 4, and code 2 when a view exists, add no message either.
            int retCode = RET_OTHER;
            if (resultCode == 1)
              retCode = RET_SUCCESS;
            else if (resultCode == 2)
            {
              // payView is still null here if this callback fires before CMGamePay.pay has
              // returned, or after clear() has run.
              if (activity.payView == null)
              {
                retCode = RET_VIEW_FAIL;
                resultIntent.putExtra("message", "获取付费信息失败，请稍候重试!");
              }
              else
              {
                retCode = RET_FAILED;
              }
            }
            else if (resultCode == 3)
              retCode = RET_CANCEL;
            else if (resultCode == 4)
              retCode = RET_CHANGE;
            else if (resultCode == 6)
            {
              retCode = RET_PARAM_ERROR;
              resultIntent.putExtra("message", "计费参数不合法，请使用其他方式支付!");
            }
            else if (resultCode == 7)
            {
              retCode = RET_PARAM_ERROR;
              resultIntent.putExtra("message", "计费信息不能为空，请使用其他方式支付!");
            }
            else if (resultCode == 5)
            {
              retCode = RET_ITEMINDEX_ERROR;
              resultIntent.putExtra("message", "计费点索引错误，请使用其他方式支付!");
            }
            else
            {
              retCode = RET_OTHER;
              resultIntent.putExtra("message", "获取付费信息失败，请稍候重试!");
            }
            activity.clear();
            activity.activateReport();
            activity.setResult(retCode, resultIntent);
            activity.finish();
          }
        }
      };
      // The item, order and phone data go to the library here, and the callback above receives
      // every later result.
      activity.payView = CMGamePay.pay(activity, activity.isExpress, activity.paySelf, activity.itemIndex, activity.itemName, activity.itemShow, activity.itemCount, activity.orderId, activity.phoneNumber, payCallback);
      if (activity.payView != null)
      {
        // The first screen records the same show event that actionType 7 records later, so the
        // initial view is counted.
        if (activity.isExpress)
          activity.insertData("sdk.hf.mobile.he.express.show");
        else
          activity.insertData("sdk.hf.mobile.he.show");
        RelativeLayout containerView = activity.findViewById(R.id.unipay_operator_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)containerView.getLayoutParams();
        // The layout's left and right margins are zeroed before the pay view is added.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        containerView.setLayoutParams(layoutParams);
        containerView.addView(activity.payView);
      }
      else if (!activity.isFinishing())
      {
        // isFinishing() is true if the callback already ended the activity during pay, and in that
        // case its result is kept. Otherwise the activity ends with RET_VIEW_FAIL and innerCode
        // "013".
        activity.clear();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("innerCode", "013");
        resultIntent.putExtra("message", "获取付费信息失败，请稍候重试!");
        activity.activateReport();
        activity.setResult(RET_VIEW_FAIL, resultIntent);
        activity.finish();
      }
    }
  }
}
