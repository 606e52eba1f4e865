/*
 * Groups string keys by topic in nested classes, each with a TAG constant and the names of the
 * fields that belong to it. The nested classes hold only constants, so they are read as
 * BillingKeys.GameInfoKeys.TAG and so on, without any instance.
 */
package cn.cmgame.billing.keys;

import cn.cmgame.sdk.keys.BaseKeys;

public class BillingKeys extends BaseKeys {

	public class GameInfoKeys {
		public static final String TAG = "gameinfo";
		public static final String TYPE = "gameType";
		public static final String CUSTOMER_SERVICE_TEL = "customerServiceTel";
		public static final String NAME = "gamename";
		public static final String CP_ID = "cpId";
		public static final String CP_NAME = "cpName";
		public static final String PACKER = "packer";
		public static final String CONSUME_CODES = "consumeCodes";
	}

	public class ConsumeCodeKeys {
		public static final String TAG = "consumeCodeInfo";
		public static final String ID = "consumeCode";
		public static final String PRICE = "price";
		public static final String NAME = "consumeName";
	}

	public class SdkUpdateKeys {
		public static final String TAG = "sdkupdateresponse";
		public static final String UPDATE_FLAG = "updateflag";
		public static final String VERSION = "currentversion";
		public static final String URL = "updateurl";
		public static final String NAME = "filename";
	}

	public class QueryResultKeys {
		public static final String TAG = "queryResult";
		public static final String STATUS = "status";
		public static final String MESSAGE = "message";
		public static final String PROVINCE_CODE = "provinceCode";
		public static final String CREDIT_RANK = "creditRank";
	}

	public class ClientTelKeys {
		public static final String TAG = "getclienttelresponse";
		public static final String TEL = "tel";
	}
	
	public class UserTokenKeys{
		public static final String TAG = "usertoken";
		/**
		 * The constant is named IMSI but its value is "mIMSI", so lookups must use that exact
		 * string.
		 */
		public static final String IMSI = "mIMSI";
	}
	
	public class UserInfoKeys {
		public static final String TAG = "userinfo";
		public static final String TEL = "tel";
		/**
		 * ID maps to "identityid", not to the UID key defined below it.
		 */
		public static final String ID = "identityid";
		public static final String UID = "uid";
		/**
		 * Balance is stored under the short key "ub"; match the value, not the constant name.
		 */
		public static final String USER_BALANCE = "ub";
	}
	
	
}
