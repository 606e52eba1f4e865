package cn.cmgame.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import cn.cmgame.billing.util.Const;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.NetworkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Describes one HTTP call through overridable hooks; RequestClient signs it, executes it on a
 * worker thread and delivers the outcome through onResponse at most once.
 */
public abstract class  BaseRequest {
    protected Context mContext;

    public BaseRequest(Context context, RequestClient client) {
        this.mContext = context;
        this.client = client;
    }

    public BaseRequest(Context context, RequestClient client, RequestParams params) {
        this.mContext = context;
        this.client = client;
        this.params = params;
    }

    protected static final String CODE_SUCCESS = "0";

    protected static final String CODE_FAILURE = "-1";

    protected static final String CODE_NETWORK_ERROR = "-2";

    protected static String TAG = "Request";


    // 默认最多请求2次
    private static final int MAX_RETRIES = 2;

    // 默认超时20s
    private static final long DEFAULT_TIMEOUT_MS = 20 * 1000L;

    /**
     * Shared by every request; filled on the first getUrl call and never reset.
     */
    private static String baseUrl = null;

    private RequestClient client;

    private RequestParams params;
    private HttpUriRequest request;
    private byte[] responseBody;
    private int statusCode;
    private HttpResponse response;
    /**
     * Guards deliverResult and deliverError so onResponse runs at most once, even when both the
     * timeout and the finished worker post a delivery.
     */
    private boolean delivered = false;

    private String signature = null;
    private String signatureKey = null;

    /**
     * The maximum number of attempts for the request in the face of errors.
     */
    public int getMaxRetries() {
        return MAX_RETRIES;
    }

    /**
     * The timeout of the request, in milliseconds.
     *
     * @return Return the number of milliseconds you wish to wait before timing
     * out and cancelling the request. Default is
     * {@code DEFAULT_TIMEOUT_MS}.
     */
    public long getTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    /**
     * Specify whether the request should send UID to the server or not. If yes,
     * the getUid() and getUb() must return a non-empty string. Otherwise the getUid
     * and getUb are ignored. Default is not to send the UID.
     *
     * @return true to indicate that the UID and UB must be sent to the server.
     * The request then has two extra headers containing the UID and UB. They
     * are identified by the "UID" and "UB" header names.
     */
    public boolean shouldSendUid() {
        return false;
    }

    /**
     * The unique ID to be send to the server, of the user performing the
     * request.
     *
     * @return The UID string.
     */
    public String getUid() {
        return null;
    }

    /**
     * The UB value to be sent to the server along with the UID.
     *
     * @return The UB string.
     */
    public String getUb() {
        return null;
    }

    /**
     * Specify whether the request should be signed or not. If yes, the
     * signature and the signer's key are added to the outgoing request as two
     * extra headers, named by {@link #signature()} and {@link #getKeyHeader()}.
     * Default is to use signatures.
     *
     * @return true to indicate that a signature is required, false otherwise.
     */
    public boolean needsSignature() {
        return true;
    }

    /**
     * Whether the request is signed as a POST request regardless of
     * {@link #getMethod()}.
     *
     * @return true to sign as POST, false to sign with {@link #getMethod()}
     */
    public boolean usePost() {
        return true;
    }

    public boolean useRsaSignature() {
        return true;
    }

    public String signature() {
        return "X-OF-Signature";
    }

    public String getKeyHeader() {
        return "X-OF-Key";
    }

    public abstract void onResponse(int statusCode, byte[] body, Header[] headers);

    public String getMethod() {
        return "GET";
    }

    public String getPath() {
        return "";
    }

    public String getBody() {
        return null;
    }

    public RequestParams getExtraParams() {
        return null;
    }

    /**
     * Extra request headers, one per pair. Default is none.
     */
    public RequestParams getHeaders() {
        return null;
    }

    public boolean sendCommonHeaders() {
        return true;
    }

    public String getApiVersion() {
        return "1.8";
    }

    /**
     * The path is appended with no separator, so it must start with "/" or be empty: "/login"
     * gives ".../center/login".
     */
    public String getUrl() {
        if (baseUrl == null) {
            baseUrl = "http://gamecenter.example/center";
        }
        return baseUrl + getPath();
    }

    /**
     * Signs this request using the given signer.
     *
     * @param signer The request signer
     */
    public final void sign(RequestSigner signer) {
        // Guarantees a non-null list, because the signer reads params and buildRequest merges it.
        if (params == null) {
            params = new RequestParams();
        }
        if (needsSignature()) {
            // The signed method can differ from the one sent: with usePost true, the default, a
            // GET is still signed as "POST".
            String method = (!usePost() ? getMethod() : "POST");
            signature = signer.sign(getPath(), method, params);
            signatureKey = signer.getKey();
        }
    }

    protected HttpUriRequest buildRequest() {
        String method = getMethod();
        HttpUriRequest reqObj = null;
        // Builds a fresh list so merging getExtraParams leaves the signed params unchanged; the
        // extra params are not covered by the signature.
        RequestParams allParams = new RequestParams();
        if (params != null && params.getPairs() != null) {
            allParams.getPairs().addAll(params.getPairs());
        }
        if (getExtraParams() != null) {
            allParams.getPairs().addAll(getExtraParams().getPairs());
        }
        // Any method other than "GET" is sent as a POST.
        if (method.equals("GET")) {
            String originalUrl = getUrl();
            String queryString = allParams.toQueryString();
            String url = originalUrl;
            // toQueryString returns null when there are no params, leaving the URL unchanged;
            // names and values are appended as they are, without percent-encoding.
            if (queryString != null) {
                url += (originalUrl.contains("?") ? "&" : "?") + queryString;
            }
            reqObj = new HttpGet(url);
        } else {
            reqObj = new HttpPost(getUrl());
            String xmlBody = getBody();
            try {
                // A non-empty body is sent as XML and the params are then not sent at all;
                // otherwise the params go as a form.
                if (!TextUtils.isEmpty(xmlBody)) {
                    StringEntity se = new StringEntity(xmlBody, "UTF-8");
                    se.setContentType("text/xml; charset=" + "UTF-8");
                    ((HttpEntityEnclosingRequestBase) reqObj).setEntity(se);
                } else {
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(allParams.getPairs(), "UTF-8");
                    entity.setContentType("application/x-www-form-urlencoded; charset=" + "UTF-8");
                    ((HttpEntityEnclosingRequestBase) reqObj).setEntity(entity);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace(System.err);
            }
        }
        // UID and UB must both be non-empty; if either is empty, neither header is sent.
        if (shouldSendUid() && !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getUb())) {
            reqObj.addHeader("UID", getUid());
            reqObj.addHeader("UB", getUb());
        }

        // Present only if sign ran with needsSignature true and the signer returned a value.
        if (needsSignature() && signature != null && signatureKey != null) {
            reqObj.addHeader(signature(), signature);
            reqObj.addHeader(getKeyHeader(), signatureKey);
        }

        if (getHeaders() != null) {
            for (NameValuePair pair : getHeaders().getPairs()) {
                reqObj.addHeader(pair.getName(), pair.getValue());
            }
        }

        reqObj.addHeader("OS_TYPE", "1");

        reqObj.addHeader("Accept", "application/xml");
        reqObj.addHeader("Response-Type", "xml");

        if (sendCommonHeaders()) {
            reqObj.addHeader("platform", "Android");
            reqObj.addHeader("apiVersion", getApiVersion());
            reqObj.addHeader("SDKVersion", "61004");
            reqObj.addHeader("imei", Const.deviceId);
            reqObj.addHeader("imsi", Const.simCardId);
            // Repeats the signature under another header name; it is null when the request was not
            // signed.
            reqObj.addHeader("signer", signature);
            reqObj.addHeader("sdkSessionId", Const.sdkSessionId);
        }

        return reqObj;
    }

    /**
     * Returns null for a relative URI, so client.execute gets no explicit target host.
     */
    private HttpHost toHttpHost(HttpUriRequest request) {
        final URI uri = request.getURI();
        if (uri.isAbsolute()) {
            return new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
        } else {
            return null;
        }
    }

    /**
     * Marks a locally produced message; status 0 is outside 200..299, so subclasses treat it as an
     * error.
     */
    private final void setBodyText(String bodyText) {
        responseBody = bodyText.getBytes();
        statusCode = 0;
    }

    /**
     * Blocks the calling worker thread. Only an exception causes another attempt, and any HTTP
     * status ends the loop; with MAX_RETRIES at 2 there is at most one retry.
     */
    public final void execute() {
        int retries = getMaxRetries();
        request = buildRequest();
        responseBody = null;

        while (responseBody == null && retries > 0)
            try {
                HttpHost host = null;
                CommonUtil.logDebug(TAG, "url=" + request.getURI().toString() + ", proxy=" + NetworkUtil.isCmwapActive());
                // route through the proxy when the network requires it
                if (NetworkUtil.isCmwapActive()) {
                    host = new HttpHost("10.0.0.172", 80, "http");
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
                } else {
                    // The client is shared, so a proxy set for an earlier request must be removed
                    // here or it would stay in effect.
                    client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
                }
                host = toHttpHost(request);
                client.execute(host, request, new ResponseHandler<Object>() {
                    @Override
                    public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                        HttpEntity entity = response.getEntity();

                        // Set before anything is read, so a response with no entity still counts
                        // as received and ends the retry loop.
                        responseBody = new byte[0];
                        statusCode = response.getStatusLine().getStatusCode();

                        if (entity != null) {
                            responseBody = EntityUtils.toByteArray(entity);

                            // A body shorter or longer than the declared Content-Length is
                            // reported as status 0. GzipEntity reports -1, so gzip responses skip
                            // this check.
                            if (entity.getContentLength() >= 0 && entity.getContentLength() != responseBody.length) {
                                statusCode = 0;
                            }
                            entity.consumeContent(); // Must always call this to release inner connection.
                        }
                        BaseRequest.this.response = response;
                        return null;
                    }
                });

                // Clearing the field makes a later cancel skip abort.
                request = null;
                break;
            } catch (Exception e) {
                e.printStackTrace();
                retries--;

                // After the last failed attempt, the exception text becomes the body, with status
                // 0.
                if (retries <= 0) {
                    setBodyText(TextUtils.isEmpty(e.getMessage()) ? "请求失败，请稍后重试！"
                            : e.getMessage());
                    break;
                }
            }

        // Fallback for when the loop ran no attempt, for example when getMaxRetries returns 0 or
        // less.
        if (responseBody == null) {
            setBodyText("请求失败，请稍后重试！");
        }
    }

    public final void deliverResult() {
        if (!delivered) {
            delivered = true;

            // Headers are null when no response arrived.
            Header[] headers = (response != null ? response.getAllHeaders() : null);

            onResponse(statusCode, responseBody, headers);
            response = null;
        }
    }

    public final void deliverError(String errMessage) {
        if (!delivered) {
            delivered = true;
            // Status 0 marks this as a local failure for the subclasses.
            setBodyText(TextUtils.isEmpty(errMessage) ? "请求失败，请稍后重试！" : errMessage);

            onResponse(statusCode, responseBody, null);
            response = null;
        }
    }

    /**
     * Fails at once on the caller's thread when there is no client or no connected network;
     * otherwise the request is queued.
     */
    public void start() {
        if (client == null) {
            deliverError("No HTTP Client");
        } else if (!CommonUtil.isNetworkConnected(this.mContext)) {
            deliverError("找不到可用网络，请设置网络后重试！");
        } else {
            client.enqueue(this);
        }
    }

    /**
     * Called by the timeout: aborts the in-flight request and stores a timeout message with status
     * 0.
     */
    public void cancel() {
        // Clears the field before aborting, through a local copy.
        HttpUriRequest oldRequest = request;
        request = null;

        if (oldRequest != null) {
            try {
                oldRequest.abort();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        responseBody = "请求超时！".getBytes();
        statusCode = 0;
    }
}
