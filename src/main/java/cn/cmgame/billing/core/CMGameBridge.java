package cn.cmgame.billing.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.cmgame.billing.api.CMGamePay;

public class CMGameBridge {

    public static void initialize(Activity activity, String nickname, String gameid, CMGamePay.IInitCallback initCallback) {
        GameSession.initSdk(activity, nickname, gameid, initCallback);
    }

    public static View pay(Context context, boolean isLandscape, boolean navigationmenu, String channelname,
                           String packer, String channelcode, int amount,
                           String payCode, String productDesn, CMGamePay.IPayCallback payCallback) {
        return GameSession.pay(context, isLandscape, navigationmenu, channelname, packer, channelcode, amount, payCode, productDesn, payCallback);
    }

    public static void queryAvaliable(Context context, String nickname, String gameid, String contentCode, CMGamePay.IQueryCallback Callback) {
        GameSession.queryAvaliable(context, nickname, gameid, contentCode, Callback);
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
