/*
 * Collects the string names of billing and request parameters as constants, so every caller spells
 * each key the same way. The class has only public static final String fields and no behavior.
 * Most names are camel case, while a few use capitalized, hyphenated words.
 */
package cn.cmgame.sdk.crypto;

public class ParamNames {

	// ----------------计费----------------

	/** 内容ID */
	public static final String CONTENT_ID = "contentId";

	/** 游戏ID */
	public static final String GAME_ID = "gameId";
	/** jar版本 */
	public static final String SDK_VERSION = "SDKVersion";

	/** 手机IMSI */
	public static final String IMSI = "imsi";

	/** 电话号码 */
	public static final String TEL = "tel";

	/** 渠道id */
	public static final String CHANNEL_ID = "channelId";

	/** 手机IMEI */
	public static final String IMEI = "imei";

	/** 手机模型 */
	public static final String MODEL = "model";

	/**
	 * The key is spelled cpId, with a lower-case d, like gameId.
	 */
	public static final String CP_ID = "cpId";

	/** Token */
	public static final String USER_TOKEN = "userToken";

	/** 包ID */
	public static final String PACKAGE_ID = "packageId";

	/** SP计费参数索引 */
	public static final String CONSUME_INDEX = "consumeIndex";

	/** cp传来的参数 */
	public static final String CP_PARAMS = "cpparams";

	/**
	 * This key and ENCRYPT_IMSI are capitalized and hyphenated, unlike the camel-case keys, so the
	 * exact spelling must be kept wherever they are matched.
	 */
	public static final String RANDOM_CODE = "Random-Code";

	public static final String ENCRYPT_IMSI = "Encrypt-IMSI";

	/** 网络类型 */
	public static final String NETWORK_TYPE = "networkType";

	/** 支付时使用的code码 */
	public static final String CONSUME_CODE = "consumeCode";

	/** 计费类型 */
	public static final String FEE_TYPE = "feeType";

	/**
	 * 支付会话id
	 */
	public static final String SDK_SESSION_ID = "sdkSessionId";

	/**
	 * 短信是否需要验证
	 */
	public static final String SMS_VERIFY = "smsVerify";

	/**
	 * 服务Id
	 */
	public static final String SERVICE_ID = "serviceId";

	/**
	 * 手机唯一标识号
	 */
	public static final String UID = "uid";

	/**
	 * 类型
	 */
	public static final String TYPE = "type";

	/**
	 * 金额
	 */
	public static final String PRICE = "price";

	/**
	 * 平台标识
	 */
	public static final String PLATFORM = "platform";

	/**
	 * API版本
	 */
	public static final String API_VERSION = "apiVersion";

	/**
	 * 来源
	 */
	public static final String FROM = "from";

	/**
	 * 是否需要手机号
	 */
	public static final String NEED_TEL = "needTel";

	/**
	 * 签名
	 */
	public static final String SIGNER = "signer";

	/**
	 * 版本号
	 */
	public static final String VERSION_CODE = "versionCode";

	/**
	 * 手机设备ID
	 */
	public static final String DEVICE_ID = "deviceId";

	/**
	 * 服务商ID
	 */
	public static final String SP_ID = "spId";

	/**
	 * Token类型
	 */
	public static final String TOKEN_TYPE = "tokenType";

	/**
	 * 登录模式
	 */
	public static final String LOGIN_TYPE = "loginType";

	/**
	 * Written with a capital ID, unlike the Id in gameId and cpId.
	 */
	public static final String USER_ID_TYPE = "userIDType";

}
