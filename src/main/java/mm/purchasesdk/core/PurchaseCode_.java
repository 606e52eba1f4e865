/*
 * Defines result codes as string constants and six numeric action types, plus a private table from
 * code strings to description strings. init() calls Purchase_.super_ to gather the descriptions
 * into locals, then puts them into a new HashMap that it assigns to mCodeInfo. The lookup, status
 * and reason-adding methods are declared native and have no Java body, so their results come from
 * the native side. Calling one with no native implementation bound throws UnsatisfiedLinkError.
 * statusCode and mCodeInfo are class-wide static state that every user of the class shares.
 */
package mm.purchasesdk.core;

import com.bangcle.andjni.JniLib;

import java.util.HashMap;

import mm.purchasesdk.Purchase_;

/**
 * Only static members are declared and no constructor is written, so an instance would carry no
 * state of its own; use the members through the class name.
 */
public class PurchaseCode_ {

    // 填充返回码与描述的对应表
    private static void init() {
        // Every description is gathered before the shared map is touched. If any Purchase_.super_
        // call throws, the method leaves before mCodeInfo is reassigned, and the previous table,
        // or null, stays in place. The number in each local's name only tells the values apart and
        // does not decide the key it is stored under.
        String reason0 = Purchase_.super_("");
        String reason1 = Purchase_.super_("");
        String reason2 = Purchase_.super_("");
        String reason3 = Purchase_.super_("");
        String reason4 = Purchase_.super_("");
        String reason5 = Purchase_.super_("");
        String reason6 = Purchase_.super_("");
        String reason7 = Purchase_.super_("");
        String reason8 = Purchase_.super_("");
        String reason9 = Purchase_.super_("");
        String reason10 = Purchase_.super_("");
        String reason11 = Purchase_.super_("");
        String reason12 = Purchase_.super_("");
        String reason13 = Purchase_.super_("");
        String reason14 = Purchase_.super_("");
        String reason15 = Purchase_.super_("");
        String reason16 = Purchase_.super_("");
        String reason17 = Purchase_.super_("");
        String reason18 = Purchase_.super_("");
        String reason19 = Purchase_.super_("");
        String reason20 = Purchase_.super_("");
        String reason21 = Purchase_.super_("");
        String reason22 = Purchase_.super_("");
        String reason23 = Purchase_.super_("");
        String reason24 = Purchase_.super_("");
        String reason25 = Purchase_.super_("");
        String reason26 = Purchase_.super_("");
        String reason27 = Purchase_.super_("");
        String reason28 = Purchase_.super_("");
        String reason29 = Purchase_.super_("");
        String reason30 = Purchase_.super_("");
        String reason31 = Purchase_.super_("");
        String reason32 = Purchase_.super_("");
        String reason33 = Purchase_.super_("");
        String reason34 = Purchase_.super_("");
        String reason35 = Purchase_.super_("");
        String reason36 = Purchase_.super_("");
        String reason37 = Purchase_.super_("");
        String reason38 = Purchase_.super_("");
        String reason39 = Purchase_.super_("");
        String reason40 = Purchase_.super_("");
        String reason41 = Purchase_.super_("");
        String reason42 = Purchase_.super_("");
        String reason43 = Purchase_.super_("");
        String reason44 = Purchase_.super_("");
        String reason45 = Purchase_.super_("");
        String reason46 = Purchase_.super_("");
        String reason47 = Purchase_.super_("");
        String reason48 = Purchase_.super_("");
        String reason49 = Purchase_.super_("");
        String reason50 = Purchase_.super_("");
        String reason51 = Purchase_.super_("");
        String reason52 = Purchase_.super_("");
        String reason53 = Purchase_.super_("");
        String reason54 = Purchase_.super_("");
        String reason55 = Purchase_.super_("");
        String reason56 = Purchase_.super_("");
        String reason57 = Purchase_.super_("");
        String reason58 = Purchase_.super_("");
        String reason59 = Purchase_.super_("");
        String reason60 = Purchase_.super_("");
        String reason61 = Purchase_.super_("");
        String reason62 = Purchase_.super_("");
        String reason63 = Purchase_.super_("");
        String reason64 = Purchase_.super_("");
        String reason65 = Purchase_.super_("");
        String reason66 = Purchase_.super_("");
        String reason67 = Purchase_.super_("");
        String reason68 = Purchase_.super_("");
        String reason69 = Purchase_.super_("");
        String reason70 = Purchase_.super_("");
        String reason71 = Purchase_.super_("");
        String reason72 = Purchase_.super_("");
        String reason73 = Purchase_.super_("");
        String reason74 = Purchase_.super_("");
        String reason75 = Purchase_.super_("");
        String reason76 = Purchase_.super_("");
        String reason77 = Purchase_.super_("");
        String reason78 = Purchase_.super_("");
        String reason79 = Purchase_.super_("");
        String reason80 = Purchase_.super_("");
        String reason81 = Purchase_.super_("");
        String reason82 = Purchase_.super_("");
        String reason83 = Purchase_.super_("");
        String reason84 = Purchase_.super_("");
        String reason85 = Purchase_.super_("");
        String reason86 = Purchase_.super_("");
        String reason87 = Purchase_.super_("");
        String reason88 = Purchase_.super_("");
        String reason89 = Purchase_.super_("");
        String reason90 = Purchase_.super_("");
        String reason91 = Purchase_.super_("");
        String reason92 = Purchase_.super_("");
        String reason93 = Purchase_.super_("");
        String reason94 = Purchase_.super_("");
        String reason95 = Purchase_.super_("");
        String reason96 = Purchase_.super_("");
        String reason97 = Purchase_.super_("");
        String reason98 = Purchase_.super_("");
        String reason99 = Purchase_.super_("");
        String reason100 = Purchase_.super_("");
        String reason101 = Purchase_.super_("");
        String reason102 = Purchase_.super_("");
        String reason103 = Purchase_.super_("");
        String reason104 = Purchase_.super_("");
        String reason105 = Purchase_.super_("");
        String reason106 = Purchase_.super_("");
        String reason107 = Purchase_.super_("");
        String reason108 = Purchase_.super_("");
        String reason109 = Purchase_.super_("");
        String reason110 = Purchase_.super_("");
        String reason111 = Purchase_.super_("");
        String reason112 = Purchase_.super_("");
        String reason113 = Purchase_.super_("");
        String reason114 = Purchase_.super_("");
        String reason115 = Purchase_.super_("");
        String reason116 = Purchase_.super_("");
        String reason117 = Purchase_.super_("");
        String reason118 = Purchase_.super_("");
        String reason119 = Purchase_.super_("");
        String reason120 = Purchase_.super_("");
        String reason121 = Purchase_.super_("");
        String reason122 = Purchase_.super_("");
        String reason123 = Purchase_.super_("");
        String reason124 = Purchase_.super_("");
        String reason125 = Purchase_.super_("");
        String reason126 = Purchase_.super_("");
        String reason127 = Purchase_.super_("");
        String reason128 = Purchase_.super_("");
        String reason129 = Purchase_.super_("");
        String reason130 = Purchase_.super_("");
        // reason131 is the one local set directly rather than through Purchase_.super_. It is
        // still stored, by the second-to-last put.
        String reason131 = "";
        String reason132 = Purchase_.super_("");
        String reason133 = Purchase_.super_("");
        String reason134 = Purchase_.super_("");
        String reason135 = Purchase_.super_("");
        String reason136 = Purchase_.super_("");
        Purchase_.super_("");
        String reason138 = Purchase_.super_("");
        String reason139 = Purchase_.super_("");
        String reason140 = Purchase_.super_("");
        String reason141 = Purchase_.super_("");
        String reason142 = Purchase_.super_("");
        String reason143 = Purchase_.super_("");
        // A fresh HashMap replaces the reference on each call, so entries put into an earlier map
        // through this field are dropped, and any reader still holding the old map keeps seeing
        // it. HashMap is unsynchronized and the field is not volatile, so if init() and readers
        // run on different threads, the callers must supply the ordering.
        mCodeInfo = new HashMap<>();
        // Each of the 143 locals is put exactly once, but not in index order. HashMap.put replaces
        // the value of a key that is already present. So wherever two puts share a key, the later
        // line decides which description is kept, and the map ends with fewer than 143 entries.
        mCodeInfo.put("", reason0);
        mCodeInfo.put("", reason13);
        mCodeInfo.put("", reason1);
        mCodeInfo.put("", reason2);
        mCodeInfo.put("", reason3);
        mCodeInfo.put("", reason5);
        mCodeInfo.put("", reason4);
        mCodeInfo.put("", reason6);
        mCodeInfo.put("", reason7);
        mCodeInfo.put("", reason8);
        mCodeInfo.put("", reason9);
        mCodeInfo.put("", reason10);
        mCodeInfo.put("", reason11);
        mCodeInfo.put("", reason12);
        mCodeInfo.put("", reason14);
        mCodeInfo.put("", reason15);
        mCodeInfo.put("", reason16);
        mCodeInfo.put("", reason17);
        mCodeInfo.put("", reason18);
        mCodeInfo.put("", reason19);
        mCodeInfo.put("", reason20);
        mCodeInfo.put("", reason21);
        mCodeInfo.put("", reason22);
        mCodeInfo.put("", reason23);
        mCodeInfo.put("", reason24);
        mCodeInfo.put("", reason25);
        mCodeInfo.put("", reason26);
        mCodeInfo.put("", reason27);
        mCodeInfo.put("", reason28);
        mCodeInfo.put("", reason29);
        mCodeInfo.put("", reason30);
        mCodeInfo.put("", reason31);
        mCodeInfo.put("", reason32);
        mCodeInfo.put("", reason33);
        // From here the locals are fed in descending runs: 49 to 36, 56 to 50, 64 to 57, 92 to 65
        // and 119 to 93, with reason34 and reason35 placed after reason36. Moving a put across
        // another one with the same key changes which value survives.
        mCodeInfo.put("", reason49);
        mCodeInfo.put("", reason48);
        mCodeInfo.put("", reason47);
        mCodeInfo.put("", reason46);
        mCodeInfo.put("", reason45);
        mCodeInfo.put("", reason44);
        mCodeInfo.put("", reason43);
        mCodeInfo.put("", reason42);
        mCodeInfo.put("", reason41);
        mCodeInfo.put("", reason40);
        mCodeInfo.put("", reason39);
        mCodeInfo.put("", reason38);
        mCodeInfo.put("", reason37);
        mCodeInfo.put("", reason36);
        mCodeInfo.put("", reason34);
        mCodeInfo.put("", reason35);
        mCodeInfo.put("", reason56);
        mCodeInfo.put("", reason55);
        mCodeInfo.put("", reason54);
        mCodeInfo.put("", reason53);
        mCodeInfo.put("", reason52);
        mCodeInfo.put("", reason51);
        mCodeInfo.put("", reason50);
        mCodeInfo.put("", reason64);
        mCodeInfo.put("", reason63);
        mCodeInfo.put("", reason62);
        mCodeInfo.put("", reason61);
        mCodeInfo.put("", reason60);
        mCodeInfo.put("", reason59);
        mCodeInfo.put("", reason58);
        mCodeInfo.put("", reason57);
        mCodeInfo.put("", reason92);
        mCodeInfo.put("", reason91);
        mCodeInfo.put("", reason90);
        mCodeInfo.put("", reason89);
        mCodeInfo.put("", reason88);
        mCodeInfo.put("", reason87);
        mCodeInfo.put("", reason86);
        mCodeInfo.put("", reason85);
        mCodeInfo.put("", reason84);
        mCodeInfo.put("", reason83);
        mCodeInfo.put("", reason82);
        mCodeInfo.put("", reason81);
        mCodeInfo.put("", reason80);
        mCodeInfo.put("", reason79);
        mCodeInfo.put("", reason78);
        mCodeInfo.put("", reason77);
        mCodeInfo.put("", reason76);
        mCodeInfo.put("", reason75);
        mCodeInfo.put("", reason74);
        mCodeInfo.put("", reason73);
        mCodeInfo.put("", reason72);
        mCodeInfo.put("", reason71);
        mCodeInfo.put("", reason70);
        mCodeInfo.put("", reason69);
        mCodeInfo.put("", reason68);
        mCodeInfo.put("", reason67);
        mCodeInfo.put("", reason66);
        mCodeInfo.put("", reason65);
        mCodeInfo.put("", reason119);
        mCodeInfo.put("", reason118);
        mCodeInfo.put("", reason117);
        mCodeInfo.put("", reason116);
        mCodeInfo.put("", reason115);
        mCodeInfo.put("", reason114);
        mCodeInfo.put("", reason113);
        mCodeInfo.put("", reason112);
        mCodeInfo.put("", reason111);
        mCodeInfo.put("", reason110);
        mCodeInfo.put("", reason109);
        mCodeInfo.put("", reason108);
        mCodeInfo.put("", reason107);
        mCodeInfo.put("", reason106);
        mCodeInfo.put("", reason105);
        mCodeInfo.put("", reason104);
        mCodeInfo.put("", reason103);
        mCodeInfo.put("", reason102);
        mCodeInfo.put("", reason101);
        mCodeInfo.put("", reason100);
        mCodeInfo.put("", reason99);
        mCodeInfo.put("", reason98);
        mCodeInfo.put("", reason97);
        mCodeInfo.put("", reason96);
        mCodeInfo.put("", reason95);
        mCodeInfo.put("", reason94);
        mCodeInfo.put("", reason93);
        // The tail adds reason133 to reason143 without reason137, then reason127 down to
        // reason120, then reason128 to reason132. These lines are therefore the last writers for
        // whatever keys they share with earlier puts.
        mCodeInfo.put("", reason133);
        mCodeInfo.put("", reason134);
        mCodeInfo.put("", reason135);
        mCodeInfo.put("", reason136);
        mCodeInfo.put("", reason138);
        mCodeInfo.put("", reason139);
        mCodeInfo.put("", reason140);
        mCodeInfo.put("", reason141);
        mCodeInfo.put("", reason142);
        mCodeInfo.put("", reason143);
        mCodeInfo.put("", reason127);
        mCodeInfo.put("", reason126);
        mCodeInfo.put("", reason125);
        mCodeInfo.put("", reason124);
        mCodeInfo.put("", reason123);
        mCodeInfo.put("", reason122);
        mCodeInfo.put("", reason121);
        mCodeInfo.put("", reason120);
        mCodeInfo.put("", reason128);
        mCodeInfo.put("", reason129);
        mCodeInfo.put("", reason130);
        mCodeInfo.put("", reason131);
        mCodeInfo.put("", reason132);
    }

    /**
     * The six action types are consecutive ints from 1110001 to 1110006. As compile-time constants
     * they are copied into the class files of code that reads them, so changing a value here means
     * recompiling those callers too.
     */
    public static final int TT_ACTIONTYPE_SURE = 1110001;
    public static final int TT_ACTIONTYPE_CANCEL = 1110002;
    public static final int TT_ACTIONTYPE_CHANAGE = 1110003;
    public static final int TT_ACTIONTYPE_PROTOCOL_AGREE = 1110004;
    public static final int TT_ACTIONTYPE_PROTOCOL_DISAGREE = 1110005;
    public static final int TT_ACTIONTYPE_PROTOCOL_DETAIL = 1110006;
    /**
     * The String fields from here on are also compile-time constants and are inlined the same way.
     * A code string built at runtime may be a different object from these literals, so compare it
     * with equals(), not ==.
     */
    public static final String TT_ACTIONTYPE = "";
    public static final String NOT_CMCC_ERR = "";
    public static final String NONE_NETWORK = "";
    public static final String NETWOEK_ERR = "";
    public static final String NETWOEK_SOCKETTIMEOUT_ERR = "";
    public static final String NETWORK_HTTPSTATUS_ERR = "";
    public static final String INIT_OK = "";
    public static final String LOADCHANNEL_ERR = "";
    public static final String INVALID_SIDSIGN_ERR = "";
    public static final String APPID_EMPTY = "";
    public static final String APPKEYID_EMPTY = "";
    public static final String VERSION_EMPTY = "";

    /**
     * The APPLYCERT_ names form their own set, apart from the CERT_ names after the next comment;
     * a check against one prefix will not match codes of the other.
     */
    public static final String APPLYCERT_VALUE_ERR = "";
    public static final String APPLYCERT_CONFIG_ERR = "";
    public static final String APPLYCERT_APP_ERR = "";
    public static final String APPLYCERT_IMEI_ERR = "";
    public static final String APPLYCERT_OTHER_ERR = "";

    //证书请求
    public static final String CERT_REQUEST_CANCEL = "";
    /**
     * CERT_REQUEST_CANCEL, just above, opens this group, which ends with a network-failure code
     * and an exception code rather than an OK-named value.
     */
    public static final String CETRT_SID_ERR = "";
    public static final String CERT_PKI_ERR = "";
    public static final String CERT_PUBKEY_ERR = "";
    public static final String CERT_IMSI_ERR = "";
    public static final String CERT_SMS_ERR = "";
    public static final String CERT_IAP_UPDATE = "";
    public static final String CERT_NETWORK_FAIL = "";
    public static final String CERT_EXCEPTION = "";

    /**
     * These six unprefixed names, three REQ_ and three RESP_, set a pattern. The PREQUERY_, AUTH_,
     * BILL_, QUERY_, APPQUERY_, UNSUBS_, PAYCODEQRY_, SMSCODE_ and SDK_UPDATE_ groups each repeat
     * it under their own prefix, so a new request group would normally carry the same six.
     */
    public static final String REQ_URL_ERR = "";
    public static final String REQ_HEADER_EXCPTION_ERROR = "";
    public static final String REQ_XML_EXCPTION_ERROR = "";
    public static final String RESP_XML_BODY_PARSE_ERR = "";
    public static final String RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String RESP_XML_EXCPTION_ERROR = "";

    /***************************************************************
     * 预查询响应返回值
     *******************************************************************/
    public static final String PREQUERY_REQ_URL_ERR = "";

    /**
     * PREQUERY_REQ_URL_ERR, above, is the first of this group's six shared names; the
     * group-specific results follow them.
     */
    public static final String PREQUERY_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String PREQUERY_REQ_XML_EXCPTION_ERROR = "";
    public static final String PREQUERY_RESP_XML_BODY_PARSE_ERR = "";
    public static final String PREQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String PREQUERY_RESP_XML_EXCPTION_ERROR = "";
    /**
     * This group has three OK-named results: PREQUERY_OK and two PREQUERY_OK_ variants. A caller
     * that treats only PREQUERY_OK as success would not cover the other two.
     */
    public static final String PREQUERY_OK_CHECKGRAPHON = "";
    public static final String PREQUERY_OK_PAYPASSWDON = "";
    public static final String PREQUERY_OK = "";

    /***************************************************************
     * 鉴权响应返回值
     *******************************************************************/
    public static final String AUTH_REQ_URL_ERR = "";
    /**
     * AUTH_PRODUCT_ERROR sits between the URL code and the header code, so this group does not
     * keep the shared pattern's order exactly; go by name, not by position.
     */
    public static final String AUTH_PRODUCT_ERROR = "";
    public static final String AUTH_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String AUTH_REQ_XML_EXCPTION_ERROR = "";
    public static final String AUTH_RESP_XML_BODY_PARSE_ERR = "";
    public static final String AUTH_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String AUTH_RESP_XML_EXCPTION_ERROR = "";
    public static final String AUTH_CHECKRESPONSE_ERR = "";
    public static final String AUTH_CHECKCODE_ERROR = "";
    public static final String AUTH_ALLPAYWAY_ERR = "";
    public static final String AUTH_BILLED_FIALED = "";
    public static final String AUTH_STATICMARK_FIALED = "";
    public static final String AUTH_NOORDER = "";
    public static final String AUTH_OK = "";

    /***************************************************************
     * 动态或短信支付 返回值
     *******************************************************************/
    public static final String BILL_REQ_URL_ERR = "";
    /**
     * After the six shared names, BILL_ adds check, code, cancel and password results.
     * BILL_ORDER_OK is its only OK-named value, and BILL_THIRDTYPE_PAY and BILL_STATICMARK_FIALED
     * follow it.
     */
    public static final String BILL_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String BILL_REQ_XML_EXCPTION_ERROR = "";
    public static final String BILL_RESP_XML_BODY_PARSE_ERR = "";
    public static final String BILL_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String BILL_RESP_XML_EXCPTION_ERROR = "";
    public static final String BILL_CHECKRESPONSE_ERR = "";
    public static final String BILL_CHECKCODE_ERROR = "";
    public static final String BILL_SMSCODE_ERROR = "";
    public static final String BILL_DYMARK_CREATE_ERROR = "";
    public static final String BILL_CANCEL_FAIL = "";
    public static final String BILL_PW_FAIL = "";
    public static final String BILL_ORDER_OK = "";
    public static final String BILL_CHANGE_ERROR = "";
    public static final String BILL_THIRDTYPE_PAY = "";
    public static final String BILL_STATICMARK_FIALED = "";

    /***************************************************************
     * 查询定购关系响应返回值
     *******************************************************************/
    public static final String QUERY_REQ_URL_ERR = "";
    /**
     * Beyond the shared six, QUERY_ adds one check-response code and one user code, with QUERY_OK
     * last.
     */
    public static final String QUERY_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String QUERY_REQ_XML_EXCPTION_ERROR = "";
    public static final String QUERY_RESP_XML_BODY_PARSE_ERR = "";
    public static final String QUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String QUERY_RESP_XML_EXCPTION_ERROR = "";
    public static final String QUERY_CHECKRESPONSE_ERR = "";
    public static final String QUERY_INVALID_USER = "";
    public static final String QUERY_OK = "";

    /***************************************************************
     * 查询APP定购关系响应返回值
     *******************************************************************/

    public static final String APPQUERY_REQ_URL_ERR = "";
    public static final String APPQUERY_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String APPQUERY_REQ_XML_EXCPTION_ERROR = "";
    public static final String APPQUERY_RESP_XML_BODY_PARSE_ERR = "";
    public static final String APPQUERY_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String APPQUERY_RESP_XML_EXCPTION_ERROR = "";
    public static final String APPQUERY_OK = "";
    /**
     * Besides APPQUERY_OK, this group has two APPQUERY_RESP_OK_ values. A check for APPQUERY_OK
     * alone will not match them.
     */
    public static final String APPQUERY_RESP_OK_PURCHASED = "";
    public static final String APPQUERY_RESP_OK_NOPURCHASED = "";
    public static final String APPQUERY_USER_CANCAL = "";
    public static final String APPQUERY_RESP_PRODUCT_ERROR = "";

    /***************************************************************
     * 查询第三方退订关系响应返回值
     *******************************************************************/
    public static final String UNSUBS_REQ_URL_ERR = "";
    /**
     * UNSUBS_ here, and PAYCODEQRY_ and SMSCODE_ below, each hold only the shared six names plus
     * one OK code.
     */
    public static final String UNSUBS_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String UNSUBS_REQ_XML_EXCPTION_ERROR = "";
    public static final String UNSUBS_RESP_XML_BODY_PARSE_ERR = "";
    public static final String UNSUBS_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String UNSUBS_RESP_XML_EXCPTION_ERROR = "";
    public static final String UNSUBS_OK = "";

    /***************************************************************
     * 查询短信支付结果返回值
     *******************************************************************/
    public static final String PAYCODEQRY_REQ_URL_ERR = "";
    /**
     * Same shape as the UNSUBS_ group: six shared names, then PAYCODEQRY_OK.
     */
    public static final String PAYCODEQRY_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String PAYCODEQRY_REQ_XML_EXCPTION_ERROR = "";
    public static final String PAYCODEQRY_RESP_XML_BODY_PARSE_ERR = "";
    public static final String PAYCODEQRY_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String PAYCODEQRY_RESP_XML_EXCPTION_ERROR = "";
    public static final String PAYCODEQRY_OK = "";

    /***************************************************************
     * 短信支付申请短信响应返回值
     *******************************************************************/
    public static final String SMSCODE_REQ_URL_ERR = "";
    /**
     * Same shape again: six shared names, then SMSCODE_OK.
     */
    public static final String SMSCODE_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String SMSCODE_REQ_XML_EXCPTION_ERROR = "";
    public static final String SMSCODE_RESP_XML_BODY_PARSE_ERR = "";
    public static final String SMSCODE_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String SMSCODE_RESP_XML_EXCPTION_ERROR = "";
    public static final String SMSCODE_OK = "";

    /***************************************************************
     * 版权相关的返回值
     *******************************************************************/
    public static final String COPYRIGHT_FILE_NOT_FOUND = "";
    public static final String COPYRIGHT_PARSE_ERR = "";
    public static final String COPYRIGHT_VALIDATE_FAIL = "";

    /***************************************************************
     * 兼容弱联网的返回值
     *******************************************************************/
    public static final String WEAK_PRODUCTINFO_ERR = "";
    /**
     * WEAK_ codes do not follow the shared six-name pattern; they list init, order and bill
     * results directly. WEAK_ORDER_OK and WEAK_ORDER_OK_TIMEOUT, further down, are both OK-named.
     */
    public static final String WEAK_UNKNOWN_ERR = "";
    public static final String WEAK_INIT_OK = "";
    public static final String WEAK_INIT_NOT_CMCC = "";
    public static final String WEAK_CREATE_SMS_ERR = "";

    public static final String WEAK_ORDER_OK = "";

    public static final String WEAK_ORDER_OMP_ERR = "";

    /**
     * The WEAK_BILL_ codes run on to WEAK_BILL_SMS_ERR. The two WEAK_ORDER_ codes after them share
     * the order prefix, so a prefix check must account for that.
     */
    public static final String WEAK_BILL_NOORDER = "";
    public static final String WEAK_BILL_INVALID_APP = "";
    public static final String WEAK_BILL_CANCEL_FAIL = "";
    public static final String WEAK_BILL_XML_PARSE_ERR = "";
    public static final String WEAK_BILL_PAYCODE_ERR = "";
    public static final String WEAK_BILL_PAYCODE_NULL = "";
    public static final String WEAK_BILL_SMS_ERR = "";
    public static final String WEAK_ORDER_OK_TIMEOUT = "";
    public static final String WEAK_ORDER_DATA_NULL = "";

    /**
     * SDK_UPDATE_ follows the shared six, then adds a check-response code, SDK_UPDATE_OK and two
     * error codes.
     */
    public static final String SDK_UPDATE_REQ_URL_ERR = "";
    public static final String SDK_UPDATE_REQ_HEADER_EXCPTION_ERROR = "";
    public static final String SDK_UPDATE_REQ_XML_EXCPTION_ERROR = "";
    public static final String SDK_UPDATE_RESP_XML_BODY_PARSE_ERR = "";
    public static final String SDK_UPDATE_RESP_XML_ERRORCODE_PARSE_ERR = "";
    public static final String SDK_UPDATE_RESP_XML_EXCPTION_ERROR = "";
    public static final String SDK_UPDATE_CHECKRESPONSE_ERR = "";
    public static final String SDK_UPDATE_OK = "";
    public static final String SDK_UPDATE_ERROR = "";
    public static final String SDK_UPDATE_EXCEPITON_ERROR = "";

    /**
     * These three codes carry the SDK_UPDATE_ prefix too, so a prefix-based check on SDK_UPDATE_
     * includes them.
     */
    public static final String SDK_UPDATE_DOWNLOAD_URL_NOT_EXIST = "";
    public static final String SDK_UPDATE_DOWNLOAD_CHECK_INVALIDATED = "";
    public static final String SDK_UPDATE_PACK_NOT_EXIST = "";

    public static final String PERQUERY_NO_SEND_SMS_ON_ANDROID6 = "";
    public static final String PERQUERY_NO_SEND_SMS_PERMISSION = "";

    static {
        // This static initializer runs once, when the class is initialized, which happens before
        // the first static method call or read of a non-constant static field. The compile-time
        // constant fields above already hold their values here, because the JVM assigns them
        // before running initializer code. If this call throws an exception, class initialization
        // fails with ExceptionInInitializerError, and later uses of the class raise
        // NoClassDefFoundError.
        JniLib.a(PurchaseCode_.class, 35);
    }

    /**
     * Static initializers run in textual order. So this assignment, and the null assignment to
     * mCodeInfo just below, both run after the call in the static block and overwrite anything
     * that call stored in either field. mCodeInfo then stays null until init() runs, so any code
     * that reads the map before that must handle null.
     */
    private static String statusCode = "";

    // 返回码与返回描述的对应表
    private static HashMap<String, String> mCodeInfo = null;

    /**
     * 添加返回码描述
     *
     * @param code
     * @param reason
     */
    public static native void addReason(String code, String reason);

    /**
     * 返回码转换
     *
     * @param code
     */
    public static native String getDescription(String code);

    /**
     * 返回码转换
     *
     * @param code
     * @return reason
     */
    public static native String getReason(String code);

    /**
     * 返回码转换
     *
     * @param code
     * @return msg
     */
    public static native String getReasonMsg(String code);

    /* 返回statusCode */
    public static native String getStatusCode();

    /* 设置statusCode */
    public static native void setStatusCode(String statusCode);

}
