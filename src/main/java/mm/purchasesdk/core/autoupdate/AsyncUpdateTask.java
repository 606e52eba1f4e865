/*
 * Runs an update pass off the UI thread. The constructor builds an UpdateController from the
 * context and view manager, then hands it the handler. doInBackground logs a warning and calls
 * runUpdate on that controller. The task then returns a string, which onPostExecute receives on
 * the main thread.
 */
package mm.purchasesdk.core.autoupdate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.codec.BaseConfig;
import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.ui.PurchaseViewManager;

/**
 * 更新任务的AsyncTask类
 * 
 * 
 */
public class AsyncUpdateTask extends AsyncTask<Void, Void, String> {
	static{JniLib.a(AsyncUpdateTask.class, 47);}
	/**
	 * 日志标签常量
	 */
	private static String TAG = "AsynUpdateManage";
	/**
	 * 更新控制器
	 */
	UpdateController worker;

	/**
	 * 构造函数
	 * 
	 * 
	 * @param context
	 *            上下文对象
	 * @param pvm
	 *            PurchaseViewManager对象
	 * @param handler
	 *            消息处理器
	 */
	public AsyncUpdateTask(Context context, PurchaseViewManager pvm, Handler handler) {
		// The controller has to exist before the handler can be passed to it on the next line.
		worker = new UpdateController(context,pvm);
		worker.IiiiiiiiiI(handler);
	}

	/**
	 * 执行后台线程
	 */
	@Override
	protected String doInBackground(Void... params) {
		Logger.logWarn(TAG, BaseConfig.decodeString(""));
		
		// The returned value is the empty literal whatever runUpdate did, so onPostExecute gets no
		// outcome through it.
		worker.runUpdate();

		return "";
	}

	@Override
    protected native void onPostExecute(String result);
}
