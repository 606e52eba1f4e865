/*
 * Stand-in for the host program's callback type, which the host hands to the operator helpers'
 * preQuery and which they answer with a result code and a Bundle.
 */
package com.tencent.midas.control;

import android.os.Bundle;

public interface IAPInitCallBack {

	void result(int resultCode, String resultMsg, String extra, Bundle bundle);
}
