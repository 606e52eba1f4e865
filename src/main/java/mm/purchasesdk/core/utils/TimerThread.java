/*
 * A Thread subclass that keeps a millisecond timeout from its constructor, a running flag and a
 * ResultCallback listener; its run body and flag accessors are native.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public class TimerThread extends Thread {
	private int interval;
	private final String name = "Timer";
	private boolean running = false;
	private ResultCallback listener;
	
	public native boolean IiiiiiiiiI();
	
	public native void IiiiiiiiiI(Boolean running);
	
	/**
	 * Only the constructor sets interval; as with any Thread, nothing runs until start is called.
	 */
	public TimerThread(int timeoutMs) {
		this.interval = timeoutMs;
	}

	public native void IiiiiiiiiI(ResultCallback listener);
	
	@Override
	public native void run();
	
	static {
		JniLib.a(TimerThread.class, 101);
	}
}
