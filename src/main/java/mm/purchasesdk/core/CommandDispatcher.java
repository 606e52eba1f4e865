/*
 * Routes purchase-flow outcomes to an OnPurchaseListener and, for some result codes, to dialogs
 * through a PurchaseViewManager. As a Handler it receives messages in handleMessage, whose body,
 * like most methods here, is native; the Java-side pieces are notifyPreQueryFinish and
 * dispatchResult. Both read the listener field, which no Java code here assigns, so it must be set
 * before either runs or they fail with NullPointerException. The constructor only stores the core,
 * the request thread and the view manager.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bangcle.andjni.JniLib;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.billing.PurchaseManager;
import mm.purchasesdk.core.codec.BaseConfig;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.PurchaseViewManager;

public class CommandDispatcher extends Handler {
    private OnPurchaseListener listener;
    private PurchaseViewManager viewManager;
    private View view;
    /**
     * Read by dispatchResult when it shows the result dialog; the constructor does not assign it.
     */
    private Context context;
    private Handler handler;
    private static final String EMPTY_STRING = "";
    private PurchaseCore purchaseCore;
    private RequestThread requestThread;

    static {
        // Runs once when the class loads, before any native method of this class can be invoked.
        JniLib.a(CommandDispatcher.class, 79);
    }

    public CommandDispatcher(PurchaseCore core, RequestThread requestThread, PurchaseViewManager viewManager) {
        this.requestThread = requestThread;
        purchaseCore = core;
        this.viewManager = viewManager;
    }

    public native void IiiiiiiiiI(Context context);

    public native void IiiiiiiiiI(Context context, Handler callbackHandler, String code, PurchaseViewManager viewManager);

    public native void IiiiiiiiiI(Context context, Handler callbackHandler, String code, boolean flag, PurchaseViewManager viewManager);

    public native void IIIiIIiiII();

    public native void IiiiiiiiiI_3();

    public native void IiiiiiiiiI(Handler callbackHandler);

    public native void IiiiiiiiiI(Handler firstHandler, Handler secondHandler, String code);

    public native void IIIiIIiiII(String code, HashMap<String, Object> params);

    @Override
    public native void handleMessage(Message message);

    /**
     * Reports the pre-query outcome. A code equal to the decoded constant counts as success and
     * goes out with an empty error string; any other code is reported as failure and passed on as
     * the error. Both branches attach the same pre-query info from the PurchaseManager singleton.
     */
    private void notifyPreQueryFinish(String code, HashMap<String, Object> params) {
        Logger.log(BaseConfig.decode(""),
                new StringBuilder().insert(0, PurchaseViewManager.decode("")).append(code).toString());
        if (BaseConfig.decode("").compareTo(code) == 0) {
            listener.onPreQueryFinish("", true, "", PurchaseManager.getInstance().getPreQueryInfo());
        } else {
            listener.onPreQueryFinish("", false, code, PurchaseManager.getInstance().getPreQueryInfo());
        }
    }

    public native void IiiiiiiiiI(String code);

    public native void IIIiIIiiII(String code);

    public native void IiIIIiIiII(String code);

    public native void IiiiiiiiiI(Context context, PurchaseViewManager viewManager, String code);

    public native void IiiiiiiiiI(String code, HashMap<String, Object> params, Context context, PurchaseViewManager viewManager);

    private void dispatchResult(int code) {
        // Taken before the listener call, so the reported time marks when dispatch started rather
        // than when the callback returned.
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println(new StringBuilder().insert(0, PurchaseViewManager.decode("")).append(code)
                .toString());
        listener.onResult(BaseConfig.decode(""),
                PurchaseManager.getInstance().getResultInfo(), currentTimeMillis, code, null);
        // these result codes additionally show a dialog with the code
        switch (code) {
            case PurchaseCode_.TT_ACTIONTYPE_CANCEL:
            case PurchaseCode_.TT_ACTIONTYPE_CHANAGE:
                // String concatenation turns the int into decimal text, so a code of 401 is passed
                // as "401".
                IiiiiiiiiI(context, viewManager, "" + code);
                break;
            default:
                break;
        }
    }

    public native void IiiiiiiiiI(OnPurchaseListener purchaseListener);

    public native void iIiiiiIiiI(String message);

    public native View IiiiiiiiiI();

    public native PurchaseViewManager IiiiiiiiiI_2();

}
