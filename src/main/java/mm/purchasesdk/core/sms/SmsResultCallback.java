/*
 * Implements ResultCallback by holding an SmsCodec, a receiver and a Message, all fixed at
 * construction; all three callback methods are native.
 */
package mm.purchasesdk.core.sms;

import android.os.Message;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.utils.ResultCallback;

/**
 * Package-private, so only classes in this package can create it.
 */
class SmsResultCallback implements ResultCallback {
	final SmsCodec smsHelper;
	final SMSReceiverWeak receiver;
	final Message message;

	SmsResultCallback(SmsCodec smsManager, SMSReceiverWeak receiver,
			Message message) {
		this.smsHelper = smsManager;
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	public native void IIIiIIiiII();

	@Override
	public native void IiiiiiiiiI();

	@Override
	public native void IiiiiiiiiI(int value);

	static {
		JniLib.a(SmsResultCallback.class, 94);
	}
}
