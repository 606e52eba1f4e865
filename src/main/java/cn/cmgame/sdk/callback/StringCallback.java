/*
 * Abstract callback that receives a single string result through onResult.
 */
package cn.cmgame.sdk.callback;

public abstract class StringCallback{

	  public abstract void onResult(String string);
}
