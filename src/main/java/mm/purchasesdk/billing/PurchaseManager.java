/*
 * Holds the purchase, account, connection and app state of a PurchaseManager object in private
 * fields, but every method except the private constructor has a native body that is bound to the
 * class during static initialization. Because the constructor is private, no other class can
 * create an instance, and the three static methods are the public members whose signatures deal in
 * PurchaseManager values. The other methods come in families that share a name. A no-argument
 * method returns a value, and same-named overloads take an int, String, boolean, Boolean, float,
 * Bitmap or ResourceNames. Java picks the overload from the static type of the argument at the
 * call site.
 */
package mm.purchasesdk.billing;

import android.content.Context;
import android.graphics.Bitmap;

import com.bangcle.andjni.JniLib;

import mm.purchasesdk.core.codec.ResourceNames;

public class PurchaseManager {
    /**
     * Shared static slot, null after class initialization: the static initializer assigns null
     * after the binding call, and no other Java statement in this class writes it.
     */
    private static PurchaseManager instance;

    /**
     * No Java statement in this class assigns any of these String fields, so each starts as null;
     * expect null wherever one is read.
     */
    private String accountName;
    private String orderId;
    private String productName;
    private String price;
    private String currency;
    private String transactionId;
    private String description;
    private String sellerId;
    private String buyerId;
    private String merchantId;
    private String serverUrl;
    private String callbackUrl;
    private String token;
    private String signature;
    private String nonce;
    private String timestamp;
    private String channel;
    private String sessionToken;
    private String host;
    private String certPath;
    private String certPassword;
    private String keyStorePath;
    private String keyStorePassword;
    private String renewUrl;
    private String refreshToken;
    private String accessToken;
    private String apiVersion;
    private String apiKey;
    private String vendorCode;
    private String deviceModel;
    private String osVersion;
    private String appId;
    private String appName;
    private String appVersion;
    private String packageName;
    private String signKey;
    private String signValue;
    private String bundleId;
    private String payload;
    private String payloadSignature;
    private String checksum;
    private String notifyToken;
    private String deviceId;
    private String imsi;
    private String iccid;
    private String userName;
    private String userId;
    private String proxyUser;
    private String proxyPort;
    private String locale;
    private String proxyHost;
    private String queryKey;
    private String queryValue;
    private String lastError;
    private String lastMessage;
    private String notifyUrl;
    private String imei;
    private String version;
    private String versionName;
    private String titleStr;
    private String subtitleStr;
    private String iconUrl;
    private String serverEndpoint;
    private String apiSecret;

    /**
     * The int fields start at 0 rather than at a sentinel, so Java code alone cannot tell a stored
     * 0 from a field that was never set.
     */
    private int quantity;
    private int statusCode;
    private int retryCount;
    private int sessionState;
    private int checksumType;
    private int payloadLength;
    private int retryInterval;
    private int sessionCount;
    private int apiTimeout;
    private int osCode;

    private boolean paid;
    /**
     * A Boolean rather than a boolean, so it has three states: null until set, TRUE or FALSE.
     * Unboxing it while it is null throws NullPointerException.
     */
    private Boolean notifyEnabled;
    private boolean enabled;
    private boolean debug;
    private boolean verified;
    private boolean useProxy;
    private boolean trustAll;
    private boolean useSsl;
    private boolean autoRenew;
    private boolean active;
    private boolean connected;
    private boolean checksumValid;
    private boolean requireChecksum;
    private boolean notifyRequired;

    /**
     * Starts at 0.0f like any unassigned float field.
     */
    private float amount;

    private Bitmap icon;
    /**
     * Wrapper type like notifyEnabled, so it is also null until something sets it.
     */
    private Boolean cachedFlag;

    private ResourceNames resources;
    private ResourceNames extraResources;

    /**
     * The constructor resets this to false on every new instance, which matches the field's
     * default.
     */
    private boolean ready;

    static {
        // Binds the native implementations of this class's methods.
        JniLib.a(PurchaseManager.class, 33);
        // Runs after the binding call, so whatever the binding does, instance holds null when
        // class initialization finishes.
        instance = null;
    }

    /**
     * Private, so only this class can create objects; callers obtain instances through the static
     * methods below.
     */
    private PurchaseManager() {
        ready = false;
    }

    /**
     * Not synchronized, unlike the no-argument IiiiiiiiiI, so calls to it do not take the
     * PurchaseManager.class lock.
     */
    public native static PurchaseManager IIIiIIiiII();

    /**
     * A static synchronized method holds the PurchaseManager.class monitor for the whole native
     * call. Two threads calling it therefore run one after the other, and they also exclude any
     * other code synchronized on the class object.
     */
    public synchronized native static PurchaseManager IiiiiiiiiI();

    /**
     * The only method whose parameter is this class's own type; it is static and returns nothing.
     */
    public native static void IiiiiiiiiI(PurchaseManager manager);

    public native String IIIIIIiiII();

    public native void IIIIIIiiII(String value);

    public native String IIIIIiiiIi();

    public native void IIIIIiiiIi(String value);

    public native int IIIIiIIIiI();

    /**
     * Getters that share a base name with setter overloads carry a suffix such as _2 or _3,
     * because Java cannot overload methods that differ only in return type.
     */
    public native String IIIIiIIIiI_2();

    public native void IIIIiIIIiI(int value);

    public native void IIIIiIIIiI(String value);

    public native void IIIIiIIIiI(boolean value);

    public native boolean IIIIiIIIiI_3();

    public native int IIIIiiIiIi();

    public native String IIIIiiIiIi_2();

    public native void IIIIiiIiIi(int value);

    public native void IIIIiiIiIi(String value);

    public native void IIIIiiIiIi(boolean value);

    public native boolean IIIIiiIiIi_3();

    /**
     * The IIIiIIiiII family also includes the static factory-shaped IIIiIIiiII() above, so a
     * no-argument call with that exact name always reaches the static method, never a getter.
     */
    public native int IIIiIIiiII_2();

    public native Boolean IIIiIIiiII_3();

    public native String IIIiIIiiII_4();

    public native ResourceNames IIIiIIiiII_5();

    public native void IIIiIIiiII(int value);

    /**
     * IIIiIIiiII(true) binds to the boolean overload, because Java tries every overload without
     * boxing first. Pass Boolean.TRUE or a Boolean variable to reach this one. A bare null is
     * ambiguous among the Boolean, String and ResourceNames overloads and will not compile without
     * a cast.
     */
    public native void IIIiIIiiII(Boolean value);

    public native void IIIiIIiiII(String value);

    public native void IIIiIIiiII(ResourceNames value);

    public native void IIIiIIiiII(boolean value);

    public native boolean IIIiIIiiII_6();

    public native String IIIiIiiiIi();

    public native void IIIiIiiiIi(String value);

    public native String IIiIIIiIiI();

    public native void IIiIIIiIiI(String value);

    public native String IIiIIiIIII();

    public native void IIiIIiIIII(String value);

    public native String IIiIIiiIIi();

    public native void IIiIIiiIIi(String value);

    public native String IIiIiIIiii();

    public native void IIiIiIIiii(String value);

    public native String IIiIiiiiII();

    public native void IIiIiiiiII(String value);

    public native int IIiiIiIiii();

    public native String IIiiIiIiii_2();

    public native void IIiiIiIiii(int value);

    public native void IIiiIiIiii(String value);

    public native void IIiiIiIiii(boolean value);

    public native boolean IIiiIiIiii_3();

    public native String IIiiIiiIIi();

    public native void IIiiIiiIIi(String value);

    public native String IIiiIiiIiI();

    public native void IIiiIiiIiI(String value);

    public native void IIiiIiiIiI(boolean value);

    public native boolean IIiiIiiIiI_2();

    public native String IIiiiIiiii();

    public native void IIiiiIiiii(String value);

    public native String IIiiiiIIiI();

    public native void IIiiiiIIiI(String value);

    public native String IiIIIIIiII();

    public native void IiIIIIIiII(String value);

    public native String IiIIIIIiii();

    public native void IiIIIIIiii(String value);

    public native int IiIIIiIiII();

    public native String IiIIIiIiII_2();

    public native void IiIIIiIiII(int value);

    public native void IiIIIiIiII(String value);

    public native void IiIIIiIiII(boolean value);

    public native boolean IiIIIiIiII_3();

    public native String IiIIIiiiII();

    public native void IiIIIiiiII(String value);

    public native String IiIIiiIIIi();

    public native void IiIIiiIIIi(String value);

    public native String IiIiIIIIIi();

    public native void IiIiIIIIIi(String value);

    public native int IiIiIIiIii();

    public native String IiIiIIiIii_2();

    public native void IiIiIIiIii(int value);

    public native void IiIiIIiIii(String value);

    public native void IiIiIIiIii(boolean value);

    public native boolean IiIiIIiIii_3();

    public native String IiIiiiIiII();

    public native void IiIiiiIiII(String value);

    public native String IiIiiiiIIi();

    public native void IiIiiiiIIi(String value);

    public native String IiiIIIiiii();

    public native void IiiIIIiiii(String value);

    public native String IiiIIiIiii();

    public native void IiiIIiIiii(String value);

    public native String IiiIiIIIII();

    public native void IiiIiIIIII(String value);

    /**
     * IiiIiIIIiI has only this getter; no setter with the same name exists.
     */
    public native String IiiIiIIIiI();

    public native String IiiIiIiIII();

    public native void IiiIiIiIII(String value);

    public native String IiiIiiiiiI();

    public native void IiiIiiiiiI(String value);

    public native String IiiiIiiiII();

    public native void IiiiIiiiII(String value);

    public native String IiiiiIIIiI();

    public native void IiiiiIIIiI(String value);

    public native String IiiiiIIiii();

    public native void IiiiiIIiii(String value);

    /**
     * The IiiiiiiiiI family carries the most suffixed getters (_2 through _8), one per value type
     * plus the static no-argument method, so match the suffix to the return type you need.
     */
    public native float IiiiiiiiiI_2();

    public native int IiiiiiiiiI_3();

    public native Bitmap IiiiiiiiiI_4();

    public native Boolean IiiiiiiiiI_5();

    public native String IiiiiiiiiI_6();

    /**
     * The only instance method that takes a Context, and it returns a String. It shares its name
     * with six reference-typed overloads, so a literal null argument is ambiguous among Context,
     * Bitmap, Boolean, String, ResourceNames and PurchaseManager and must be cast.
     */
    public native String IiiiiiiiiI(Context ctx);

    public native ResourceNames IiiiiiiiiI_7();

    /**
     * Choosing among the float, int and boolean overloads: an int, short, byte or char argument
     * selects the int version. A long such as 5L has no exact match and widens to float, reaching
     * this method as 5.0f. Longs above 2^24 can lose precision in that widening.
     */
    public native void IiiiiiiiiI(float value);

    public native void IiiiiiiiiI(int value);

    public native void IiiiiiiiiI(Bitmap value);

    public native void IiiiiiiiiI(Boolean value);

    public native void IiiiiiiiiI(String value);

    public native void IiiiiiiiiI(ResourceNames value);

    /**
     * Reached by a primitive boolean argument; a Boolean variable instead reaches the Boolean
     * overload above.
     */
    public native void IiiiiiiiiI(boolean value);

    public native boolean IiiiiiiiiI_8();

    public native String iIIIiIIIiI();

    public native void iIIIiIIIiI(String value);

    public native String iIIiIIiIII();

    public native void iIIiIIiIII(String value);

    public native String iIIiIiiiIi();

    public native void iIIiIiiiIi(String value);

    public native void iIIiIiiiIi(boolean value);

    public native boolean iIIiIiiiIi_2();

    public native String iIIiiiiIII();

    public native void iIIiiiiIII(String value);

    public native String iIiIIIIiii();

    public native void iIiIIIIiii(String value);

    public native String iIiIIiIiIi();

    public native void iIiIIiIiIi(String value);

    public native String iIiIIiIiiI();

    public native void iIiIIiIiiI(String value);

    public native String iIiIiiiIii();

    public native void iIiIiiiIii(String value);

    public native void iIiIiiiIii(boolean value);

    public native boolean iIiIiiiIii_2();

    public native String iIiiIIiiii();

    public native void iIiiIIiiii(String value);

    public native String iIiiiIiIIi();

    public native void iIiiiIiIIi(String value);

    public native int iIiiiiIIiI();

    public native String iIiiiiIIiI_2();

    public native void iIiiiiIIiI(int value);

    public native void iIiiiiIIiI(String value);

    public native void iIiiiiIIiI(boolean value);

    public native boolean iIiiiiIIiI_3();

    public native int iIiiiiIiiI();

    public native String iIiiiiIiiI_2();

    public native void iIiiiiIiiI(int value);

    public native void iIiiiiIiiI(String value);

    public native void iIiiiiIiiI(boolean value);

    public native boolean iIiiiiIiiI_3();

    public native String iiIIIIiiII();

    public native void iiIIIIiiII(String value);

    public native String iiIIIiIIii();

    public native void iiIIIiIIii(String value);

    public native String iiIIiIIIII();

    public native void iiIIiIIIII(String value);

    public native String iiIIiIiiIi();

    public native void iiIIiIiiIi(String value);

    public native String iiIIiiiIII();

    public native void iiIIiiiIII(String value);

    public native String iiIiIIIIIi();

    public native void iiIiIIIIIi(String value);

    public native String iiIiIIIIii();

    public native void iiIiIIIIii(String value);

    /**
     * Same shape as the other int, String and boolean families: one no-suffix int getter, suffixed
     * String and boolean getters, and three setters chosen by argument type.
     */
    public native int iiIiIIiiII();

    public native String iiIiIIiiII_2();

    public native void iiIiIIiiII(int value);

    public native void iiIiIIiiII(String value);

    public native void iiIiIIiiII(boolean value);

    public native boolean iiIiIIiiII_3();

    public native String iiiIIIiiIi();

    public native void iiiIIIiiIi(String value);

    public native String iiiIIiiIii();

    public native void iiiIIiiIii(String value);

    public native String iiiIiIIiIi();

    public native void iiiIiIIiIi(String value);

    public native void iiiIiIIiIi(boolean value);

    public native boolean iiiIiIIiIi_2();

    public native String iiiiIIIIiI();

    public native void iiiiIIIIiI(String value);

    public native String iiiiIIiIiI();

    public native void iiiiIIiIiI(String value);

    public native String iiiiIiIIiI();

    public native void iiiiIiIIiI(String value);

    public native String iiiiiiIIII();

    public native void iiiiiiIIII(String value);

    public native String iiiiiiIIiI();

    public native void iiiiiiIIiI(String value);
}
