/*
 * Callback base that adds a failure hook to string results.
 */
package cn.cmgame.sdk.callback;

public abstract class FailureCallback extends StringCallback {

	public abstract void onFailure(String msg);
}
