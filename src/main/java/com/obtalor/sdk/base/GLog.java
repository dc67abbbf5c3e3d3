/*
 * Writes Android log lines under the fixed tag GSDK, which the tests search.
 */
package com.obtalor.sdk.base;

import android.util.Log;

public class GLog {

    private static final String TAG = "GSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
