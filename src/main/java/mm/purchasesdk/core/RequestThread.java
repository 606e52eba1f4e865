/*
 * Runs purchase work on a background HandlerThread: SDK init, authorization, order and status
 * queries, unsubscription, product info and pre-query. Each step calls a manager, records its code
 * through PurchaseCode_ or PurchaseManager.setResultCode, and posts a message to messageHandler.
 * The message's what value names the kind of result: 0 init, 2 billing status, 3 unsubscribe, 4
 * auth, 7 product info, 13 pre-query, and SdkConfig.requestType for order queries. A retryable
 * code leads to a one-second sleep and another attempt, until the shared startTime is older than a
 * timeout. Native methods are bound through JniLib at class load.
 */
package mm.purchasesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.billing.PurchaseManager;
import mm.purchasesdk.core.auth2.AuthManager;
import mm.purchasesdk.core.billing.BillingManager;
import mm.purchasesdk.core.prequery.PreQueryConfig;
import mm.purchasesdk.core.product.ProductInfoManager;
import mm.purchasesdk.core.query.QueryManager;
import mm.purchasesdk.core.sms.SMSReceiverWeak;
import mm.purchasesdk.core.sms.SmsVerifier;
import mm.purchasesdk.core.unsubscribe.UnSubscribeManager;
import mm.purchasesdk.core.utils.CountdownTimer;
import mm.purchasesdk.core.utils.DeviceInfo;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.NetworkChecker;
import mm.purchasesdk.core.utils.SdkConfig;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.service.BillingClient;
import mm.purchasesdk.service.ConnectionManager;
import mm.purchasesdk.service.SdkBootstrap;

public class RequestThread extends HandlerThread {
    private static final String TAG = "MessageRequestThread";

    /**
     * Set to true only when authorization is refused during a billing request, just before the
     * status query starts.
     */
    private boolean resendPending;
    private Context context;
    /**
     * Marks that checkAuth reached a final answer: authorized, refused, or gave up.
     */
    private boolean authCompleted;
    private boolean initialized;
    /**
     * Created by the first preQuery call and reused afterwards.
     */
    private PreQueryConfig preQueryConfig;
    /**
     * Start of the current retry window in epoch milliseconds, where 0 means no window is open.
     * Every retrying step opens the window when it is 0. Only checkAuth's final branches and the
     * last branch of queryStatusWithSms set it back to 0.
     */
    private long startTime;
    /**
     * Created once on the first SMS verification and reused, with a fresh timer attached each
     * time.
     */
    private SMSReceiverWeak smsReceiver;
    /**
     * Retry window for the auth, order, unsubscribe and status steps; with a 1000 ms sleep per
     * attempt, 30000 ms allows about thirty retries.
     */
    private long timeoutMillis;
    /**
     * Shorter 5000 ms window used only by preQuery, which allows about five one-second retries.
     */
    private long preQueryTimeoutMillis;
    private boolean authRejected;
    /**
     * Handler that queryOrder and queryStatusWithSms post their retries to, so those retries run
     * again as queued messages rather than by recursion.
     */
    private Handler handler;
    /**
     * Receives every result message and the onAuthRejected callback.
     */
    private CommandDispatcher messageHandler;

    // 本地方法由 JniLib 在类加载时注册
    static {
        JniLib.a(RequestThread.class, 109);
    }

    public native void IIIiIIiiII(Context context);

    public native void IiIIIiIiII();

    public native Handler IiiiiiiiiI_2();

    public native void IiiiiiiiiI_3();

    public native void IiiiiiiiiI(Context context);

    public native void IiiiiiiiiI(CommandDispatcher dispatcher);

    public native boolean IiiiiiiiiI_4();

    public native void iIiiiiIIiI();

    protected native void iIiiiiIiiI();

    public native void iIiiiiIiiI(Context context);

    /**
     * Stores the product query code as the status code and reports it as what 7; the result code
     * is set before the send, so it is in place when the message is handled.
     */
    private void requestProductInfo() {
        PurchaseCode_.setStatusCode(ProductInfoManager.queryProductInfo(this.context));
        Message message = this.messageHandler.obtainMessage();
        message.what = 7;
        PurchaseManager.getInstance().setResultCode(PurchaseCode_.getStatusCode());
        message.sendToTarget();
    }

    /**
     * Authorization is a three-state Boolean: null means undecided, true means authorized and
     * false means refused. Each final branch clears startTime and sets authCompleted, and only the
     * undecided branch can retry.
     */
    private void checkAuth() {
        Logger.debug(TAG, StringUtil.decode(""));
        // Opens the timeout window on the first attempt only, so retries keep the original start.
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        Boolean authorized = AuthManager.checkAuthorized(this.context);
        // Read after the check, so it holds the status code current at that point.
        String statusCode = PurchaseCode_.getStatusCode();
        Logger.debug(TAG, StringUtil.decode("") + statusCode);
        if (authorized == null) {
            // If the result is undecided, the status is one of two retryable codes and less than
            // 30 s have passed, it waits a second and reruns initSdk rather than calling checkAuth
            // again. initSdk re-initializes and posts a fresh init result.
            if ((StringUtil.decode("").equals(statusCode) || StringUtil.decode("").equals(statusCode)) && System.currentTimeMillis() - this.startTime < this.timeoutMillis) {
                SystemClock.sleep(1000);
                initSdk();
            } else {
                // Gave up: the last status code becomes the result, and the request counts as
                // completed but not refused.
                this.startTime = 0;
                PurchaseManager.getInstance().setResultCode(statusCode);
                this.authRejected = false;
                this.authCompleted = true;
                PurchaseManager.getInstance().setAuthRejected(this.authRejected);
                // Only a billing request gets the what 2 continuation; other callers just have the
                // stored result.
                if (PurchaseManager.getInstance().isBillingRequest()) {
                    Message message = this.messageHandler.obtainMessage();
                    message.what = 2;
                    message.sendToTarget();
                }
            }
        } else if (authorized.booleanValue()) {
            this.startTime = 0;
            PurchaseManager.getInstance().setResultCode(StringUtil.decode(""));
            this.authCompleted = true;
            if (PurchaseManager.getInstance().isBillingRequest()) {
                Message message = this.messageHandler.obtainMessage();
                message.what = 2;
                message.sendToTarget();
            }
        } else {
            // Refused: drop the connection and tell the dispatcher; for a billing request, set
            // resendPending and go straight to the status query.
            this.startTime = 0;
            this.authRejected = true;
            this.authCompleted = true;
            PurchaseManager.getInstance().setAuthRejected(this.authRejected);
            Logger.debug(TAG, StringUtil.decode(""));
            ConnectionManager.getInstance(this.context).disconnect();
            this.messageHandler.onAuthRejected();
            if (PurchaseManager.getInstance().isBillingRequest()) {
                this.resendPending = true;
                // PurchaseManager's rejected flag was set just above, and the SMS branch of
                // queryStatusWithSms needs that flag to read false.
                queryStatusWithSms();
            }
        }
    }

    /**
     * Posts what 4. When authorization is explicitly refused (false, not null) the status code is
     * overwritten first; otherwise the existing status code is reported.
     */
    private void sendAuthResult() {
        Boolean authorized = AuthManager.checkAuthorized(this.context);
        if (authorized != null && !authorized.booleanValue()) {
            PurchaseCode_.setStatusCode(StringUtil.decode(""));
        }
        Message message = this.messageHandler.obtainMessage();
        message.what = 4;
        PurchaseManager.getInstance().setResultCode(PurchaseCode_.getStatusCode());
        message.sendToTarget();
    }

    /**
     * Prepares the bootstrap, runs checkAuth synchronously, and returns the same decoded constant
     * whatever checkAuth concluded.
     */
    private String runAuthCheck() {
        SdkBootstrap.prepare();
        checkAuth();
        return StringUtil.decode("");
    }

    /**
     * Loads the config, initializes SdkBootstrap with the app id and key, decides whether SMS is
     * available and posts the init result as what 0. Bootstrap initialize and prepare run before
     * any BillingClient call, and complete and start run before the result is posted.
     */
    private void initSdk() {
        Logger.debug(TAG, StringUtil.decode(""));
        SdkConfig.load("");
        String code = StringUtil.decode("");
        SdkBootstrap.initialize(this.context, PurchaseManager.getInstance().getAppId(), PurchaseManager.getInstance().getAppKey());
        SdkBootstrap.prepare();
        boolean simReady = DeviceInfo.isSimReady();
        boolean smsCapable = NetworkChecker.isSmsCapable(this.context);
        Logger.debug(TAG, StringUtil.decode("") + simReady + StringUtil.decode("") + smsCapable);
        // SMS counts as available only when the SIM is ready and the device can also send SMS.
        DeviceInfo.setSmsAvailable(Boolean.valueOf(simReady && smsCapable));
        Logger.debug(TAG, StringUtil.decode("") + DeviceInfo.isSmsAvailable());
        // For a non-zero request type, the init code comes from BillingClient when SMS works and
        // is a fixed decoded code otherwise.
        if (SdkConfig.requestType != 0) {
            if (DeviceInfo.isSmsAvailable()) {
                BillingClient.init(this.context);
                code = BillingClient.fetchStatusCode(this.context);
                Logger.debug(TAG, StringUtil.decode("") + code);
                if (!StringUtil.decode("").equals(code)) {
                }
            } else {
                code = StringUtil.decode("");
            }
        }
        SdkBootstrap.complete();
        SdkBootstrap.start(this.context);
        Logger.debug(TAG, StringUtil.decode(""));
        sendInitResult(code);
        // With request type 0 the init result has already been posted. This extra BillingClient
        // request only logs a non-zero response or an exception and never changes what was
        // reported.
        if (SdkConfig.requestType == 0) {
            Logger.info(TAG, StringUtil.decode(""));
            Logger.info(TAG, StringUtil.decode(""));
            Logger.info(TAG, StringUtil.decode("") + Thread.currentThread().getName() + StringUtil.decode("") + Thread.currentThread().getId());
            // Skipped entirely when SMS or the network is unavailable.
            if (DeviceInfo.isSmsAvailable() && NetworkChecker.isNetworkAvailable(this.context)) {
                Logger.info(TAG, StringUtil.decode(""));
                try {
                    Logger.info(TAG, StringUtil.decode(""));
                    BillingClient.init(this.context);
                    Logger.debug(TAG, StringUtil.decode(""));
                    int responseCode = BillingClient.execute(BillingClient.createRequest(), null).getResult();
                    if (responseCode != 0) {
                        Logger.warn(TAG, StringUtil.decode("") + responseCode);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, StringUtil.decode(""), e);
                }
            }
            Logger.info(TAG, StringUtil.decode(""));
        }
    }

    /**
     * Stores the code as the result before posting what 0, so it is in place when the dispatcher
     * handles the message.
     */
    private void sendInitResult(String code) {
        Logger.debug(TAG, StringUtil.decode(""));
        Message message = this.messageHandler.obtainMessage();
        message.what = 0;
        PurchaseManager.getInstance().setResultCode(code);
        message.sendToTarget();
    }

    /**
     * Order query with retry: a retryable result within 30 s sleeps one second and posts what 0 to
     * this thread's handler to try again. Any other result, or a timed-out window, is reported.
     */
    private void queryOrder() {
        String result = QueryManager.query(this.context);
        Logger.debug(TAG, StringUtil.decode("") + result);
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        if (!(StringUtil.decode("").equals(result) || StringUtil.decode("").equals(result)) || System.currentTimeMillis() - this.startTime >= this.timeoutMillis) {
            // A non-empty result reports the status code already held by PurchaseCode_. An empty
            // result sets a fixed decoded code and reports that instead.
            if (result.compareTo("") != 0) {
                sendQueryResult(PurchaseCode_.getStatusCode());
            } else {
                PurchaseCode_.setStatusCode(StringUtil.decode(""));
                sendQueryResult(StringUtil.decode(""));
            }
        } else {
            SystemClock.sleep(1000);
            Message message = this.handler.obtainMessage();
            message.what = 0;
            message.sendToTarget();
        }
    }

    /**
     * Uses SdkConfig.requestType as the what value, so the result arrives under the current
     * request type's code.
     */
    private void sendQueryResult(String code) {
        Message message = this.messageHandler.obtainMessage();
        message.what = SdkConfig.requestType;
        PurchaseManager.getInstance().setResultCode(code);
        message.sendToTarget();
    }

    /**
     * Unsubscribes the current pay code. Unlike queryOrder, its retry message (what 0) goes to
     * messageHandler, not to this thread's handler. The final result is stored as the status and
     * posted as what 3.
     */
    private void unsubscribe() {
        String result = new UnSubscribeManager().unsubscribe(this.context, PurchaseManager.getInstance().getAppId(), PurchaseManager.getInstance().getPayCode());
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        if ((StringUtil.decode("").equals(result) || StringUtil.decode("").equals(result)) && System.currentTimeMillis() - this.startTime < this.timeoutMillis) {
            SystemClock.sleep(1000);
            Message message = this.messageHandler.obtainMessage();
            message.what = 0;
            message.sendToTarget();
            return;
        }
        PurchaseCode_.setStatusCode(result);
        Message message2 = this.messageHandler.obtainMessage();
        message2.what = 3;
        PurchaseManager.getInstance().setResultCode(result);
        message2.sendToTarget();
    }

    /**
     * Pre-query with a 5000 ms window. Each retry calls this method again after a one-second
     * sleep, so every retry adds a stack frame.
     */
    private void preQuery(OnPurchaseListener onPurchaseListener) {
        if (this.preQueryConfig == null) {
            this.preQueryConfig = new PreQueryConfig();
        }
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        String code = this.preQueryConfig.query(this.context);
        // The first code is reported as it is.
        if (code.equals(StringUtil.decode(""))) {
            sendPreQueryResult(onPurchaseListener, code);
        } else if (code.equals(StringUtil.decode(""))) {
            try {
                BillingClient.init(this.context);
                String preQueryCode = BillingClient.fetchPreQueryCode(this.context);
                if (preQueryCode.equals(StringUtil.decode(""))) {
                    sendPreQueryResult(onPurchaseListener, this.preQueryConfig.query(this.context));
                } else {
                    sendPreQueryResult(onPurchaseListener, preQueryCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code.equals("") || ((code.equals(StringUtil.decode("")) && System.currentTimeMillis() - this.startTime < this.preQueryTimeoutMillis))) {
            SystemClock.sleep(1000);
            preQuery(onPurchaseListener);
        } else {
            // Any other code is reported, as is the specific code once the window has passed.
            sendPreQueryResult(onPurchaseListener, code);
        }
    }

    /**
     * Billing status query. The SMS path needs four things: the status matches one code, SMS pay
     * is enabled, authorization was not refused and no request is pending. That path then
     * recomputes SMS availability before sending.
     */
    private void queryStatusWithSms() {
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        String status = BillingManager.queryStatus(this.context);
        Logger.debug(TAG, StringUtil.decode("") + status);
        Logger.info(TAG, StringUtil.decode("") + status + StringUtil.decode("") + PurchaseManager.getInstance().isSmsPayEnabled());
        Logger.info(TAG, StringUtil.decode("") + PurchaseManager.getInstance().isAuthRejected());
        boolean noPendingRequest = PurchaseManager.getInstance().getPendingRequest() == null;
        Logger.info(TAG, StringUtil.decode("") + noPendingRequest);
        if (StringUtil.decode("").equals(status) && PurchaseManager.getInstance().isSmsPayEnabled() && !PurchaseManager.getInstance().isAuthRejected() && noPendingRequest) {
            DeviceInfo.setSmsAvailable(Boolean.valueOf(!DeviceInfo.isSimReady() ? false : NetworkChecker.isSmsCapable(this.context)));
            if (DeviceInfo.isSmsAvailable()) {
                Logger.debug(TAG, StringUtil.decode(""));
                // The countdown of 60 is shared by the receiver and SmsVerifier.send.
                CountdownTimer timer = new CountdownTimer(60);
                if (null == this.smsReceiver) {
                    this.smsReceiver = new SMSReceiverWeak();
                }
                this.smsReceiver.setTimer(timer);
                // Runs after the receiver gets its timer and before the SMS is sent.
                iIiiiiIiiI(this.context);
                // The what 2 message is handed to SmsVerifier.send instead of being sent here, so
                // the verification flow decides when the result is posted.
                Message obtainMessage = this.messageHandler.obtainMessage();
                obtainMessage.what = 2;
                SmsVerifier.send(this.context, timer, obtainMessage, this.smsReceiver);
                return;
            }
            // SMS is not available, so the status is reported as it is.
            Logger.debug(TAG, StringUtil.decode(""));
            PurchaseCode_.setStatusCode(status);
            Logger.debug(TAG, StringUtil.decode("") + status);
            Message obtainMessage2 = this.messageHandler.obtainMessage();
            obtainMessage2.what = 2;
            PurchaseManager.getInstance().setResultCode(PurchaseCode_.getStatusCode());
            obtainMessage2.sendToTarget();
        } else if ((StringUtil.decode("").equals(status) || StringUtil.decode("").equals(status)) && System.currentTimeMillis() - this.startTime < this.timeoutMillis) {
            SystemClock.sleep(1000);
            Message obtainMessage3 = this.handler.obtainMessage();
            obtainMessage3.what = 2;
            obtainMessage3.arg1 = 1;
            obtainMessage3.sendToTarget();
        } else {
            // Final answer: close the window and report the status.
            this.startTime = 0;
            PurchaseCode_.setStatusCode(status);
            Logger.debug(TAG, StringUtil.decode("") + status);
            Message obtainMessage4 = this.messageHandler.obtainMessage();
            obtainMessage4.what = 2;
            PurchaseManager.getInstance().setResultCode(PurchaseCode_.getStatusCode());
            obtainMessage4.sendToTarget();
        }
    }

    /**
     * Starts with the window closed (startTime 0), a 30000 ms general timeout and a 5000 ms
     * pre-query timeout.
     */
    public RequestThread(String name) {
        super(name);
        this.resendPending = false;
        this.startTime = 0;
        this.timeoutMillis = 30000;
        this.preQueryTimeoutMillis = 5000;
        this.authRejected = false;
        this.authCompleted = false;
    }

    /**
     * Posts what 13 with the listener in obj, so the dispatcher can deliver the code to the caller
     * that asked.
     */
    private void sendPreQueryResult(OnPurchaseListener onPurchaseListener, String code) {
        Logger.debug(TAG, StringUtil.decode(""));
        Message obtainMessage = this.messageHandler.obtainMessage();
        PurchaseManager.getInstance().setResultCode(code);
        obtainMessage.what = 13;
        obtainMessage.obj = onPurchaseListener;
        obtainMessage.sendToTarget();
    }
}
