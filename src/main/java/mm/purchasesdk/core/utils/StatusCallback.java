/*
 * Callback contract with start and finish notifications and int progress updates in between.
 */
package mm.purchasesdk.core.utils;

public interface StatusCallback {
    public void onStart();

    public void onFinish();

    public void onProgress(int progress);
}
