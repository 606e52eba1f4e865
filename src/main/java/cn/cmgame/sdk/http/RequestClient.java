/*
 * Shared HTTP client that runs BaseRequest objects on a small thread pool and hands their results
 * back through an Android Handler. On a worker thread, each task arms a timeout on the handler,
 * signs and executes the request, then removes the timeout and posts deliverResult. If the timeout
 * fires first, it cancels the request and posts the delivery itself. Interceptors request gzip and
 * unwrap gzip-encoded responses. A thread-safe connection manager lets several workers share one
 * client.
 */
package cn.cmgame.sdk.http;

import android.os.Handler;

import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.SdkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HttpContext;

public class RequestClient extends DefaultHttpClient {
	final ExecutorService executor = new RequestExecutor();

	private static final int CORE_POOL_SIZE = 2;
	private static final int MAX_POOL_SIZE = 4;
	private static final int KEEP_ALIVE_SECONDS = 30;


	/**
	 * A ThreadPoolExecutor that logs runnables it cannot accept.
	 *
	 */
	private final class RequestExecutor extends ThreadPoolExecutor {
		RequestExecutor() {
			// Two core threads, at most four, with idle extra threads kept for 30 s, and tasks
			// waiting in a LinkedBlockingQueue.
			super(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,

			new LinkedBlockingQueue(), new RejectedExecutionHandler() {

				@Override
				public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
					// A rejected runnable is only logged and dropped, so its request gets no
					// callback.
					CommonUtil.logDebug("HTTPClient", "Can't submit runnable " + runnable.toString());
				}
			});
		}
	}

	private static class GzipEntity extends HttpEntityWrapper {
		public GzipEntity(HttpEntity wrapped) {
			super(wrapped);
		}

		@Override
		public InputStream getContent() throws IOException, IllegalStateException {
			InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength() {
			// length of ungzipped content is not known
			return -1;
		}
	}

	static final ClientConnectionManager createConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// Every client construction replaces this static field, so it holds the manager of the
		// most recently built client.
		connectionManager = new ThreadSafeClientConnManager(new BasicHttpParams(), registry);
		return connectionManager;
	}


	private static ClientConnectionManager connectionManager;
	private Handler handler;

	public RequestClient(Handler handler) {
		super(createConnectionManager(), new BasicHttpParams());
		this.handler = handler;

		this.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
				// Adds gzip only when the request has not already set its own encoding preference.
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
			}
		});

		this.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					return;
				}
				Header ceheader = entity.getContentEncoding();
				if (ceheader != null) {
					HeaderElement[] codecs = ceheader.getElements();
					if (codecs != null) {
						for (int i = 0; i < codecs.length; i++) {
							// The entity is wrapped at most once, on the first gzip element; other
							// encodings are left untouched.
							if (codecs[i].getName().equalsIgnoreCase("gzip")) {
								response.setEntity(new GzipEntity(response.getEntity()));
								return;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Executes http request with the given request with the timeout as
	 * specified by the Request object.
	 *
	 */
	public final void enqueue(final BaseRequest request) {
		executeWithTimeout(request, request.getTimeout());
	}

	/**
	 * Executes http request with the given request with the specified timeout.
	 */
	public final void executeWithTimeout(final BaseRequest request, final long timeoutMillis) {

		final Runnable deliver = new Runnable() {
			@Override
			public void run() {
				request.deliverResult();
			}
		};

		// deliverResult is guarded by BaseRequest's delivered flag, so whichever of the timeout or
		// normal completion posts first reports, and the later post does nothing.
		final Runnable timeout = new Runnable() {
			@Override
			public void run() {
				request.cancel();
				handler.post(deliver);
			}
		};

		final Runnable command = new Runnable() {
			@Override
			public void run() {
				// The timeout starts when a worker picks up the task, so time spent waiting in the
				// queue is not counted.
				handler.postDelayed(timeout, timeoutMillis);

				RequestSigner signer;
				// Requests returning true from useRsaSignature use the fixed key pair; all others
				// use SdkInfo's app key and secret.
				if(request.useRsaSignature()){
					signer = new RequestSigner("SIGNATURE_KEY_PLACEHOLDER","SIGNATURE_SECRET_PLACEHOLDER");
				}else{
					signer = new RequestSigner(SdkInfo.appKey, SdkInfo.appSecret);
				}
				
				request.sign(signer);
				request.execute();

				// Removing the pending timeout first stops it from cancelling, and overwriting the
				// body of, a request that has already finished.
				handler.removeCallbacks(timeout);
				handler.post(deliver);
			}
		};

		executor.submit(command);
	}
}
