/*
 * Builds Base64 lookup tables in the static initializer: a 128-entry decode table maps ASCII codes
 * to 6-bit values and holds -1 for every other code, and a 64-entry encode table holds the
 * standard A–Z, a–z, 0–9, '+', '/' order. Private helpers classify characters and compact
 * whitespace out of a char array. The public conversions between byte arrays and strings are
 * native.
 */
package mm.purchasesdk.core.utils;

import com.bangcle.andjni.JniLib;

public final class Base642 {
    private static final int QUAD_SIZE = 4;
    private static final int BYTE_RANGE = 128;
    private static final int BYTE_MIN = -128;
    private static final int BITS_16 = 16;
    private static final int BITS_8 = 8;
    private static final int BITS_24 = 24;
    private static final int ALPHABET_SIZE = 64;
    private static final char PAD_CHAR = '=';
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

    static {
        // Registers the native implementations of this class's methods.
        JniLib.a(Base642.class, 104);
        DECODE_TABLE = new byte[BYTE_RANGE];
        ENCODE_TABLE = new char[ALPHABET_SIZE];
        int index = 0;

        // Runs until index reaches 8*4*4 = 128. Each store goes to index-1, so entries 0 through
        // 127 all start at -1 before the letters, digits, '+' and '/' overwrite theirs.
        do {
            index++;
            DECODE_TABLE[index - 1] = -1;
        } while (index < BITS_8 * QUAD_SIZE * QUAD_SIZE);

        // Uppercase letters get 0 to 25, e.g. 'C' (67) maps to 2.
        for (int ch = 90; ch >= 65; ch--) {
            DECODE_TABLE[ch] = (byte) (ch - 65);
        }

        // Lowercase letters continue at 26, e.g. 'a' (97) maps to 26 and 'z' (122) to 51.
        for (int ch = 122; ch >= 97; ch--) {
            DECODE_TABLE[ch] = (byte) (ch - 97 + 26);
        }

        // Digits take 52 to 61, e.g. '0' (48) maps to 52.
        for (int ch = 57; ch >= 48; ch--) {
            DECODE_TABLE[ch] = (byte) (ch - 48 + 52);
        }

        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
        int pos = 0;

        int j;
        // Fills the encode table in the same order the decode table assigns values, so
        // ENCODE_TABLE[DECODE_TABLE[c]] equals c for every valid character. pos reaches 62 after
        // the digits, leaving the last two slots for '+' and '/'.
        for (j = 65; j <= 90; pos++) {
            ENCODE_TABLE[pos] = (char) j;
            j++;
        }

        for (j = 97; j <= 122; pos++) {
            ENCODE_TABLE[pos] = (char) j;
            j++;
        }

        for (j = 48; j <= 57; pos++) {
            ENCODE_TABLE[pos] = (char) j;
            j++;
        }

        ENCODE_TABLE[pos++] = (char) 43;
        ENCODE_TABLE[pos] = (char) 47;
    }

    private static boolean isPad(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 test stops non-ASCII characters from indexing past the table. '=' does not
        // count here because its entry stays -1.
        return c < BYTE_RANGE && DECODE_TABLE[c] != -1;
    }

    // Compacts the non-whitespace characters to the front and returns their count.
    private static int stripWhitespace(char[] data) {
        // Rewrites the array in place, and characters past the returned count are leftovers from
        // the input. Null or all-whitespace input returns 0. Example: ' ', 'a', '\n', 'b' puts
        // 'a', 'b' at the front and returns 2.
        int remainingChar = 0;
        if (data != null) {
            int totalChar = data.length;
            int currentIndex = 0;

            for (int previousIndex = 0; previousIndex < totalChar; previousIndex++) {
                int ch = data[previousIndex];
                if (isWhitespace((char) ch)) {
                    continue;
                }

                data[currentIndex++] = (char) ch;
                remainingChar = currentIndex;
            }
        }

        return remainingChar;
    }

    public static native String IiiiiiiiiI(byte[] data);

    public static native byte[] IiiiiiiiiI(String text);
}
