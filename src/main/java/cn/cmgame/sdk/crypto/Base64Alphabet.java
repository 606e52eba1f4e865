/*
 * Holds the standard Base64 alphabet of 64 characters and the '=' padding character, both set once
 * by a static initializer.
 */
package cn.cmgame.sdk.crypto;

public class Base64Alphabet {
    static String alphabet;
    static char padding;

    static {
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        padding = '=';
    }
}
