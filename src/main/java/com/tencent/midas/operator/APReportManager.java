/*
 * Holds report event names for the carrier billing screens as string constants. The "he" group
 * covers the plain and express flows and their yzm steps, and the "mm" group covers another
 * screen. APOperatorActivity records the "he" strings, but it passes them as literals, so editing
 * a value here does not change what that activity records.
 */
package com.tencent.midas.operator;

public class APReportManager
{

  /**
   * Names and values follow no single pattern (HF_MOBILE_HE_PAY_SHOW is "sdk.hf.mobile.he.show"),
   * so match events by value. This one is recorded for actionType 2 or 3 in the plain flow before
   * the yzm step.
   */
  public static final String HF_MOBILE_HE_BACK = "sdk.hf.mobile.he.back";

  /**
   * Recorded together with HF_MOBILE_HE_YZM_PAY_SHOW when the plain flow reports actionType 6,
   * which switches later events to the yzm step.
   */
  public static final String HF_MOBILE_HE_CLICK_YZM = "sdk.hf.mobile.he.yzm";

  public static final String HF_MOBILE_HE_PAY = "sdk.hf.mobile.he.pay";

  /**
   * Recorded for an express payment (actionType 1). Its close, back, change and yzm siblings
   * follow actionTypes 2, 3, 4 and 6.
   */
  public static final String HF_MOBILE_HE_PAY_EXPRESS = "sdk.hf.mobile.he.pay.express";

  public static final String HF_MOBILE_HE_PAY_EXPRESS_BACK = "sdk.hf.mobile.he.express.back";

  public static final String HF_MOBILE_HE_PAY_EXPRESS_CHANGE = "sdk.hf.mobile.he.express.change";

  public static final String HF_MOBILE_HE_PAY_EXPRESS_CLOSE = "sdk.hf.mobile.he.pay.express.close";

  /**
   * Recorded when the express pay view is first added, and again when actionType 7 leaves the
   * express yzm step.
   */
  public static final String HF_MOBILE_HE_PAY_EXPRESS_SHOW = "sdk.hf.mobile.he.express.show";

  public static final String HF_MOBILE_HE_PAY_EXPRESS_YZM = "sdk.hf.mobile.he.express.yzm";

  /**
   * Recorded when the plain pay view is first added, and again when actionType 7 leaves the plain
   * yzm step.
   */
  public static final String HF_MOBILE_HE_PAY_SHOW = "sdk.hf.mobile.he.show";

  /**
   * In the express yzm step, the pay, close, back and change events follow actionTypes 1, 2, 3 and
   * 4. The input tel, fetch sms code and input sms code events follow actionTypes 8, 5 and 9.
   */
  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS = "sdk.hf.mobile.he.yzm.pay.express";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_BACK = "sdk.hf.mobile.he.yzm.express.back";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_CHANGE = "sdk.hf.mobile.he.yzm.express.change";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_CLOSE = "sdk.hf.mobile.he.yzm.pay.express.close";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_FETCH_SMS_CODE = "sdk.hf.mobile.he.yzm.express.fetch.sms.code";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_INPUT_SMS_CODE = "sdk.hf.mobile.he.yzm.express.input.sms.code";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_INPUT_TEL = "sdk.hf.mobile.he.yzm.express.input.tel";

  /**
   * Recorded on entering the express yzm step, together with HF_MOBILE_HE_PAY_EXPRESS_YZM.
   */
  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_SHOW = "sdk.hf.mobile.he.yzm.express.show";

  public static final String HF_MOBILE_HE_PAY_YZM_EXPRESS_YZM = "sdk.hf.mobile.he.yzm.express.yzm";

  /**
   * The plain yzm step records this for both actionType 2 and actionType 3.
   */
  public static final String HF_MOBILE_HE_YZM_BACK = "sdk.hf.mobile.he.yzm.back";

  public static final String HF_MOBILE_HE_YZM_FETCH_SMS_CODE = "sdk.hf.mobile.he.yzm.fetch.sms.code";

  public static final String HF_MOBILE_HE_YZM_INPUT_SMS_CODE = "sdk.hf.mobile.he.yzm.input.sms.code";

  public static final String HF_MOBILE_HE_YZM_INPUT_TEL = "sdk.hf.mobile.he.yzm.input.tel";

  public static final String HF_MOBILE_HE_YZM_PAY = "sdk.hf.mobile.he.yzm.pay";

  public static final String HF_MOBILE_HE_YZM_PAY_SHOW = "sdk.hf.mobile.he.yzm.show";

  /**
   * The "mm" names are those that the mm channel's pay screen reports.
   */
  public static final String HF_MOBILE_MM_CANCEL = "sdk.hf.mobile.mm.cancel";

  public static final String HF_MOBILE_MM_CHANGE = "sdk.hf.mobile.mm.change";

  public static final String HF_MOBILE_MM_ERROR_INIT = "sdk.hf.mobile.mm.error.init";

  public static final String HF_MOBILE_MM_ERROR_LAUNCH = "sdk.hf.mobile.mm.error.launch";

  public static final String HF_MOBILE_MM_EXPRESS_CANCEL = "sdk.hf.mobile.mm.express.cancel";

  public static final String HF_MOBILE_MM_EXPRESS_CHANGE = "sdk.hf.mobile.mm.express.change";

  public static final String HF_MOBILE_MM_EXPRESS_PROTOCOL_AGREE = "sdk.hf.mobile.mm.express.protocol.agree";

  public static final String HF_MOBILE_MM_EXPRESS_PROTOCOL_DETAIL = "sdk.hf.mobile.mm.express.protocol.detail";

  public static final String HF_MOBILE_MM_EXPRESS_PROTOCOL_DISAGREE = "sdk.hf.mobile.mm.express.protocol.disagree";

  public static final String HF_MOBILE_MM_EXPRESS_SHOW = "sdk.hf.mobile.mm.express.show";

  public static final String HF_MOBILE_MM_EXPRESS_SURE = "sdk.hf.mobile.mm.express.sure";

  public static final String HF_MOBILE_MM_PROTOCOL_AGREE = "sdk.hf.mobile.mm.protocol.agree";

  public static final String HF_MOBILE_MM_PROTOCOL_DETAIL = "sdk.hf.mobile.mm.protocol.detail";

  public static final String HF_MOBILE_MM_PROTOCOL_DISAGREE = "sdk.hf.mobile.mm.protocol.disagree";

  public static final String HF_MOBILE_MM_SHOW = "sdk.hf.mobile.mm.show";

  public static final String HF_MOBILE_MM_SURE = "sdk.hf.mobile.mm.sure";
}
