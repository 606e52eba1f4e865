package cn.cmgame.sdk.channel;

import android.os.Handler;

/**
 * The pay channel of a session: holds the handler that its results are posted on.
 */
public class PayChannel {

	private final Handler handler;

	/**
	 * Fixed at construction; the handler's looper decides which thread results run on.
	 */
	public PayChannel(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}
}
