/*
 * Abstract hook for reporting an event to a URL, optionally with extra data.
 */
package cn.cmgame.sdk.callback;

public abstract class ReportSender {
    public abstract void report(String url, String event, String apiVer);
    public abstract void reportWithExtra(String url, String event, String apiVer, String extra);
}
