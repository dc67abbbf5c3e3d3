/*
 * String key-value store over the private SharedPreferences file gsdk_saver.
 */
package com.obtalor.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreSaver {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gsdk_saver", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void set(Context context, String key, String value) {
        // apply writes to disk in the background, but a following get sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }
}
