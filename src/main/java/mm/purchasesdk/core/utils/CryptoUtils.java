/*
 * Runs javax.crypto ciphers over byte arrays with a raw SecretKeySpec, taking the algorithm names
 * from RSAUtils and ZipHelper helpers. It can also generate a key from a seeded SecureRandom and
 * append bytes as uppercase hex. The public string-level methods are native.
 */
package mm.purchasesdk.core.utils;

import android.content.Context;

import com.bangcle.andjni.JniLib;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import mm.purchasesdk.core.autoupdate.files.ZipHelper;

public class CryptoUtils {
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(CryptoUtils.class, 106);
    }

    private static byte[] decryptBytes(byte[] key, byte[] data) throws Exception {
        // decryptBytes and encryptBytes take the key algorithm and the cipher transformation from
        // opposite helper classes. Cipher.init throws if the key spec's algorithm does not fit the
        // transformation, so those names have to agree.
        SecretKeySpec keySpec = new SecretKeySpec(key, ZipHelper.IiiiiiiiiI(""));
        Cipher cipher = Cipher.getInstance(RSAUtils.IiiiiiiiiI(""));
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    private static byte[] encryptBytes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, RSAUtils.IiiiiiiiiI(""));
        Cipher cipher = Cipher.getInstance(ZipHelper.IiiiiiiiiI(""));
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    // Derives a 128-bit key from the given seed.
    private static byte[] generateKey(byte[] seed) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(ZipHelper.IiiiiiiiiI(""));
        SecureRandom random = SecureRandom.getInstance(RSAUtils.IiiiiiiiiI(""));
        // The seed goes in before init, so key generation draws from this seeded source. The
        // encoded result is 16 bytes.
        random.setSeed(seed);
        keyGenerator.init(128, random);
        return keyGenerator.generateKey().getEncoded();
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // Writes the high nibble first, then the low nibble. The & 15 drops the sign bits that b
        // >> 4 copies in for negative bytes. For example, -89 (0xA7) gives -6 & 15 = 10 and 7,
        // which appends "A7".
        buffer.append(HEX_DIGITS.charAt(b >> 4 & 15)).append(HEX_DIGITS.charAt(b & 15));
    }

    public static native String IIIiIIiiII(String text);

    public static native String IIIiIIiiII(String key, String text) throws Exception;

    public static native String IiiiiiiiiI(Context context, String key, String text);

    public static native String IiiiiiiiiI(String text);

    public static native String IiiiiiiiiI(String key, String text) throws Exception;

    public static native String IiiiiiiiiI_2(byte[] data);

    public static native byte[] IiiiiiiiiI_3(String text);
}
