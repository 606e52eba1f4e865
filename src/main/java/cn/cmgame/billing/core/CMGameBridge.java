/*
 * Static entry point for the billing SDK. Each method forwards its arguments unchanged to the
 * static method of the same purpose on GameSession and returns that method's result. These cover
 * initialization, payment, availability query, exit, action-listener lookup and environment
 * setting. The bridge holds no state and makes no checks, so ordering rules and argument rules are
 * whatever GameSession enforces.
 */
package cn.cmgame.billing.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.cmgame.billing.api.CMGamePay;

public class CMGameBridge {

    public static void initialize(Activity activity, String contentId, String channelId, CMGamePay.IInitCallback initCallback) {
        GameSession.initSdk(activity, contentId, channelId, initCallback);
    }

    /**
     * Returns the View produced by GameSession.pay as-is.
     */
    public static View pay(Context context, boolean isFullScreen, boolean isFocusablePhone, String itemCode,
                           String cpOrderId, String itemInfo, int paySuc,
                           String cpParam, String extData, CMGamePay.IPayCallback payCallback) {
        return GameSession.pay(context, isFullScreen, isFocusablePhone, itemCode, cpOrderId, itemInfo, paySuc, cpParam, extData, payCallback);
    }

    public static void queryAvaliable(Context context, String contentId, String channelId, String itemCode, CMGamePay.IQueryCallback queryCallback) {
        GameSession.queryAvaliable(context, contentId, channelId, itemCode, queryCallback);
    }

    public static void exit() {
        GameSession.exit();
    }

    public static CMGamePay.IActionCallback getActionListener() {
        return GameSession.getActionCallback();
    }

    public static void setEnv(String value) {
        GameSession.setEnv(value);
    }

}
