/*
 * Static helpers for the payment plugin: one parses a delimited key-value string into a map, the
 * other checks whether the active network is Wi-Fi.
 */
package com.tencent.midas.operator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class APOperatorTools {
    /**
     * Both separators are regular expressions for String.split. With "&" and "=", "a=1&b=2" gives
     * {a=1, b=2}, while "a=1=2" and "a=" are skipped. A repeated key keeps its last value, and
     * empty or null input gives an empty map.
     */
    public static Map<String, String> String2Map(String strIn, String pairSeparator, String keyValueSeparator) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(strIn)) {
            return map;
        }
        String[] pairs = strIn.split(pairSeparator);
        for (String pair : pairs) {
            String[] keyAndValue = pair.split(keyValueSeparator);
            if (keyAndValue.length == 2) {
                map.put(keyAndValue[0], keyAndValue[1]);
            }
        }
        return map;

    }

    public static boolean isWIFI(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives null info and therefore false.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;

    }
}
