/*
 * Keeps one process-wide session that sets up billing, holds the list of billable items and opens
 * the payment view. initSdk fills the shared Const ids, creates the singleton only if none exists,
 * updates the install and start counters, registers a connectivity receiver, then loads item info
 * from a same-day cache or the server and starts login; the init callback learns whether item info
 * is usable. pay and findPayInfo read payItems, which refreshConsumeInfo fills, so initSdk has to
 * run first. queryAvaliable drives GameLogin through a listener that ends in a pre-charge query,
 * and exit tears the singleton down.
 */
package cn.cmgame.billing.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.cmgame.billing.api.CMGamePay;
import cn.cmgame.billing.base.CallbackBillingBase;
import cn.cmgame.billing.ui.PayView;
import cn.cmgame.billing.util.BillingResources;
import cn.cmgame.billing.util.Const;
import cn.cmgame.billing.util.UiStyle;
import cn.cmgame.device.LogReporter;
import cn.cmgame.sdk.callback.ConsumeQueryCallback;
import cn.cmgame.sdk.callback.ResultCallback;
import cn.cmgame.sdk.callback.FailureCallback;
import cn.cmgame.sdk.channel.PayChannel;
import cn.cmgame.sdk.crypto.BillingInfo;
import cn.cmgame.sdk.crypto.DesUtils;
import cn.cmgame.sdk.crypto.DomManager;
import cn.cmgame.sdk.crypto.NetworkUtil;
import cn.cmgame.sdk.crypto.PrefsUtil;
import cn.cmgame.sdk.crypto.ResourceUtil;
import cn.cmgame.sdk.crypto.RsaUtil;
import cn.cmgame.sdk.crypto.CommonUtil;
import cn.cmgame.sdk.crypto.Base64;
import cn.cmgame.sdk.network.NetworkChangeReceiver;
import cn.cmgame.sdk.sms.SmsUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSession extends NetworkUtil {
	/**
	 * Static, so every static entry point shares it; exit sets it back to null so the next initSdk
	 * builds a new one.
	 */
	private static GameSession instance = null;
	private static String TAG = "GamePayMain";
	/**
	 * Created when the class is first loaded, so it posts to the Looper of that loading thread.
	 */
	private static Handler sharedHandler = new Handler();
	private PayChannel payChannel;
	private List<BillingInfo> payItems;
	private BillingInfo gameInfo;
	private CMGamePay.IPayCallback payCallback;
	private CMGamePay.IInitCallback initCallback;
	private long startTime;
	/**
	 * tryLogin sets it and refuses to start another login while it is true.
	 */
	private boolean loginInProgress = false; // 标记是否正在发出登录请求
	private String tel; // 手机号
	/**
	 * Static and not cleared by exit, so it outlives the session object.
	 */
	private static CMGamePay.IActionCallback actionCallback;

	public GameSession(Activity activity) {
		super(activity);
	}

	public GameSession(Context applicationContext) {
		super(applicationContext);
	}

	/**
	 * 初始化SDK
	 */
	public static void initSdk(Activity activity, String contentId,
			String channelId, CMGamePay.IInitCallback callback) {
		CommonUtil.logDebug(TAG, "initializeApp() here");
		Const.contentId = contentId;
		Const.channelId = channelId;
		// A fresh 12-character session id on every call, including repeat calls that reuse the
		// existing instance.
		Const.sdkSessionId = CommonUtil.randomBase62String(12);
		ResourceUtil.init(activity);
		Const.simCardId = SmsUtil.getSimCardId(activity);
		Const.deviceId = SmsUtil.getDeviceId(activity);
		// Yields "" when there is no SIM, so later requests carry an empty encrypted IMSI rather
		// than failing.
		Const.encryptedImsi = encryptImsi(Const.simCardId);
		// Only the first call constructs; later calls reuse the instance but still reset the
		// handler and pay channel and reload item info.
		if (getInstance() == null) {
			instance = new GameSession(activity);
			instance.initialize();
			instance.setActivity(activity);
		}
		// Runs before reportSession so the report carries the updated flags: first launch sends
		// install_flag "1" and start_flag "1", the second sends "0" and "2".
		updateInstallFlag();
		updateStartFlag();
		UiStyle.init();
		setHandler(sharedHandler);
		// Guarded inside, so repeated initSdk calls do not register a second receiver.
		instance.registerNetworkReceiver();
		instance.setPayChannel(new PayChannel(getHandler()));
		instance.reportSession(activity);
		instance.updateNetworkState();
		// A null callback keeps whatever init callback was set before.
		if (callback != null)
			instance.setInitCallback(callback);
		// May call the init callback at once (missing ids, no network, same-day cache) or later
		// when the server answers.
		instance.loadConsumeInfo();
		instance.startSession(activity);
	}

	/**
	 * 开启计费SDK会话
	 */
	private void startSession(final Context context) {
		// The start event is reported whether or not there is a network; login is only attempted
		// when connected.
		reportStartEvent(context);
		if (CommonUtil.isNetworkConnected(context))
			tryLogin();
	}

	/**
	 * 计费并显示支付界面
	 * 
	 * @param context
	 *            要用到activity必须是android的activity
	 * @param isFullScreen
	 *            是否是全屏模式
	 * @param isFocusablePhone
	 *            是否可以自己输入手机号
	 * @param itemCode
	 *            要支付计费点
	 * @param cpOrderId
	 *            cp订单
	 * @param itemInfo
	 *            计费点描述
	 * @param paySuc
	 *            是否需要支付成功提示
	 * @param cpParam
	 *            cp加密串
	 * @param extData
	 *            cp自定义信息
	 * @param callback
	 *            支付结果
	 * @return PayView show方法
	 */
	public static View pay(final Context context, boolean isFullScreen,
			boolean isFocusablePhone, String itemCode, final String cpOrderId,
			String itemInfo, final int paySuc, final String cpParam,
			final String extData, final CMGamePay.IPayCallback callback) {
		// Stays null on every failure path, so callers must handle a null view alongside the
		// result code.
		View payView = null;
		try {
			if (getInstance() == null) {
				throw new RuntimeException("Game is not initialize cm game sdk ");
			}
			// Recorded before validation, so the start time is set even for requests rejected
			// below.
			getInstance().setStartTime(System.currentTimeMillis());
			// cpParam must be empty or exactly 16 characters; for example a 10-character value
			// gets result code 6 and no view.
			if (!TextUtils.isEmpty(cpParam) && cpParam.length() != 16) {
				if (callback != null) {
					callback.onResult(6,
							itemCode, 0l, 0, "length of cpparam is not 16");
				}
			} else if (getPayItems() == null
					|| getPayItems().size() == 0) {
				// Empty item info triggers a refresh and still reports code 7, so the caller has
				// to retry pay after the refresh.
				SmsPayApi.refreshConsumeInfo(context);
				if (callback != null) {
					callback.onResult(7,
							itemCode, 0l, 0, "consumecodeInfo is null");
				}
			} else {
				// Matches itemCode against the last three characters of each consume code.
				BillingInfo payInfo = findPayInfo(itemCode);
				if (payInfo == null) {
					if (callback != null) {
						callback.onResult(5,
								itemCode, 0l, 0, "Cannot find billing information for billing index: " + itemCode);
					}
				} else {
					// The only branch that produces a view; the result is then delivered through
					// callback from the view.
					payView = new PayView(context, isFullScreen,
							isFocusablePhone, itemCode, cpOrderId, itemInfo,
							paySuc, cpParam, extData, payInfo, callback
					);
				}
			}
		} catch (Exception e) {
			// The not-initialized RuntimeException thrown above also lands here and is reported as
			// code 2 with an empty message.
			e.printStackTrace();
			if (callback != null) {
				callback.onResult(2, itemCode, 0l, 0, "");
			}
		}
		return payView;
	}

	/**
	 * 查询产品是否可用
	 * 
	 * @param contentId
	 *            contentId
	 * @param channelId
	 *            channelId
	 * @param itemCode
	 *            计费点
	 */
	public static void queryAvaliable(final Context context,
			final String contentId, final String channelId,
			final String itemCode, final CMGamePay.IQueryCallback callback
	) {
		// Checked in order, so only the first bad length is reported: contentId must be 12 chars
		// (code 1), channelId 8 (code 2), itemCode 3 (code 4).
		if (contentId.length() != 12) {
			callback.onQueryResult("1", false, "", "", "");
		} else if (channelId.length() != 8) {
			callback.onQueryResult("2", false, "", "", "");
		} else if (itemCode.length() != 3) {
			callback.onQueryResult("4", false, "", "", "");
		} else {
			// Refreshes the shared SIM, device and id values even when a session already exists.
			Const.simCardId = SmsUtil.getSimCardId(context);
			Const.deviceId = SmsUtil.getDeviceId(context);
			Const.encryptedImsi = encryptImsi(Const.simCardId);
			Const.contentId = contentId;
			Const.channelId = channelId;
			if (getInstance() == null) {
				// context must be an Activity, since it is cast when stored.
				instance = new GameSession(context.getApplicationContext());
				instance.setActivity((Activity) context);
				instance.initialize();
			}
			// A SIM id of "0" means no SIM, the same convention encryptImsi and getImsi use.
			if (!"0".equals(Const.simCardId)) {
				GameLogin.getInstance().loadPhoneNumber();
			}
			setHandler(sharedHandler);
			instance.setPayChannel(new PayChannel(getHandler()));

			// 给Game赋值登录监听器
			GameLogin.getInstance().setListener(
					new GameLogin.LoginListener() {

						@Override
						public void onStepReady(int step) {
							// Read on each ready step, so the query uses whatever number GameLogin
							// holds at that moment.
							String tel = GameLogin.getInstance().loadPhoneNumber();
							if (GameSession.getInstance() == null) {
								// Without a session, a full initSdk runs first and the query only
								// follows a successful init; a failed init reports code 3.
								GameSession.initSdk(
										(Activity) context, contentId, channelId, new CMGamePay.IInitCallback() {
									@Override
									public void onCompleted(
											boolean success) {
										if (success) {
											GameSession
													.queryConsume(
															tel,
															itemCode,
															callback
													);
										} else {
											if (callback != null) {
												callback.onQueryResult(
														"3", false, "", "", ""
												);
												GameLogin.getInstance().clearListener();
											}
										}
									}
								});
							} else if (!TextUtils.isEmpty(tel)) {
								// When the session exists but no number is stored yet, nothing is
								// reported and the listener stays set for a later ready step.
								queryConsume(tel, itemCode, callback);
							}
						}

						@Override
						public void onStepFailed(int step) {
							if (callback != null) {
								// Maps login steps to result codes: 0 gives 5, 2 gives 6, 3 gives
								// 7, 4 gives 8, and any other step, step 1 included, gives -1.
								switch (step) {
								case 0:
									callback.onQueryResult(
											"5", false, "", "", ""
									);
									break;
								case 2:
									callback.onQueryResult(
											"6", false, "", "", ""
									);
									break;
								case 3:
									callback.onQueryResult(
											"7", false, "", "", ""
									);
									break;
								case 4:
									callback.onQueryResult("8", false, "", "", ""
									);
									break;
								default:
									callback.onQueryResult("-1", false, "", "", ""
									);
									break;
								}
							}
							// Cleared even when callback is null, so a failed login ends this
							// query's listener.
							GameLogin.getInstance().clearListener();
						}
					});
			GameLogin.getInstance().login();
		}
	}

	private static void queryConsume(final String strTel, final String itemCode,
			final CMGamePay.IQueryCallback callback
	) {
		// A number that fails the mobile pattern ends with code 9 before any network call.
		if (!CommonUtil.matchesMobilePattern(strTel)) {
			callback.onQueryResult("9", false, "", "", "");
		} else {
			BillingInfo payInfo = findPayInfo(itemCode);
			String consumeCode = null;
			// consumeCode stays null when the item is unknown, and the pre-charge request is still
			// sent with it.
			if (payInfo != null)
				consumeCode = payInfo.get("consumeCode");
			SmsPayApi.preCharge(strTel, itemCode, consumeCode,
					new ConsumeQueryCallback() {
						@Override
						public void onAvailable(String code, String message, String provinceCode, String creditRank) {
							// Both outcomes report code 0, meaning the query completed; the
							// boolean carries availability, and the listener is cleared either
							// way.
							callback.onQueryResult("0", true, code, provinceCode, creditRank);
							GameLogin.getInstance().clearListener();
						}

						@Override
						public void onUnavailable(String code, String provinceCode, String message) {
							callback.onQueryResult("0", false, code, message, "");
							GameLogin.getInstance().clearListener();
						}
					}
			);
		}
	}

	/**
	 * 尝试登录
	 */
	public void tryLogin() {
		// The flag is set before login starts so a second call during the same login returns
		// without doing anything.
		if (getInstance() != null && !isLoginInProgress()) {
			try {
				setLoginInProgress(true);
				// 上传日志
				LogReporter.uploadSavedLogs();
				// 触发默认登录流程
				GameLogin.getInstance().login();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取手机号码
	 */
	public static void requestTel(final FailureCallback callback) {
		// Runs asynchronously; the result reaches the caller only through callback.
		new CallbackBillingBase() {
			@Override
			public String getUrl() {
				return Const.serverUrl + "authentication/getclientTel";
			}

			@Override
			public void onData(Object rlt) {
				if (rlt instanceof BillingInfo) {
					String returnTel = ((BillingInfo) rlt).get("tel");
					// The server sends the number Base64-encoded and DES-encrypted with
					// Const.desKey, so both steps are undone here.
					String tel = DesUtils.decryptStringDes(Base64.decode(returnTel), Const.desKey);
					// An empty decrypted number calls neither onResult nor onFailure.
					if (!TextUtils.isEmpty(tel)) {
						// The session must still exist when the response arrives, since it is used
						// without a null check.
						GameSession.getInstance().setTel(tel);
						if (callback != null) {
							callback.onResult(tel);
						}
					}
				}
			}

			@Override
			public void onError(String rltCode, String rltDesc) {
				if (callback != null) {
					callback.onFailure(rltDesc);
				}
			}
		}.start();
	}

	/**
	 * 获取计费点信息
	 */
	public void loadConsumeInfo() {
		CommonUtil.logDebug(TAG, "setConsumeInfo() start here");
		// Missing ids or no network fail init immediately, without touching the cache.
		if (TextUtils.isEmpty(Const.contentId) || TextUtils.isEmpty(Const.channelId)) {
			if (getInitCallback() != null) {
				getInitCallback().onCompleted(false);
			}
		} else if (!CommonUtil.isNetworkConnected(getAppContext())) {
			if (getInitCallback() != null) {
				getInitCallback().onCompleted(false);
			}
		} else {
			// 从获取最新的计费点信息
			String valName = "key_consume_info" + Const.simCardId;
			String val = PrefsUtil.getInternalData(getAppContext(), valName);
			valName = "last_get_consume_info_" + Const.simCardId;
			String valData = PrefsUtil.getInternalData(getAppContext(), valName);
			String today = CommonUtil.getDateTimeStamp(true);
			CommonUtil.logDebug(TAG, "val length:"
					+ (val != null ? val.length() : "null") + "    valData:"
					+ valData + "    today：" + today);
			// Fetches from the server unless the cached XML exists and was fetched today; a date
			// stamp from yesterday forces a fetch.
			if (TextUtils.isEmpty(val) || TextUtils.isEmpty(valData)
					|| !valData.equals(today)) {
				SmsPayApi.queryConsumeInfo(getAppContext(),
						Const.contentId, Const.channelId, new ResultCallback() {

							@Override
							public void onSuccess(Object result) {
								// The result object is not used here; success is only passed on to
								// the init callback.
								if (GameSession.this.getInitCallback() != null) {
									GameSession.this.getInitCallback().onCompleted(true);
								}
							}

							@Override
							public void onFailure(String errorId, String errorMsg) {
								// On server failure a stale cached list is still parsed and
								// counted as success; with no cache init fails.
								if (!TextUtils.isEmpty(val)) {
									refreshConsumeInfo(
											DomManager.parseXml(val));
									if (GameSession.this.getInitCallback() != null) {
										GameSession.this.getInitCallback().onCompleted(true);
									}
								} else {
									if (GameSession.this.getInitCallback() != null) {
										GameSession.this.getInitCallback().onCompleted(false);
									}
								}
							}
						}
				);
			} else {
				// A same-day cache is parsed directly without any network call.
				refreshConsumeInfo(DomManager.parseXml(val));
				if (getInitCallback() != null) {
					getInitCallback().onCompleted(true);
				}
			}
		}
	}

	/**
	 * 加载计费点信息
	 */
	public void refreshConsumeInfo(BillingInfo result) {
		CommonUtil.logDebug(TAG, "refreshConsumeInfo() start here");
		// A null result leaves the previous gameInfo and payItems untouched.
		if (result != null) {
			BillingInfo gameInfo = result.findNode("gameinfo");
			// Nothing changes unless gameinfo is present and has children; only then are the
			// consume codes examined.
			if (gameInfo != null && !gameInfo.isLeaf()) {
				this.gameInfo = gameInfo;
				BillingInfo consumeCodes = result.findNode("consumeCodes");
				if (consumeCodes != null && !consumeCodes.isLeaf()) {
					List<BillingInfo> extractedList = consumeCodes.getChildren();
					for (BillingInfo item : extractedList) {
						// 解密计费点密文
						String consumeCode = item.get("consumeCode");
						try {
							// Each code is RSA-decrypted in place; if decryption throws, the item
							// keeps its original value and stays in the list.
							consumeCode = RsaUtil.decryptString(activity, consumeCode);
							item.set("consumeCode", consumeCode);
							CommonUtil.logDebug(TAG, "consumeCode has:"
									+ consumeCode
							);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Assigned after the loop so findPayInfo only ever sees the list with
					// decrypted codes.
					payItems = extractedList;
				}
			}
		}
	}

	/**
	 * 向服务器上报会话开始事件
	 */
	private void reportStartEvent(final Context context) {
		Map<String, String> startRecord = new HashMap<String, String>();
		// Event type 1 marks session start, against type 2 used by reportCharge.
		startRecord.put("eventType", "1");
		startRecord.put("eventId", "E0001");
		LogReporter.reportEvent(context.getApplicationContext(), startRecord, null);
	}

	/**
	 * 设置报告日志所需的相关信息
	 */
	private void reportSession(final Context context) {
		Context applicationContext = context.getApplicationContext();
		String sdkType = "2"; // 安卓sdk类型为 2
		Map<String, String> session = new HashMap<String, String>();
		session.put("sdkSessionId", Const.sdkSessionId);
		// Phone number and user id are sent empty at setup.
		session.put("tel", "");
		session.put("uid", "");
		session.put("sdkType", sdkType);
		session.put("sdkVer", "61004");
		session.put("logVer", "1.8");
		session.put("serviceType", "");
		session.put("cpId", "");
		session.put("contentId", Const.contentId);
		session.put("channelId", Const.channelId);
		// Reads the flags just updated by initSdk, so the report reflects this launch.
		session.put("installFlag", PrefsUtil.getInternalData(applicationContext, "install_flag"));
		session.put("startFlag", PrefsUtil.getInternalData(applicationContext, "start_flag"));
		session.put("packer", "");
		LogReporter.setupLogging(context, session, CommonUtil.DEBUG);
	}

	/**
	 * 安装标志：首次启动为1，之后为0
	 */
	public static void updateInstallFlag() {
		String installFlag = PrefsUtil.getInternalData(
				getAppContext(),
				"install_flag"
		);
		// Any value other than empty, "1" or "0" is left unchanged.
		if (!"0".equals(installFlag)) { // 若为"0"，继续保持为"0"
			if (TextUtils.isEmpty(installFlag)) { // 若值尚未注册，则认为是安装的动作
				PrefsUtil.setInternalData(
						getAppContext(),
						"install_flag",
						"1"
				);
			} else if ("1".equals(installFlag)) { // 若值为"1"，则改为"0"
				PrefsUtil.setInternalData(
						getAppContext(),
						"install_flag",
						"0"
				);
			}
		}
	}

	/**
	 * 启动标志由1，2，3...标识
	 */
	public static void updateStartFlag() {
		String startFlag = PrefsUtil.getInternalData(
				getAppContext(), "start_flag"
		);
		if (TextUtils.isEmpty(startFlag)) { //初始启动
			PrefsUtil.setInternalData(
					getAppContext(), "start_flag", "1"
			);
		} else {
			try {
				// Adds one to the stored count, so "3" becomes "4"; a non-numeric value throws and
				// stays unchanged, and a stored 2147483647 wraps to -2147483648.
				startFlag = (Integer.valueOf(startFlag) + 1) + "";
				PrefsUtil.setInternalData(
						getAppContext(), "start_flag", startFlag
				);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册网络状态变化接收器
	 */
	public void registerNetworkReceiver() {
		// The receiver lives on the application context, so it outlives the activity until exit
		// unregisters it.
		if (networkReceiver == null && getAppContext() != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkChangeReceiver();
			getAppContext().getApplicationContext().registerReceiver(networkReceiver, intentFilter);
		}
	}

	/**
	 * 取消注册网络状态变化接收器
	 */
	public void unregisterNetworkReceiver() {
		if (networkReceiver != null && getAppContext() != null) {
			getAppContext().getApplicationContext().unregisterReceiver(networkReceiver);
			// Cleared so registerNetworkReceiver can register again after a later init.
			networkReceiver = null;
		}
	}

	/**
	 * 根据计费点编号(计费代码末三位)查找计费信息
	 */
	public static BillingInfo findPayInfo(String itemIndex) {
		CommonUtil.logDebug(TAG, "getPayInfo start here");
		// Returns null when there is no session or the list is empty.
		List<BillingInfo> payItems = getPayItems();
		if (payItems != null && payItems.size() > 0) {
			for (BillingInfo item : GameSession.getInstance().payItems) {
				String consumeCode = item.get("consumeCode");
				CommonUtil.logDebug(TAG, "code:" + consumeCode
						+ "    itemIndex:" + itemIndex);
				// Codes that are empty or shorter than three characters are skipped; the first
				// code whose last three characters equal itemIndex wins, so "...007" matches
				// "007".
				if (!TextUtils.isEmpty(consumeCode)) {
					if (consumeCode.length() >= 3) {
						String code3 = consumeCode.substring(consumeCode
								.length() - 3);
						if (itemIndex.equals(code3)) {
							return item;
						}
					}
				}
			}
			CommonUtil.logDebug(TAG, "can't find consumeCode!");
			return null;
		} else {
			CommonUtil.logDebug(TAG, "can't find consumeCode!");
			return null;
		}
	}

	/**
	 * 接取设备ID
	 */
	public static String getDeviceId(boolean needTruncate) {
		// Sources are tried in order: stored device id, Wi-Fi MAC, serial number, ANDROID_ID, then
		// the fixed fallback.
		String deviceId = "@@@@@@@@@";
		String unknownDeviceId = "@@@@@@@@@";
		if (getAppContext() == null) {
			return unknownDeviceId;
		}
		try {
			deviceId = Const.deviceId;
			if (!TextUtils.isEmpty(deviceId)) {
				if (needTruncate) {
					// With needTruncate the stored id is converted to base 62, and a result longer
					// than 9 characters is replaced by the fallback.
					deviceId = CommonUtil.numberStringToBase62(deviceId);
					if (deviceId.length() > 9) {
						deviceId = unknownDeviceId;
					}
				}
				return deviceId;
			}
			// 通过WI-FI的MAC地址获取
			WifiManager wifiMan = (WifiManager) getAppContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			String mac = wifiInf.getMacAddress();
			if (!TextUtils.isEmpty(mac)) {
				// The MAC has its colons removed, so a six-byte address becomes 12 hex characters,
				// which exceeds 9 and yields the fallback when needTruncate is set.
				mac = mac.replace(":", "");
				deviceId = mac;
				if (needTruncate && deviceId.length() > 9) {
					deviceId = unknownDeviceId;
				}
				return deviceId;
			} else {
				deviceId = CommonUtil.getSerialNumber(); // 系列号
				if (TextUtils.isEmpty(deviceId)) {
					// . 通过ANDROID_ID获取
					deviceId = Settings.Secure.getString(
							getAppContext().getContentResolver(),
							Settings.Secure.ANDROID_ID);
					if (!TextUtils.isEmpty(deviceId)) {
						if (needTruncate && deviceId.length() > 9) {
							deviceId = unknownDeviceId;
						}
						return deviceId;
					} else {
						if (needTruncate && unknownDeviceId.length() > 9) {
							deviceId = unknownDeviceId;
						}
						return unknownDeviceId;
					}
				} else {
					if (needTruncate && deviceId.length() > 9) {
						deviceId = unknownDeviceId;
					}
					return deviceId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a missing Wi-Fi service, yields the fallback value.
			deviceId = unknownDeviceId;
		} finally {
			if (needTruncate && unknownDeviceId.length() > 9) {
				deviceId = unknownDeviceId;
			}
		}
		return deviceId;
	}

	/**
	 * SIM卡的IMSI（无SIM卡时为空）；needTruncate时取短信中所用的后12位
	 */
	public static String getImsi(boolean needTruncate) {
		// The "0" no-SIM marker becomes an empty string, which is returned unchanged even with
		// needTruncate.
		String imsi = "0".equals(Const.simCardId) ? "" : Const.simCardId;
		return needTruncate && !TextUtils.isEmpty(imsi) ? SmsPayApi.trimOrPad(imsi, 12) : imsi;
	}

	/**
	 * IMSI encrypted for the server as preCharge encrypts user ids; "" without a SIM
	 */
	private static String encryptImsi(String imsi) {
		if (TextUtils.isEmpty(imsi) || "0".equals(imsi)) {
			return "";
		}
		// DES with the default key, then the UTF-8 bytes of that result are Base64-encoded.
		return Base64.encode(DesUtils.encryptWithDefaultKey(imsi).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 发送收费资料到log服务器
	 * 
	 * @param chargeEvent
	 *            收费事件 字串
	 * @param chargeCode
	 *            收费代码 字串
	 * @param chargeType
	 *            收费类型
	 */
	public static void reportCharge(final Context context, String chargeEvent, String chargeCode, final int chargeType) {
		Map<String, String> fee = new HashMap<String, String>();
		// Event type 2 marks charge events; chargeTimes is sent as stored under "_charge_times".
		fee.put("eventType", "2");
		fee.put("eventId", chargeEvent);
		fee.put("itemCode", chargeCode);
		fee.put("chargeType", chargeType + "");
		fee.put("chargeTimes", PrefsUtil.getInternalData(
				context, "_charge_times"
		));
		LogReporter.reportEvent(context, fee, null);
	}

	/**
	 * 退出计费SDK
	 */
	public static void exit() {
		if (getInstance() != null) {
			try {
				// Finishes the activity stored by setActivity only if it is still running.
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
				BillingResources.release();
				getInstance().unregisterNetworkReceiver();
				// Clears the shared context and handler, so static helpers that need them must not
				// run until initSdk is called again.
				setAppContext(null);
				setHandler(null);
				getInstance().setPayCallback(null);
				instance = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public static GameSession getInstance() {
		return instance;
	}

	public void setActivity(Activity activity) {
		GameSession.activity = activity;
	}

	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public static PayChannel getPayChannel() {
		// Null when no session exists.
		return instance != null ? instance.payChannel : null;
	}

	public static List<BillingInfo> getPayItems() {
		CommonUtil.logDebug(TAG, "getPayItems start here");
		return instance != null ? instance.payItems : null;
	}

	public static void setPayItems(List<BillingInfo> payItems) {
		// Requires a session; with none it throws a NullPointerException.
		instance.payItems = payItems;
	}

	public BillingInfo getGameInfo() {
		return gameInfo;
	}

	public boolean isLoginInProgress() {
		return loginInProgress;
	}

	public void setLoginInProgress(boolean loginInProgress) {
		this.loginInProgress = loginInProgress;
	}

	public void setPayCallback(CMGamePay.IPayCallback callback) {
		this.payCallback = callback;
	}

	public CMGamePay.IPayCallback getPayCallback() {
		return payCallback;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setInitCallback(CMGamePay.IInitCallback callback) {
		this.initCallback = callback;
	}

	public CMGamePay.IInitCallback getInitCallback() {
		return initCallback;
	}

	public static void setActionCallback(CMGamePay.IActionCallback actionCallback) {
		GameSession.actionCallback = actionCallback;
	}

	public static CMGamePay.IActionCallback getActionCallback() {
		return actionCallback;
	}

	public static void setEnv(String env) {
		// Any other string leaves the current environment unchanged.
		if ("test".equals(env)) {
			Const.useTestEnv();
		} else if ("check".equals(env)) {
			Const.useCheckEnv();
		} else if ("release".equals(env)) {
			Const.useReleaseEnv();
		}
	}

}
