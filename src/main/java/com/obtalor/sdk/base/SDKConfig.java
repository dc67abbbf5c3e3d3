/*
 * Holds one activity for the whole process; each setActivity call replaces it.
 */
package com.obtalor.sdk.base;

import android.app.Activity;

public class SDKConfig {

    private static Activity sActivity;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
